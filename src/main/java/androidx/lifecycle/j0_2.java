package androidx.lifecycle;

/**
 * A holder of one value, k.
 */
public class j0_2 {
    public Object k;

    public j0_2(Object k) {
        this.k = k;
    }
}
