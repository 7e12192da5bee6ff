/*
 * Gives many callback interfaces one implementation over a mode and a target. Each method casts
 * target, and in some cases its argument, to the type it needs. Only get() and invoke() branch on
 * mode. The constructors either take the mode directly or fix it: 21 for the long-valued form and
 * 22 for the load-error form, which keeps only the LoadData. Mode 0 is used by BackCallback as the
 * back-press fallback through run().
 */
package app.belverix;

import collections.ArrayImmutableList;
import collections.ImmutableList;
import collections.ImmutableListIterator;
import collections.MessageSink;

import android.view.Display;
import android.view.View;

import codec.CodecUtil;

import io.flutter.util.ViewUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import common.PlaybackError;
import common.PlaybackParameters;
import common.PlayerListener;
import common.TrackGroup;

import base.Provider;

/**
 * One object serving many callback interfaces. The constructor picks mode, which chooses
 * the branch in get() and invoke(), and target is cast to whatever type the called method expects.
 */
public final class SwitchCallback implements codec.CodecScorer, ViewUtils.ViewVisitor, trackselection.TrackInfoFactory, support.Visitor,
    drm.DrmProvider, Provider, support.ListenerEvent, extractor.TimeConverter, Runnable {
    public final int mode;
    public final Object target;

    @Override
    public final ArrayImmutableList createTrackGroups(int rendererIndex, TrackGroup trackGroup, int[] supports) {
        trackselection.SelectionParameters parameters = (trackselection.SelectionParameters) this.target;
        ImmutableListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
        collections.CollectionChecks.checkNonnegative(4, "initialCapacity");
        Object[] entries = new Object[4];
        int size = 0;
        for (int index = 0; index < trackGroup.length; index++) {
            trackselection.Entry entry = new trackselection.Entry(rendererIndex, trackGroup, index, parameters, supports[index]);
            if (entries.length < size + 1) {
                entries = Arrays.copyOf(entries, collections.ImmutableCollectionBuilder.expandedCapacity(entries.length, size + 1));
            }
            entries[size] = entry;
            size++;
        }
        return ImmutableList.fromArray(size, entries);
    }

    @Override
    public final long toSampleIndex(long timeUs) {
        extractor.StreamMetadata metadata = (extractor.StreamMetadata) this.target;
        // Converts microseconds to a sample index and clamps it to [0, totalSamples - 1]. For
        // example, 500000 µs at 44100 Hz gives 22050 before clamping.
        return support.Util.constrainValue((timeUs * metadata.sampleRate) / 1000000, 0L, metadata.totalSamples - 1);
    }

    @Override
    public final void accept(Object obj) {
        ((MessageSink) this.target).deliver((events.Message) obj);
    }

    @Override
    public final drm.DrmManager getResult(common.MediaItem mediaItem) {
        // The media item is not consulted; every call returns the same manager held in target.
        return (drm.DrmManager) this.target;
    }

    @Override
    public final boolean run(View view) {
        // target holds an array of classes, and the result is whether view is of one of those
        // types.
        return ViewUtils.isViewOfType((Class[]) this.target, view);
    }

    @Override
    public final Object get() {
        // Both branches return the same target; only the static type of the cast differs between
        // mode 10 and every other mode.
        switch (mode) {
            case 10:
                return (player.PlayerComponent) this.target;
            default:
                return (trackselection.Constants) this.target;
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Modes 12 to 17 forward the target to a PlayerListener method, and modes 19 and up act on
        // a PlaybackStatsTracker. Any mode not listed, including 22 from the load-error
        // constructor, reaches the default branch.
        switch (mode) {
            case 12:
                ((PlayerListener) obj).onMetadataChanged((common.Metadata) this.target);
                return;
            case 13:
                ((PlayerListener) obj).onAttributesChanged((common.Attributes) this.target);
                return;
            case 14:
                ((PlayerListener) obj).onCues((text.CueGroup) this.target);
                return;
            case 15:
                ((PlayerListener) obj).onMetadataChanged(((player.PlayerHolder) this.target).player.metadata);
                // Mode 15 does not pass target itself; it reads the metadata from the player held
                // by the target PlayerHolder.
                return;
            case 16:
                ((PlayerListener) obj).onPlaybackParametersChanged((PlaybackParameters) this.target);
                return;
            case 17:
                ((PlayerListener) obj).onItemsChanged((List) this.target);
                return;
            case 19:
                ((analytics.PlaybackStatsTracker) obj).pendingError = (PlaybackError) this.target;
                return;
            case 20:
                player.DecoderCounters counters = (player.DecoderCounters) this.target;
                analytics.PlaybackStatsTracker countersTracker = (analytics.PlaybackStatsTracker) obj;
                // The counts are added to the running totals rather than replacing them, so
                // repeated events accumulate.
                countersTracker.totalDroppedBuffers += counters.droppedBufferCount;
                countersTracker.totalSkippedBuffers += counters.skippedBufferCount;
                return;
            case 21:
                analytics.PlaybackStatsTracker checkedTracker = (analytics.PlaybackStatsTracker) obj;
                // Mode 21 only checks that the tracker is non-null through getClass and changes
                // nothing.
                checkedTracker.getClass();
                return;
            default:
                source.LoadData loadData = (source.LoadData) this.target;
                analytics.PlaybackStatsTracker loadTracker = (analytics.PlaybackStatsTracker) obj;
                loadTracker.getClass();
                // Keeps only the most recent load's data type, overwriting any earlier value.
                loadTracker.lastDataType = loadData.dataType;
                return;
        }
    }

    public SwitchCallback(analytics.AnalyticsCollector collector, Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The long value is not stored; this form always yields mode 21.
     */
    public SwitchCallback(analytics.AnalyticsCollector collector, Object target, long value) {
        this.mode = 21;
        this.target = target;
    }

    /**
     * Of the load-error arguments only loadData is kept. Mode 22 then takes the default branch of
     * invoke.
     */
    public SwitchCallback(analytics.AnalyticsCollector collector, source.LoadEventInfo loadEventInfo, source.LoadData loadData, IOException error, boolean wasCanceled) {
        this.mode = 22;
        this.target = loadData;
    }

    public SwitchCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final int matches(Object obj) {
        // Scores 1 only when the codec's MIME type equals the item's sample MIME type or its
        // alternative, and isFormatSupported also accepts the item. Every other case scores 0.
        common.Item item = (common.Item) this.target;
        if (!((codec.CodecInfo) obj).mimeType.equals(item.sampleMimeType) && !((codec.CodecInfo) obj).mimeType.equals(CodecUtil.alternativeMimeType(item))) {
            return 0;
        }
        if (((codec.CodecInfo) obj).isFormatSupported(item, false)) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void run() {
        // Mode 0 is the EventDispatcher's fallback: a back event that no handler took runs the
        // BackDispatcher's onBackPressed.
        Runnable onBackPressed = ((BackDispatcher) this.target).onBackPressed;
        if (onBackPressed != null) {
            onBackPressed.run();
        }
    }

    /**
     * The vsync period comes from the display rate, and the offset is 80% of it. At 60 Hz the
     * period is 16666666 ns and the offset is 13333332 ns.
     */
    public final void updateRefreshRate(Display display) {
        video.FrameReleaseHelper helper = (video.FrameReleaseHelper) this.target;
        helper.getClass();
        if (display != null) {
            long refreshRate = (long) (1000000000.0d / display.getRefreshRate());
            helper.vsyncDurationNs = refreshRate;
            helper.vsyncOffsetNs = (refreshRate * 80) / 100;
            return;
        }
        support.Log.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        helper.vsyncDurationNs = -9223372036854775807L;
        helper.vsyncOffsetNs = -9223372036854775807L;
    }
}
