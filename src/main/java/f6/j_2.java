package f6;

/**
 * String helpers.
 */
public final class j_2 {
    /**
     * Whether text contains other.
     */
    public static boolean B(CharSequence text, CharSequence other) {
        return text.toString().contains(other);
    }

    /**
     * The part after the first delimiter, or the whole string when there is none.
     */
    public static String G(String text, String delimiter) {
        int index = text.indexOf(delimiter);
        return index == -1 ? text : text.substring(index + delimiter.length());
    }

    /**
     * Drops leading and trailing whitespace.
     */
    public static CharSequence I(String text) {
        return text.strip();
    }
}
