/*
 * Keeps the given formats array as it is and records its length once, at construction.
 */
package common;

/**
 * A group of tracks that carry the same content in different formats.
 */
public final class TrackGroup {
    public final int length;
    public final Item[] formats;

    public TrackGroup(Item... formats) {
        this.formats = formats;
        this.length = formats.length;
    }
}
