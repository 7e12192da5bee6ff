/*
 * Builds an ordered comparison by chaining. Every step after the first non-zero result is skipped:
 * thenCompareInts(3, 5) gives -1, and later steps return the same chain without comparing.
 */
package collections;

import java.util.Comparator;

/** A chain of comparisons: the first non-zero one gives the result. */
public final class Chain {
    public static final Chain START = new Chain(0);
    private final int result;

    Chain(int result) {
        this.result = result;
    }

    public Chain thenCompare(Object left, Object right, Comparator comparator) {
        return result != 0 ? this : Chains.fromResult(comparator.compare(left, right));
    }

    public Chain thenCompareInts(int left, int right) {
        return result != 0 ? this : Chains.fromResult(Integer.compare(left, right));
    }

    public int result() {
        return result;
    }
}
