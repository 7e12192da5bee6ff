package p4;

import java.io.Closeable;
import java.io.IOException;

public final class a_2 {
    /**
     * Checks the end of a copied range against the array size.
     */
    public static void k(int end, int size) {
        if (end > size) {
            throw new IndexOutOfBoundsException("toIndex (" + end + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Closes the resource; a failure while closing after cause is added to cause instead.
     */
    public static void i(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th) {
            cause.addSuppressed(th);
        }
    }
}
