package o5;

public final class h_2 implements g_2 {
    public static final h_2 j = new h_2();

    private h_2() {
    }
}
