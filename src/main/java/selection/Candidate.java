package selection;

/** A candidate in which a higher value is better. */
public final class Candidate {
    public final int value;

    public Candidate(int value) {
        this.value = value;
    }

    public int compareCandidate(Candidate other) {
        return Integer.compare(value, other.value);
    }
}
