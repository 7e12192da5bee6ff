package segments;

/**
 * A part of a segment; an independent part can be decoded on its own.
 */
public final class Part extends Segment {
    public final boolean independent;

    public Part(long relativeStartTimeUs, long durationUs, boolean independent) {
        super(relativeStartTimeUs, durationUs);
        this.independent = independent;
    }
}
