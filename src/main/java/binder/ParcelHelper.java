package binder;

/**
 * Parcel writing constants.
 */
public final class ParcelHelper {
    /** The flags a request is written with: none. */
    public static final int FLAGS = 0;

    private ParcelHelper() {
    }
}
