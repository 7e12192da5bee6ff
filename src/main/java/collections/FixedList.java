/*
 * An immutable list over its own array: of wraps one element, and copyOf takes the collection's
 * toArray result, so later changes to the collection do not show. get relies on the array's own
 * bounds check.
 */
package collections;

import java.util.Collection;

/** An immutable list that holds its own copy of the elements. */
public final class FixedList<E> extends ImmutableList<E> {
    private final Object[] items;

    private FixedList(Object[] items) {
        this.items = items;
    }

    public static FixedList of(Object item) {
        return new FixedList(new Object[] {item});
    }

    public static FixedList copyOf(Collection items) {
        return new FixedList(items.toArray());
    }

    @Override
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
