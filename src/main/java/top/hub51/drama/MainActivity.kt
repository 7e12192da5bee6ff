package top.hub51.drama

import android.content.Intent
import android.provider.Settings
import app.velretia.ApkSigningBlockReader
import app.velretia.DebugDetector
import app.velretia.EventStreamHandler
import app.velretia.MethodChannelDispatcher
import app.velretia.buildShareApk
import app.velretia.shareFile
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import top.hub51.drama.net.AccelProxyService

class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor
        // A channel's index in the list is its MethodChannelDispatcher route.
        METHOD_CHANNELS.forEachIndexed { route, name ->
            MethodChannel(messenger, name).setMethodCallHandler(MethodChannelDispatcher(this, route))
        }
        EventChannel(messenger, EVENT_CHANNEL).setStreamHandler(EventStreamHandler())
    }

    companion object {
        val METHOD_CHANNELS = listOf("native/disguise", "native/channel_code", "native/share", "native/device_id", "native/accel")
        const val EVENT_CHANNEL = "native/accel_events"

        /**
         * Answers the tags of the debug checks that fired; the Flutter side decides what to show.
         */
        @JvmStatic
        fun handleDisguise(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
            result.success(DebugDetector.collectDebugSignals())
        }

        @JvmStatic
        fun handleReadChannelCode(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
            result.success(ApkSigningBlockReader.readChannelId(activity.applicationInfo.sourceDir))
        }

        @JvmStatic
        fun handleShare(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
            val file = try {
                buildShareApk(activity, call.argument<String>("inviteCode") ?: "")
            } catch (e: Exception) {
                // A malformed or unsigned package ends the build with an exception.
                result.error("share_failed", e.message, null)
                return
            }
            if (file == null) {
                result.error("share_failed", "share package not built", null)
                return
            }
            shareFile(activity, file, "application/vnd.android.package-archive", "分享")
            result.success(file.path)
        }

        @JvmStatic
        fun handleDeviceId(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
            result.success(Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID))
        }

        @JvmStatic
        fun handleAccel(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
            val intent = Intent(activity, AccelProxyService::class.java)
            when (call.method) {
                "start" -> {
                    intent.putExtra(AccelProxyService.EXTRA_HOST, call.argument<String>("host"))
                    intent.putExtra(AccelProxyService.EXTRA_PORT, call.argument<Int>("port") ?: 0)
                    activity.startService(intent)
                    result.success(true)
                }
                "stop" -> {
                    activity.stopService(intent)
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        }
    }
}
