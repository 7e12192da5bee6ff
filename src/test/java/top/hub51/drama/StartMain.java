/*
 * Drives MainActivity under Robolectric in place of a running Dart program: it builds the
 * activity, optionally places a package file at the app's sourceDir, and sets ANDROID_ID. It then
 * subscribes to the event channel and replays method calls read from system properties. Each call
 * goes straight to the handler registered on the activity's DartExecutor. After each call, any
 * service start or stop that Robolectric recorded is run on one shared AccelProxyService
 * controller, and the main looper is idled so that work posted by the call is finished. The static
 * service field is the only state kept between calls, and open resets it.
 */
package top.hub51.drama;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import top.hub51.drama.net.AccelProxyService;

/**
 * The start: opens MainActivity under Robolectric and plays the Dart side. Run by the README's start
 * command, not by the normal test run. Properties: calls ("channel method key=value ...", several
 * separated by ';'), apk (a package copied to applicationInfo.sourceDir), androidId.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    /**
     * The one controller shared by all calls: it is created on the first recorded start, reused
     * for later starts, and dropped after a recorded stop.
     */
    static ServiceController<AccelProxyService> service;

    @Test
    public void start() throws IOException {
        String apk = System.getProperty("apk");
        MainActivity activity = open(apk == null ? null : new File(apk), System.getProperty("androidId", "4e5a1b7c9d2f3a60"));
        listen(activity, event -> System.out.println("event: " + event));
        // Each spec is a channel, a method, and then key=value words. With no calls property, the
        // single call is method get on native/device_id.
        for (String spec : System.getProperty("calls", "native/device_id get").split(";")) {
            String[] words = spec.trim().split("\\s+");
            Map<String, Object> arguments = new HashMap<>();
            for (int i = 2; i < words.length; i++) {
                String[] pair = words[i].split("=", 2);
                // Whole numbers become Integer and all other values stay String, so n=12 gives 12
                // and n=1.5 gives "1.5". The limit of 2 keeps later '=' in the value, so k=a=b
                // gives "a=b". A number beyond int range still matches, and Integer.valueOf then
                // throws.
                arguments.put(pair[0], pair[1].matches("-?\\d+") ? (Object) Integer.valueOf(pair[1]) : pair[1]);
            }
            System.out.println(spec.trim() + " -> " + call(activity, words[0], words[1], arguments));
        }
    }

    /**
     * What the host adds: the installed package at sourceDir and an ANDROID_ID.
     */
    static MainActivity open(File apk, String androidId) throws IOException {
        // Cleared so that a controller left from an earlier activity is not reused.
        service = null;
        // setup() runs onCreate, so configureFlutterEngine has registered the channels before any
        // call is sent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (apk != null) {
            // The copy goes where Robolectric's application info points, and its missing parent
            // folders are made first.
            File installed = new File(activity.getApplicationInfo().sourceDir);
            installed.getParentFile().mkdirs();
            Files.copy(apk.toPath(), installed.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        return activity;
    }

    /**
     * If no stream handler is registered under EVENT_CHANNEL, the lookup gives null and onListen
     * throws.
     */
    static void listen(MainActivity activity, EventChannel.EventSink sink) {
        ((EventChannel.StreamHandler) executor(activity).getMessageHandler(MainActivity.EVENT_CHANNEL)).onListen(null, sink);
    }

    /**
     * Sends one call through the named channel, lets the host run what it started, and returns the
     * answer as text.
     */
    static String call(MainActivity activity, String channel, String method, Object arguments) {
        // Stays "no answer" if the handler replies after the looper is idled or never replies. The
        // array lets the anonymous Result write it.
        String[] answer = {"no answer"};
        ((MethodChannel.MethodCallHandler) executor(activity).getMessageHandler(channel)).onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = "success: " + result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer[0] = "error: " + errorCode + ": " + errorMessage;
            }

            @Override
            public void notImplemented() {
                answer[0] = "not implemented";
            }
        });
        // Robolectric records service starts and stops; the host runs them as Android would.
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // Only one recorded start and one recorded stop are taken per call. The controller's
        // onCreate runs once, and every start uses startId 1.
        Intent started = application.getNextStartedService();
        if (started != null) {
            if (service == null) {
                service = Robolectric.buildService(AccelProxyService.class, started).create();
            }
            service.withIntent(started).startCommand(0, 1);
        }
        // The stop check runs after the start, so a call that both starts and stops the service
        // creates it and then destroys it.
        if (application.getNextStoppedService() != null && service != null) {
            service.destroy();
            service = null;
        }
        // Idling before answer[0] is read lets a result that was posted to the main looper land in
        // the answer.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    static DartExecutor executor(MainActivity activity) {
        return activity.getFlutterEngine().getDartExecutor();
    }
}
