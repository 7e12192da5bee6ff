/*
 * A checked failure that carries either a message or the underlying cause of the decode error.
 */
package decoding;

/** Image data could not be decoded. */
public final class ImageDecodeException extends Exception {
    public ImageDecodeException(String message) {
        super(message);
    }

    public ImageDecodeException(Throwable cause) {
        super(cause);
    }
}
