/*
 * Zero reuses the shared START chain; other results shrink to -1 or 1 by their sign.
 */
package collections;

public final class Chains {
    /** A chain that starts with the given comparison result. */
    public static Chain fromResult(int result) {
        return result == 0 ? Chain.START : new Chain(Integer.signum(result));
    }
}
