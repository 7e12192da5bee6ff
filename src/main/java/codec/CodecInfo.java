/*
 * Records a decoder's MIME type and the sample types it accepts, and answers whether a format fits
 * it.
 */
package codec;

import common.Item;

import java.util.Arrays;
import java.util.List;

/** A decoder chosen for mimeType, with the sample MIME types it decodes. */
public final class CodecInfo {
    public final String mimeType;
    private final List<String> supportedTypes;

    public CodecInfo(String mimeType, String... supportedTypes) {
        this.mimeType = mimeType;
        this.supportedTypes = Arrays.asList(supportedTypes);
    }

    /** Whether the decoder plays item's samples; unless exact, also through their alternative MIME type. */
    public boolean isFormatSupported(Item item, boolean exact) {
        // Because && binds tighter than ||, the alternative type is tried only when exact is
        // false; a null alternative matches nothing unless the list holds null.
        return supportedTypes.contains(item.sampleMimeType)
            || !exact && supportedTypes.contains(CodecUtil.alternativeMimeType(item));
    }
}
