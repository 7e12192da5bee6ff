/*
 * Records the prepared track groups and notifies its listener; assertPrepared throws
 * IllegalStateException before that happens.
 */
package media.crypto;

import source.Loadable;
import source.TrackGroupArray;

/**
 * One stream of a period; its track groups are known once it is prepared.
 */
public final class SampleStreamWrapper implements Loadable {
    public final PreparationListener listener;
    public TrackGroupArray trackGroups;
    public boolean prepared;

    public SampleStreamWrapper(PreparationListener listener) {
        this.listener = listener;
    }

    public void onPrepared(TrackGroupArray trackGroups) {
        // Both fields are set before the listener runs, so the listener already sees this wrapper
        // as prepared.
        this.trackGroups = trackGroups;
        this.prepared = true;
        listener.finishPreparing();
    }

    public void assertPrepared() {
        if (!prepared) {
            throw new IllegalStateException();
        }
    }
}
