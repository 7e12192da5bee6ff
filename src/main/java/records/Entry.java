package records;

public final class Entry {
    public final int rank;

    public Entry(int rank) {
        this.rank = rank;
    }
}
