package e6;

import java.util.Iterator;

/**
 * Lets the wrapped sequence be iterated only once.
 */
public final class a_2 implements Iterable {
    public Iterable sequence;

    public a_2(Iterable sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator iterator() {
        Iterable current = sequence;
        if (current == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        sequence = null;
        return current.iterator();
    }
}
