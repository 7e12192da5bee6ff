/*
 * Linear search over part of an int array.
 */
package arrays;

public final class IntArrays {
    private IntArrays() {
    }

    /** Returns the first index from start (inclusive) to end (exclusive) holding value, or -1. */
    public static int indexOf(int[] array, int value, int start, int end) {
        // For example, searching {4, 7, 7} for 7 from 0 to 3 returns 1; an empty range returns -1.
        for (int index = start; index < end; index++) {
            if (array[index] == value) {
                return index;
            }
        }
        return -1;
    }
}
