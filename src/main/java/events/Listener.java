/*
 * Callers pass each event, untyped, to accept in turn.
 */
package events;

/** Receives events one at a time. */
public interface Listener {
    void accept(Object event);
}
