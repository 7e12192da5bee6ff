/*
 * Records a segment with its absolute start time and index. It counts as a keyframe only when the
 * segment is a Part marked independent; any other segment gives false.
 */
package media.crypto;

public final class MediaChunkInfo {
    public final long startTimeUs;
    public final segments.Segment chunk;
    public final int index;
    public final boolean isKeyframe;

    public MediaChunkInfo(segments.Segment chunk, long startTimeUs, int index) {
        this.chunk = chunk;
        this.startTimeUs = startTimeUs;
        this.index = index;
        this.isKeyframe = chunk instanceof segments.Part && ((segments.Part) chunk).independent;
    }
}
