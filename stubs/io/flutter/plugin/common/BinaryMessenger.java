// Stand-in for Flutter's BinaryMessenger: handlers are kept as objects, not byte codecs.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, Object handler);

    Object getMessageHandler(String channel);
}
