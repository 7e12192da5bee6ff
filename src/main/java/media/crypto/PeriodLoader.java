/*
 * Creates wrapperCount SampleStreamWrappers that all report to one shared SelectionBuilder, and
 * sets pendingPrepareCount to wrapperCount. trackGroups is left null here.
 */
package media.crypto;

import source.Loadable;
import source.SourceCallback;
import source.TrackGroupArray;

/**
 * A period made of several SampleStreamWrappers; it is prepared, with the track groups of all of
 * them, once the last one is.
 */
public final class PeriodLoader implements Loadable {
    public interface Callback extends SourceCallback {
        void onPrepared(PeriodLoader period);
    }

    public final Callback callback;
    public final SampleStreamWrapper[] wrappers;
    public int pendingPrepareCount;
    public TrackGroupArray trackGroups;

    public PeriodLoader(Callback callback, int wrapperCount) {
        this.callback = callback;
        // A single listener instance serves every wrapper, so the completions of all wrappers
        // reach one place.
        SelectionBuilder listener = new SelectionBuilder(this);
        this.wrappers = new SampleStreamWrapper[wrapperCount];
        for (int index = 0; index < wrapperCount; index++) {
            wrappers[index] = new SampleStreamWrapper(listener);
        }
        this.pendingPrepareCount = wrapperCount;
    }
}
