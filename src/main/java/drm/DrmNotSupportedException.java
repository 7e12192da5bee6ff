/*
 * A checked exception that wraps the platform's reason for the failure.
 */
package drm;

/** The device cannot make a DRM instance for a scheme. */
public final class DrmNotSupportedException extends Exception {
    public DrmNotSupportedException(Throwable cause) {
        super(cause);
    }
}
