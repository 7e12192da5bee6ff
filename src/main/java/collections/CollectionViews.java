/*
 * Builds lazy, read-only list views: transform applies the function on every get without caching
 * and takes its size from the backing list, so changes there show through.
 */
package collections;

import functions.Callback;

import java.util.AbstractList;
import java.util.List;

public final class CollectionViews {
    /** A view of the list with each element mapped by the function when it is read. */
    public static List transform(List list, Callback function) {
        return new AbstractList() {
            @Override
            public Object get(int index) {
                return function.apply(list.get(index));
            }

            @Override
            public int size() {
                return list.size();
            }
        };
    }
}
