/*
 * Drives `MainActivity` platform channels through `StartMain` helpers. The `apk` builder writes a
 * small zip and can insert an APK signing block holding a channel pair. The tests read the channel
 * code back and share a rewritten package carrying an invite code. They also cover rejection of a
 * bad code or an unsigned package, the disguise check, and the device id answer. A local TCP relay
 * is checked against an echo server, and stopping it must leave no event sink.
 */
package top.hub51.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.velretia.ApkSigningBlockReader;

import io.flutter.plugin.common.EventChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import top.hub51.drama.net.AccelProxyService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A one-entry zip; when signed, an APK signing block before its central directory holds a
     * placeholder pair and, when code is set, the channel pair.
     */
    File apk(String code, boolean signed) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[64]);
        }
        byte[] bytes = zip.toByteArray();
        File file = folder.newFile();
        if (!signed) {
            Files.write(file.toPath(), bytes);
            return file;
        }
        // Without a zip comment the end-of-central-directory record is the last 22 bytes, and its
        // field at offset 16 is the central directory's start offset.
        int cd = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt(bytes.length - 22 + 16);
        // First pair: length 8 covers a 4-byte id plus a 4-byte value.
        ByteBuffer pairs = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN).putLong(8).putInt(0x7109871a).putInt(0);
        if (code != null) {
            // Channel pair: length is the 4-byte id plus the code bytes, so "k9x2m4p7" gives 12.
            pairs.putLong(4 + code.length()).putInt(0x54584348).put(code.getBytes());
        }
        // The block's size field counts everything after the leading size: the pairs, the trailing
        // 8-byte size and the 16-byte magic, hence + 24.
        long size = pairs.position() + 24;
        // The total also includes the leading 8-byte size field, which the block size does not
        // count.
        ByteBuffer out = ByteBuffer.allocate(bytes.length + (int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // Layout: zip entries, size, pairs, size, "APK Sig Block 42" magic, then the central
        // directory, which the block must directly precede.
        out.put(bytes, 0, cd).putLong(size).put(pairs.array(), 0, pairs.position()).putLong(size)
                .put("APK Sig Block 42".getBytes()).put(bytes, cd, bytes.length - cd);
        // The central directory moved forward by size + 8, so the end record's offset field is
        // patched to point at it again.
        out.putInt(out.capacity() - 22 + 16, cd + (int) size + 8);
        Files.write(file.toPath(), out.array());
        return file;
    }

    @Test
    public void readsChannelCode() throws IOException {
        // The second argument to `open` is what `native/device_id` answers, as `answersDeviceId`
        // shows.
        assertEquals("success: k9x2m4p7", StartMain.call(StartMain.open(apk("k9x2m4p7", true), "a1"), "native/channel_code", "get", null));
        assertEquals("success: null", StartMain.call(StartMain.open(apk(null, true), "a1"), "native/channel_code", "get", null));
    }

    @Test
    public void sharesPackageWithInviteCode() throws IOException {
        // Runs with a package that already carries a channel code and with one that has none;
        // either way the shared copy must end up carrying only the invite code.
        for (String old : new String[]{"k9x2m4p7", null}) {
            MainActivity activity = StartMain.open(apk(old, true), "a1");
            String answer = StartMain.call(activity, "native/share", "share", Map.of("inviteCode", "abcd1234"));
            // The shared copy is written under the cache's "share" directory and is the only file
            // there.
            File shared = new File(activity.getCacheDir(), "share").listFiles()[0];
            assertEquals("success: " + shared.getPath(), answer);
            assertEquals("abcd1234", ApkSigningBlockReader.readChannelId(shared.getPath()));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            // The chooser wraps a send intent whose stream is a content URI for that cached file,
            // with its name URI-encoded.
            assertEquals("content://top.hub51.drama.share/share/" + Uri.encode(shared.getName()), uri.toString());
        }
    }

    @Test
    public void shareRejectsBadCodeAndUnsignedPackage() throws IOException {
        MainActivity activity = StartMain.open(apk(null, true), "a1");
        assertTrue(StartMain.call(activity, "native/share", "share", Map.of("inviteCode", "ABC")).startsWith("error: "));
        // The bad code is rejected before the share directory is ever created.
        assertFalse(new File(activity.getCacheDir(), "share").exists());
        activity = StartMain.open(apk(null, false), "a1");
        assertEquals("error: share_failed: 安装包未签名", StartMain.call(activity, "native/share", "share", Map.of("inviteCode", "abcd1234")));
    }

    @Test
    public void disguiseCheckReportsFridaPort() throws IOException {
        MainActivity activity = StartMain.open(null, "a1");
        assertEquals("success: []", StartMain.call(activity, "native/disguise", "check", null));
        // Binding port 27042 locally is enough for the check to report frida_port; closing the
        // socket ends that.
        try (ServerSocket frida = new ServerSocket(27042)) {
            assertEquals("success: [frida_port]", StartMain.call(activity, "native/disguise", "check", null));
        }
    }

    @Test
    public void answersDeviceId() throws IOException {
        assertEquals("success: 9f86d081884c7d65", StartMain.call(StartMain.open(null, "9f86d081884c7d65"), "native/device_id", "get", null));
    }

    @Test
    public void accelRelaysThroughLocalPort() throws Exception {
        MainActivity activity = StartMain.open(null, "a1");
        List<Object> events = new ArrayList<>();
        StartMain.listen(activity, events::add);
        // Port 0 picks any free port; the thread echoes everything it receives until the client
        // finishes sending.
        try (ServerSocket echo = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket peer = echo.accept()) {
                    peer.getInputStream().transferTo(peer.getOutputStream());
                } catch (IOException ignored) {
                }
            }).start();
            // Starting the relay answers true and emits a "listening" event whose port is where
            // clients should connect.
            assertEquals("success: true", StartMain.call(activity, "native/accel", "start", Map.of("host", "127.0.0.1", "port", echo.getLocalPort())));
            Map<?, ?> listening = (Map<?, ?>) events.get(0);
            assertEquals("listening", listening.get("event"));
            try (Socket client = new Socket("127.0.0.1", (Integer) listening.get("port"))) {
                OutputStream out = client.getOutputStream();
                out.write("ping".getBytes());
                // Shutting down output lets the echo's `transferTo` finish and close its socket,
                // so `readAllBytes` can return.
                client.shutdownOutput();
                InputStream in = client.getInputStream();
                assertEquals("ping", new String(in.readAllBytes()));
            }
        }
        StartMain.call(activity, "native/accel", "stop", null);
        // Stopping the relay emits a "stopped" event as the second event.
        assertEquals(Map.of("event", "stopped"), events.get(1));
        assertEquals("not implemented", StartMain.call(activity, "native/accel", "pause", null));
        ((EventChannel.StreamHandler) StartMain.executor(activity).getMessageHandler(MainActivity.EVENT_CHANNEL)).onCancel(null);
        // Cancelling the event channel's stream handler must clear the sink shared through
        // `AccelProxyService`.
        assertEquals(null, AccelProxyService.Companion.getEventSink());
    }
}
