package f6;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charsets: a is UTF-8, b is US-ASCII; both encode ASCII text byte for byte.
 */
public final class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
    public static final Charset b = StandardCharsets.US_ASCII;
}
