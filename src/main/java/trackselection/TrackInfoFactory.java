package trackselection;

import collections.ImmutableList;
import common.TrackGroup;

/** Makes the track entries of one renderer's track group. */
public interface TrackInfoFactory {
    ImmutableList createTrackGroups(int rendererIndex, TrackGroup trackGroup, int[] supports);
}
