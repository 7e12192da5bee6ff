package trackselection;

import common.TrackGroup;

/** One track of a renderer's track group, with its support level. */
public final class Entry {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final SelectionParameters parameters;
    public final int support;

    public Entry(int rendererIndex, TrackGroup trackGroup, int trackIndex, SelectionParameters parameters, int support) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
    }
}
