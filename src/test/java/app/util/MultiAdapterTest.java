/*
 * Runs `MultiAdapter` under Robolectric, whose `MediaDrm` shadow is narrowed to a single scheme so
 * that DRM creation can fail. The tests cover EXIF-aware JPEG decoding and its error message, the
 * DRM fallback with its log line, the type-dependent `apply` chosen by the constructor argument,
 * and the `accept`/`run` side effects on a resource and a view. Shadow state such as invalid-image
 * tolerance and logs is global, so each check sets up what it reads.
 */
package app.util;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.view.View;
import decoding.ImageDecodeException;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;
import metadata.MetadataItem;
import model.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import player.Controller;
import player.PlayerState;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MultiAdapterTest.ClearKeyOnlyDrm.class)
public class MultiAdapterTest {
    /**
     * Only this scheme is accepted by the shadow below; any other UUID makes the `MediaDrm`
     * constructor throw.
     */
    static final UUID CLEARKEY = UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e");

    /** The device's MediaDrm knows ClearKey only (Robolectric's accepts every scheme). */
    @Implements(MediaDrm.class)
    public static class ClearKeyOnlyDrm {
        @Implementation
        protected void __constructor__(UUID uuid) throws UnsupportedSchemeException {
            // Throwing from the shadowed constructor makes `new MediaDrm(uuid)` fail exactly as on
            // a device without the scheme.
            if (!CLEARKEY.equals(uuid)) {
                throw new UnsupportedSchemeException(uuid.toString());
            }
        }
    }

    @Test
    public void decodeOrientedBitmapRotatesByExifOrientation() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4×2 image so that a 90° rotation is visible as swapped dimensions.
        Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] jpeg = out.toByteArray();
        // APP1 "Exif", big-endian TIFF with one entry: Orientation (0x0112), SHORT, 6.
        byte[] app1 = {-1, -31, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        // The APP1 segment is spliced in right after the first two bytes, the JPEG start-of-image
        // marker, where EXIF metadata belongs.
        out.reset();
        out.write(jpeg, 0, 2);
        out.write(app1);
        out.write(jpeg, 2, jpeg.length - 2);
        // Orientation 6 means rotate 90° clockwise, so the 4×2 source must decode as 2 wide by 4
        // high.
        Bitmap rotated = MultiAdapter.decodeOrientedBitmap(out.size(), out.toByteArray());
        assertEquals(2, rotated.getWidth());
        assertEquals(4, rotated.getHeight());
        // The untouched JPEG has no orientation tag and keeps its width of 4.
        assertEquals(4, MultiAdapter.decodeOrientedBitmap(jpeg.length, jpeg).getWidth());

        // The shadow otherwise accepts any bytes; turning that off makes garbage data fail to
        // decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The input length 3 deliberately differs from the array length 4, so the message shows
        // that both are reported separately.
        Exception e = assertThrows(ImageDecodeException.class, () -> MultiAdapter.decodeOrientedBitmap(3, new byte[4]));
        assertEquals("Could not decode image data with BitmapFactory. (data.length = 4, input length = 3)", e.getMessage());
    }

    @Test
    public void createMediaDrmFallsBackToPlaceholderForUnknownScheme() {
        MultiAdapter adapter = new MultiAdapter(0);
        assertTrue(adapter.createMediaDrm(CLEARKEY) instanceof drm.PlatformDrm);
        UUID unknown = new UUID(1, 2);
        // An unsupported scheme does not propagate the exception; a placeholder DRM comes back
        // instead and the failure is logged under the tag checked next.
        assertTrue(adapter.createMediaDrm(unknown) instanceof fallback.PlaceholderDrm);
        assertEquals("Failed to instantiate a FrameworkMediaDrm for uuid: " + unknown + ".",
            ShadowLog.getLogsForTag("FrameworkMediaDrm").get(0).msg);
    }

    @Test
    public void applyPicksBehaviourByType() {
        MetadataItem item = new MetadataItem("title");
        // Kinds 0 and 22 both turn a metadata item into a list holding its title.
        assertEquals(List.of("title"), new MultiAdapter(0).apply(item));
        assertEquals(List.of("title"), new MultiAdapter(22).apply(item));
        Controller controller = new Controller(new PlayerState(List.of(new Element("a"), new Element("b"))));
        // Kind 14 yields the names of the controller's player-state elements in order.
        assertEquals(List.of("a", "b"), new MultiAdapter(14).apply(controller));
        assertEquals(List.of("row"), new MultiAdapter(9).apply(List.of("row")));
        // Kind 10 maps null to 0L and passes a `Long` through unchanged.
        assertEquals(0L, new MultiAdapter(10).apply(null));
        assertEquals(7L, new MultiAdapter(10).apply(7L));
        tasks.TaskResult result = new tasks.TaskResult() { };
        // The cast selects the `TaskHandler` constructor overload; that adapter returns the very
        // result object it is given.
        assertSame(result, new MultiAdapter((tasks.TaskHandler) null).apply(result));
        // Kind 5 casts its input, so a `String` fails with `ClassCastException`.
        assertThrows(ClassCastException.class, () -> new MultiAdapter(5).apply("other"));
    }

    @Test
    public void acceptReleasesResourceAndRunIsFocus() {
        // A one-element array lets the lambda increment a counter that the test can read
        // afterwards.
        int[] releases = {0};
        MultiAdapter adapter = new MultiAdapter(0);
        adapter.accept(new playback.ResourceHolder(() -> releases[0]++));
        assertEquals(1, releases[0]);
        View view = new View(RuntimeEnvironment.getApplication());
        view.setFocusableInTouchMode(true);
        // `run` reports whether the view holds focus: false before `requestFocus`, true after.
        assertFalse(adapter.run(view));
        view.requestFocus();
        assertTrue(adapter.run(view));
    }
}
