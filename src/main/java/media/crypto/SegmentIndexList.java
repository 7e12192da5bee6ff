/*
 * Iterates over a list of segments by index, from 0 to size - 1. Each chunk's times are the
 * segment's relative start and duration, offset by a base startTimeUs.
 */
package media.crypto;

import chunk.BaseChunkIterator;

import java.util.List;

import segments.Segment;

public final class SegmentIndexList extends BaseChunkIterator {
    public final List segments;
    public final long startTimeUs;

    public SegmentIndexList(long startTimeUs, List segments) {
        // An empty list gives the range 0 to -1.
        super(0L, segments.size() - 1);
        this.startTimeUs = startTimeUs;
        this.segments = segments;
    }

    @Override
    public final long getChunkEndTime() {
        checkInBounds();
        Segment segment = (Segment) this.segments.get((int) this.currentIndex);
        // With a base of 10000000 µs, a relative start of 4000000 and a duration of 2000000, this
        // returns 16000000.
        return this.startTimeUs + segment.relativeStartTimeUs + segment.durationUs;
    }

    @Override
    public final long getChunkStartTime() {
        checkInBounds();
        return ((Segment) this.segments.get((int) this.currentIndex)).relativeStartTimeUs + this.startTimeUs;
    }
}
