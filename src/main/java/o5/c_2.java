package o5;

/**
 * A continuation: resumed once with a value or a failed result (l5.d_2).
 */
public interface c_2 {
    g_2 getContext();

    void resumeWith(Object result);
}
