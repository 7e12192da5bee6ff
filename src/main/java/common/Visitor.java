/*
 * Callers pass each value to accept in turn; nothing is returned.
 */
package common;

/** Visits values one at a time. */
public interface Visitor {
    void accept(Object value);
}
