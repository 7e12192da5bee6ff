/*
 * Wraps a comparator and delegates to it; reverse() returns a new Descriptor with the opposite
 * order and leaves this one unchanged.
 */
package collections;

import java.util.Comparator;

/** A comparator that can be turned around. */
public final class Descriptor implements Comparator {
    private final Comparator comparator;

    public Descriptor(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object left, Object right) {
        return comparator.compare(left, right);
    }

    public Descriptor reverse() {
        return new Descriptor(comparator.reversed());
    }
}
