/*
 * A single-method mapping, used for example by list transform views.
 */
package functions;

/** Maps a value to a result. */
public interface Callback {
    Object apply(Object value);
}
