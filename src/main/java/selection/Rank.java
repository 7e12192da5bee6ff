package selection;

/** A rank in which a higher value is better. */
public final class Rank implements Comparable<Rank> {
    public final int value;

    public Rank(int value) {
        this.value = value;
    }

    @Override
    public int compareTo(Rank other) {
        return Integer.compare(value, other.value);
    }

    public int compareRank(Rank other) {
        return compareTo(other);
    }
}
