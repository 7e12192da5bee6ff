/*
 * Base for immutable lists, with a shared empty iterator and a factory that wraps an array without
 * copying it, so later writes to the array show through.
 */
package collections;

import java.util.AbstractList;

/** A list that cannot be changed once built. */
public abstract class ImmutableList<E> extends AbstractList<E> {
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(new Object[0], 0, 0);

    /** The first size slots of array as a list; the array is not copied. */
    public static ArrayImmutableList fromArray(int size, Object[] array) {
        return new ArrayImmutableList(array, size);
    }
}
