package app.velretia;

import io.flutter.plugin.common.EventChannel;

import top.hub51.drama.net.AccelProxyService;

/**
 * Hands the current sink to AccelProxyService on listen and clears it with null on cancel.
 */
public final class EventStreamHandler implements EventChannel.StreamHandler {
    @Override
    public final void onListen(Object arguments, EventChannel.EventSink events) {
        AccelProxyService.Companion.setEventSink(events);
    }

    @Override
    public final void onCancel(Object arguments) {
        AccelProxyService.Companion.setEventSink(null);
    }
}
