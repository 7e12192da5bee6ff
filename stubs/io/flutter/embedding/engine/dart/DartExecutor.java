// Stand-in for Flutter's DartExecutor: no Dart runs, so it remembers each channel's handler by
// name and a caller playing the Dart side looks it up with getMessageHandler.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Flutter's messenger has no such lookup, and its handlers receive encoded bytes.
     */
    @Override
    public Object getMessageHandler(String channel) {
        return handlers.get(channel);
    }
}
