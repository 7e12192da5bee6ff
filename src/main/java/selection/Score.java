package selection;

/** What a choice is allowed and able to do, and the rate and area it offers. */
public final class Score {
    public final boolean allowed;
    public final boolean capable;
    public final int rate;
    public final int area;

    public Score(boolean allowed, boolean capable, int rate, int area) {
        this.allowed = allowed;
        this.capable = capable;
        this.rate = rate;
        this.area = area;
    }

    /** Allowed sorts above not allowed, then capable above not capable. */
    public static int compare(Score a, Score b) {
        int result = Boolean.compare(a.allowed, b.allowed);
        return result != 0 ? result : Boolean.compare(a.capable, b.capable);
    }
}
