package streams;

import datasource.DataSource;

public final class StreamUtil {
    private StreamUtil() {
    }

    /** Closes dataSource if there is one, ignoring failures, which may pass undeclared. */
    public static void closeQuietly(DataSource dataSource) {
        try {
            if (dataSource != null) {
                dataSource.close();
            }
        } catch (Exception ignored) {
            // Closing is best effort.
        }
    }
}
