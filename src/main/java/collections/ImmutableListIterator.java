/*
 * A read-only, two-way cursor. position sits between elements: next() reads and then advances, and
 * previous() steps back and then reads. Every mutating method throws
 * UnsupportedOperationException.
 */
package collections;

import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/** A list iterator over the first size slots of an array that cannot change them. */
public final class ImmutableListIterator implements ListIterator {
    private final Object[] array;
    private final int size;
    private int position;

    ImmutableListIterator(Object[] array, int size, int position) {
        this.array = array;
        this.size = size;
        // position may equal size, which is the end, but nothing beyond it; size 3 allows 0 to 3.
        this.position = Objects.checkIndex(position, size + 1);
    }

    public boolean hasNext() {
        return position < size;
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // From position 1 of three elements, next() returns element 1 and leaves position at 2,
        // where previous() would return element 1 again.
        return array[position++];
    }

    public boolean hasPrevious() {
        return position > 0;
    }

    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return array[--position];
    }

    public int nextIndex() {
        return position;
    }

    public int previousIndex() {
        return position - 1;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    public void add(Object obj) {
        throw new UnsupportedOperationException();
    }
}
