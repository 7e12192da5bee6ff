package trackselection;

import java.util.List;

import common.TrackGroup;

/**
 * A selection of tracks from one group, each of which can be excluded until a given time.
 */
public abstract class BaseTrackSelection {
    public final TrackGroup group;
    public final int[] tracks;
    public final int length;
    private final long[] excludeUntilTimes;

    public BaseTrackSelection(TrackGroup group, int[] tracks) {
        this.group = group;
        this.tracks = tracks;
        this.length = tracks.length;
        this.excludeUntilTimes = new long[tracks.length];
    }

    public abstract int getSelectedIndexInTrackGroup();

    public abstract int getSelectionReason();

    public abstract Object getSelectionData();

    public abstract void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, List queue, chunk.ChunkIterator[] iterators);

    /** Excludes the track at index until untilTimeMs; an earlier time never shortens an exclusion. */
    public final void excludeUntil(int index, long untilTimeMs) {
        excludeUntilTimes[index] = Math.max(excludeUntilTimes[index], untilTimeMs);
    }

    public final boolean isBlocked(int index, long nowMs) {
        return excludeUntilTimes[index] > nowMs;
    }
}
