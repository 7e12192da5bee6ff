/*
 * Holds an attribute's raw bytes and reads them as an integer.
 */
package decoding;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** An EXIF attribute value as stored in the image. */
public final class ExifAttribute {
    public final byte[] bytes;

    public ExifAttribute(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The value as an unsigned short (2 bytes) or an int (4 bytes) in the given byte order. */
    public int getIntValue(ByteOrder order) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(order);
        switch (bytes.length) {
            case 2:
                // Masking keeps 2-byte values unsigned: bytes 0x01 0x02 give 258 big endian and
                // 513 little endian; lengths other than 2 or 4 throw.
                return buffer.getShort() & 0xFFFF;
            case 4:
                return buffer.getInt();
            default:
                throw new NumberFormatException("Not a number of 2 or 4 bytes: " + bytes.length + " bytes");
        }
    }
}
