/*
 * Holds a format's sample MIME type, which codec matching compares.
 */
package common;

/**
 * A media format, known by its sample MIME type.
 */
public final class Item {
    public final String sampleMimeType;

    public Item(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
