// Stand-in for WorkManager's PreferenceUtils (not served by the registries here): the one mapper
// that MultiAdapter calls.
package androidx.work.impl.utils;

public final class PreferenceUtils {
    /** A stored time in milliseconds, 0 when none is stored. */
    public static long storedMillisOrZero(Long storedMillis) {
        return storedMillis != null ? storedMillis : 0L;
    }
}
