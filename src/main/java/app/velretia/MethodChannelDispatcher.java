package app.velretia;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import top.hub51.drama.MainActivity;

/**
 * Each instance forwards every call to the one MainActivity handler chosen by route at
 * construction.
 */
public final class MethodChannelDispatcher implements MethodChannel.MethodCallHandler {

    // Selects which MainActivity handler receives the call
    public final int route;
    public final MainActivity activity;

    public MethodChannelDispatcher(MainActivity activity, int route) {
        this.route = route;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Routes 0 to 3 map to fixed handlers. Any other value, including a negative one, goes to
        // handleAccel.
        switch (route) {
            case 0:
                MainActivity.handleDisguise(activity, methodCall, result);
                return;
            case 1:
                MainActivity.handleReadChannelCode(activity, methodCall, result);
                return;
            case 2:
                MainActivity.handleShare(activity, methodCall, result);
                return;
            case 3:
                MainActivity.handleDeviceId(activity, methodCall, result);
                return;
            default:
                MainActivity.handleAccel(activity, methodCall, result);
                return;
        }
    }
}
