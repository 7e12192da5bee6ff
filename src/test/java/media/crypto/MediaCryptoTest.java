/*
 * Tests media loading pieces against an in-memory `DataSource` that counts how often it is closed.
 * The checks cover AES decryption and close-once behaviour, whole-response loading with
 * cancellation, and adaptive track choice under exclusions. They also cover segment and part
 * timing with keyframe flags, and `SelectionBuilder`'s targets and type filter. Last, a
 * `PeriodLoader` must wait for all its wrappers before reporting merged track groups.
 */
package media.crypto;

import static org.junit.Assert.*;

import android.net.Uri;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.TrackGroup;
import datasource.DataSource;
import datasource.DataSpec;
import segments.Part;
import segments.Segment;
import source.Loadable;
import source.TrackGroupArray;

@RunWith(RobolectricTestRunner.class)
public class MediaCryptoTest {
    static final class BytesSource implements DataSource {
        final byte[] bytes;
        int position, closes;

        BytesSource(byte[] bytes) { this.bytes = bytes; }
        public void addTransferListener(transfer.TransferListener listener) { }
        /**
         * `open` rewinds, so the same source can be read again by a second decrypting wrapper.
         */
        public long open(DataSpec dataSpec) { position = 0; return bytes.length; }
        public Uri getUri() { return null; }
        public Map getResponseHeaders() { return null; }
        public void close() { closes++; }

        public int read(byte[] buffer, int offset, int length) {
            int count = Math.min(length, bytes.length - position);
            System.arraycopy(bytes, position, buffer, offset, count);
            position += count;
            // −1 signals end of data once no bytes remain, the `DataSource` contract the read loop
            // stops on.
            return count == 0 ? -1 : count;
        }
    }

    static final DataSpec SPEC = new DataSpec(Uri.parse("file:///media"));

    static byte[] decrypt(DataSource source) throws Exception {
        // The decrypting source reports −1, an unknown length, even though the upstream reports
        // its exact size, presumably because padding hides the final plaintext length.
        assertEquals(-1L, source.open(SPEC));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        for (int read; (read = source.read(buffer, 0, 100)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    @Test
    public void decryptingDataSourceReadsPlaintextAndFailsWithWrongKey() throws Exception {
        // A 16-byte key gives AES-128 and the IV is all zeros; PKCS7 padding grows the 1000
        // plaintext bytes to 1008 ciphertext bytes.
        byte[] key = "0123456789abcdef".getBytes(), iv = new byte[16], plain = new byte[1000];
        new Random(1).nextBytes(plain);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        BytesSource upstream = new BytesSource(cipher.doFinal(plain));
        DecryptingDataSource source = new DecryptingDataSource(upstream, key, iv);
        assertArrayEquals(plain, decrypt(source));
        source.close();
        // Closing twice must close the upstream only once.
        source.close();
        assertEquals(1, upstream.closes);
        // The wrong key makes padding removal fail during decryption, and the test expects that to
        // surface as an `IOException`.
        assertThrows(IOException.class, () -> decrypt(new DecryptingDataSource(upstream, "fedcba9876543210".getBytes(), iv)));
    }

    @Test
    public void byteArrayLoadTaskLoadsWholeResponseUnlessCanceled() throws Exception {
        // 40000 bytes is far larger than any single read, so `load` has to keep reading and
        // growing its buffer until end of data.
        byte[] response = new byte[40000];
        new Random(2).nextBytes(response);
        BytesSource source = new BytesSource(response);
        ByteArrayLoadTask task = new ByteArrayLoadTask(source, SPEC, 0, null, 0, null, 0, 0);
        // Starts from an empty array, so the whole response has to be accumulated by `load`
        // itself.
        task.data = new byte[0];
        task.load();
        assertArrayEquals(response, task.result);
        assertEquals(1, source.closes);
        task.result = null;
        // After cancellation, `load` leaves `result` null yet still opens and closes the source,
        // bringing the close count to 2.
        task.cancelLoad();
        task.load();
        assertNull(task.result);
        assertEquals(2, source.closes);
    }

    @Test
    public void adaptiveTrackSelectionMovesToHighestUnblockedTrack() {
        AdaptiveTrackSelection selection = new AdaptiveTrackSelection(new TrackGroup(), new int[]{0, 1, 2, 3});
        selection.excludeUntil(3, Long.MAX_VALUE);
        selection.updateSelectedTrack(0, 0, null, null);
        // While the current track 0 is still allowed, excluding track 3 does not move the
        // selection.
        assertEquals(0, selection.getSelectedIndexInTrackGroup());
        selection.excludeUntil(0, Long.MAX_VALUE);
        selection.updateSelectedTrack(0, 0, null, null);
        // Once track 0 is excluded, selection moves to track 2, the highest one not excluded.
        assertEquals(2, selection.selectedIndex);
        selection.excludeUntil(1, Long.MAX_VALUE);
        selection.excludeUntil(2, Long.MAX_VALUE);
        // With all four tracks excluded there is nothing to select, and the update throws.
        assertThrows(IllegalStateException.class, () -> selection.updateSelectedTrack(0, 0, null, null));
    }

    @Test
    public void segmentIndexListWalksSegmentsAndOnlyIndependentPartIsKeyframe() {
        Segment segment = new Segment(0, 2000000);
        SegmentIndexList list = new SegmentIndexList(1000000, Arrays.asList(segment, new Part(2000000, 500000, true)));
        List<Long> times = new ArrayList<>();
        while (list.next()) {
            times.addAll(Arrays.asList(list.getChunkStartTime(), list.getChunkEndTime()));
        }
        // Times are relative to the base 1000000. The segment spans 0–2000000, giving
        // 1000000–3000000, and the part starts at 2000000 with duration 500000, giving
        // 3000000–3500000.
        assertEquals(Arrays.asList(1000000L, 3000000L, 3000000L, 3500000L), times);
        assertTrue(new MediaChunkInfo(new Part(0, 1, true), 0, 0).isKeyframe);
        assertFalse(new MediaChunkInfo(new Part(0, 1, false), 0, 0).isKeyframe);
        // Only a part flagged independent counts as a keyframe; a whole segment never does here.
        assertFalse(new MediaChunkInfo(segment, 0, 0).isKeyframe);
    }

    @Test
    public void selectionBuilderTargetsTypesAndPreparation() {
        assertTrue(new SelectionBuilder(4).target instanceof SparseArray);
        Map<Integer, Integer> map = (Map<Integer, Integer>) new SelectionBuilder(0).target;
        for (int i = 0; i < 6; i++) {
            map.put(i, i);
        }
        // Keys 0–5 were put, but the map for kind 0 keeps only 1–5, so key 0 is dropped.
        assertEquals(Set.of(1, 2, 3, 4, 5), map.keySet());
        ArrayList<Integer> types = new ArrayList<>();
        for (int type : new int[]{8, 3, 0, 8}) {
            SelectionBuilder.addIfSupported(type, types);
        }
        // From 8, 3, 0, 8 only 8 and 0 survive: 3 is unsupported and the second 8 is a duplicate.
        assertEquals(Arrays.asList(8, 0), types);
        List<Object> events = new ArrayList<>();
        PeriodLoader period = new PeriodLoader(new PeriodLoader.Callback() {
            public void onPrepared(PeriodLoader loader) {
                events.add(loader.trackGroups);
            }

            public void onSourceInfoRefreshed(Loadable loadable) {
                events.add(loadable);
            }
        }, 2);
        TrackGroup third = new TrackGroup();
        period.wrappers[0].onPrepared(new TrackGroupArray(new TrackGroup(), new TrackGroup()));
        // With one of two wrappers prepared, the callback must not fire yet.
        assertTrue(events.isEmpty());
        period.wrappers[1].onPrepared(new TrackGroupArray(third, new TrackGroup(), new TrackGroup()));
        assertEquals(1, events.size());
        // Track groups are concatenated in wrapper order, 2 + 3 = 5, so `third` lands at index 2.
        assertEquals(5, period.trackGroups.length);
        assertSame(third, period.trackGroups.get(2));
        // A refresh from any wrapper is reported to the callback with the period loader itself as
        // the loadable.
        new SelectionBuilder(period).onSourceInfoRefreshed(period.wrappers[0]);
        assertSame(period, events.get(1));
    }
}
