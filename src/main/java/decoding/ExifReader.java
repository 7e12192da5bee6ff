/*
 * Reads an image stream fully into memory, hands a copy to ExifInterface for attribute lookup, and
 * works out the byte order from the raw bytes itself.
 */
package decoding;

import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** The EXIF attributes of an image, read by the platform's ExifInterface. */
public final class ExifReader {
    /** Byte order of the attribute values: "II" is little endian, "MM" (the default) big endian. */
    public final ByteOrder byteOrder;
    private final ExifInterface exif;

    public ExifReader(InputStream in) throws IOException {
        // The stream is consumed to its end, and the bytes are reused for the byte-order check.
        byte[] data = in.readAllBytes();
        exif = new ExifInterface(new ByteArrayInputStream(data));
        // ISO-8859-1 maps each byte to one char, so the TIFF byte-order marker can be found as
        // text.
        String text = new String(data, StandardCharsets.ISO_8859_1);
        byteOrder = text.startsWith("II") || text.contains("Exif\0\0II") ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
    }

    /** The attribute's stored value, or null when the image has none. */
    public ExifAttribute getAttribute(String tag) {
        byte[] bytes = exif.getAttributeBytes(tag);
        return bytes == null ? null : new ExifAttribute(bytes);
    }
}
