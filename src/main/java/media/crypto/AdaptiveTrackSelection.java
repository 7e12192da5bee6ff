/*
 * Picks a single track from a group. It keeps the current choice until that track is blocked, and
 * then moves to the highest-indexed track that is not blocked. The reason is always 0 and there is
 * never selection data.
 */
package media.crypto;

import android.os.SystemClock;

import java.util.List;

import common.TrackGroup;

import trackselection.BaseTrackSelection;

import app.util.MultiAdapter;

public final class AdaptiveTrackSelection extends BaseTrackSelection {
    public int selectedIndex;

    @Override
    public final int getSelectedIndexInTrackGroup() {
        return this.selectedIndex;
    }

    @Override
    public final int getSelectionReason() {
        return 0;
    }

    @Override
    public final Object getSelectionData() {
        return null;
    }

    @Override
    public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, List queue, chunk.ChunkIterator[] iterators) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // An unblocked current track is kept, whatever the buffer or playback position.
        if (!isBlocked(this.selectedIndex, elapsedRealtime)) {
            return;
        }
        // Scans from the last index down. With 3 tracks, if 2 is blocked and 1 is not,
        // selectedIndex becomes 1.
        for (int index = this.length - 1; index >= 0; index--) {
            if (!isBlocked(index, elapsedRealtime)) {
                this.selectedIndex = index;
                return;
            }
        }
        // Reached only when every track in the selection is blocked.
        MultiAdapter.throwEmptyState();
    }

    public AdaptiveTrackSelection(TrackGroup trackGroup, int[] tracks) {
        super(trackGroup, tracks);
    }
}
