/*
 * Backs ImmutableList.fromArray: reads go straight to the shared array, bounded by size.
 */
package collections;

import java.util.Objects;

/** An immutable list over the first size slots of an array. */
public final class ArrayImmutableList<E> extends ImmutableList<E> {
    private final Object[] array;
    private final int size;

    ArrayImmutableList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public E get(int index) {
        // Indexes at or past size throw even when the array is longer, for example size 2 over a
        // 5-slot array.
        return (E) array[Objects.checkIndex(index, size)];
    }

    @Override
    public int size() {
        return size;
    }
}
