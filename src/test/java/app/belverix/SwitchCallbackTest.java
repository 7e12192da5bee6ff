package app.belverix;

import static org.junit.Assert.*;

import analytics.PlaybackStatsTracker;
import android.view.Display;
import android.view.View;
import android.widget.TextView;
import codec.CodecInfo;
import collections.MessageSink;
import common.*;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDisplay;
import player.DecoderCounters;
import player.PlayerComponent;
import trackselection.Entry;
import video.FrameReleaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SwitchCallbackTest {
    private static SwitchCallback cb(int switchField, Object target) {
        return new SwitchCallback(switchField, target);
    }

    @Test
    public void createTrackGroupsMakesOneEntryPerTrack() {
        TrackGroup group = new TrackGroup(new Item("a"), new Item("b"), new Item("c"), new Item("d"), new Item("e"));
        List list = cb(0, null).createTrackGroups(2, group, new int[] {4, 3, 2, 1, 0});
        assertEquals(5, list.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(i, ((Entry) list.get(i)).trackIndex);
            assertEquals(4 - i, ((Entry) list.get(i)).support);
        }
        // The grown array's spare slots are not part of the list.
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(5));
    }

    @Test
    public void toSampleIndexConvertsAndClamps() {
        SwitchCallback converter = cb(0, new extractor.StreamMetadata(44100, 100000));
        assertEquals(22050, converter.toSampleIndex(500000));
        assertEquals(99999, converter.toSampleIndex(60000000));
    }

    @Test
    public void acceptGetResultRunAndGetUseTheTarget() {
        MessageSink sink = new MessageSink();
        events.Message message = new events.Message();
        cb(0, sink).accept(message);
        assertEquals(Arrays.asList(message), sink);
        drm.DrmManager manager = new drm.DrmManager();
        assertSame(manager, cb(0, manager).getResult(new MediaItem()));
        SwitchCallback visitor = cb(0, new Class[] {TextView.class});
        assertTrue(visitor.run(new TextView(RuntimeEnvironment.getApplication())));
        assertFalse(visitor.run(new View(RuntimeEnvironment.getApplication())));
        PlayerComponent player = new PlayerComponent();
        assertSame(player, cb(10, player).get());
        assertThrows(ClassCastException.class, () -> cb(11, player).get());
    }

    @Test
    public void invokeCallsEachListenerMethod() {
        List<String> calls = new ArrayList<>();
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {PlayerListener.class},
            (proxy, method, args) -> calls.add(method.getName() + ":" + args[0].getClass().getSimpleName()));
        PlayerComponent player = new PlayerComponent();
        player.metadata = new Metadata();
        Object[] targets = {new Metadata(), new Attributes(), new text.CueGroup(), new player.PlayerHolder(player),
            new PlaybackParameters(), new ArrayList<>()};
        for (int i = 0; i < targets.length; i++) {
            cb(12 + i, targets[i]).invoke(listener);
        }
        assertEquals(Arrays.asList("onMetadataChanged:Metadata", "onAttributesChanged:Attributes", "onCues:CueGroup",
            "onMetadataChanged:Metadata", "onPlaybackParametersChanged:PlaybackParameters", "onItemsChanged:ArrayList"), calls);
    }

    @Test
    public void invokeUpdatesTheStatsTracker() {
        PlaybackStatsTracker tracker = new PlaybackStatsTracker();
        PlaybackError error = new PlaybackError();
        cb(19, error).invoke(tracker);
        assertSame(error, tracker.pendingError);
        DecoderCounters counters = new DecoderCounters();
        counters.droppedBufferCount = 3;
        counters.skippedBufferCount = 2;
        cb(20, counters).invoke(tracker);
        cb(20, counters).invoke(tracker);
        assertEquals(6, tracker.totalDroppedBuffers);
        assertEquals(4, tracker.totalSkippedBuffers);
        // The long constructor picks case 21, which only checks the tracker.
        SwitchCallback checking = new SwitchCallback(null, "unused", 5L);
        checking.invoke(tracker);
        assertThrows(NullPointerException.class, () -> checking.invoke(null));
        new SwitchCallback(null, new source.LoadEventInfo(), new source.LoadData(7), null, false).invoke(tracker);
        assertEquals(7, tracker.lastDataType);
    }

    @Test
    public void matchesScoresByMimeTypeAndSupport() {
        CodecInfo eac3 = new CodecInfo("audio/eac3", "audio/eac3");
        assertEquals(1, cb(0, new Item("audio/eac3")).matches(eac3));
        assertEquals(1, cb(0, new Item("audio/eac3-joc")).matches(eac3));
        assertEquals(0, cb(0, new Item("audio/opus")).matches(eac3));
        assertEquals(0, cb(0, new Item("audio/eac3")).matches(new CodecInfo("audio/eac3", "audio/ac3")));
    }

    @Test
    public void updateRefreshRateSetsTheVsyncTimes() {
        Display display = ShadowDisplay.getDefaultDisplay();
        Shadows.shadowOf(display).setRefreshRate(60);
        FrameReleaseHelper helper = new FrameReleaseHelper();
        SwitchCallback callback = cb(0, helper);
        callback.updateRefreshRate(display);
        assertEquals(16666666, helper.vsyncDurationNs);
        assertEquals(13333332, helper.vsyncOffsetNs);
        callback.updateRefreshRate(null);
        assertEquals(Long.MIN_VALUE + 1, helper.vsyncDurationNs);
        assertEquals(Long.MIN_VALUE + 1, helper.vsyncOffsetNs);
    }
}
