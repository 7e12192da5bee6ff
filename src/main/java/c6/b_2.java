package c6;

/**
 * An int progression from j to k by step.
 */
public final class b_2 {
    public static final b_2 m = new b_2(1, 0, 1);
    public final int j;
    public final int k;
    public final int step;

    public b_2(int first, int last, int step) {
        this.j = first;
        this.k = last;
        this.step = step;
    }

    public boolean isEmpty() {
        return step > 0 ? j > k : j < k;
    }
}
