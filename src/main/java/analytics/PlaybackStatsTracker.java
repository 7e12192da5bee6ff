/*
 * Public mutable playback statistics that other code reads and updates directly, with no logic of
 * its own.
 */
package analytics;

import common.PlaybackError;

/** The playback statistics gathered so far. */
public final class PlaybackStatsTracker {
    public PlaybackError pendingError;
    public long totalDroppedBuffers;
    public long totalSkippedBuffers;
    public int lastDataType;
}
