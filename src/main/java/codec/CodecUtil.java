/*
 * Maps a format to a fallback decoder MIME type; only E-AC-3 JOC has one, which is plain E-AC-3.
 */
package codec;

import common.Item;

public final class CodecUtil {
    /** Another MIME type whose decoders can also decode item's samples, or null. */
    public static String alternativeMimeType(Item item) {
        // Joint object coding adds objects to an E-AC-3 stream that E-AC-3 decoders still play.
        return "audio/eac3-joc".equals(item.sampleMimeType) ? "audio/eac3" : null;
    }
}
