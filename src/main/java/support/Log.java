package support;

public final class Log {
    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
