/*
 * Computes growth for array-backed builders: oldCapacity 10 gives 16, which is raised to
 * minCapacity 20 if that is larger; a negative minCapacity signals an overflowed request.
 */
package collections;

public final class ImmutableCollectionBuilder {
    /** A capacity of at least minCapacity, about half as large again as oldCapacity. */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
        }
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        // Past Integer.MAX_VALUE the growth wraps around to a negative number.
        return capacity < 0 ? Integer.MAX_VALUE : Math.max(capacity, minCapacity);
    }
}
