package segments;

/**
 * A media segment, timed relative to the start of its playlist.
 */
public class Segment {
    public final long relativeStartTimeUs;
    public final long durationUs;

    public Segment(long relativeStartTimeUs, long durationUs) {
        this.relativeStartTimeUs = relativeStartTimeUs;
        this.durationUs = durationUs;
    }
}
