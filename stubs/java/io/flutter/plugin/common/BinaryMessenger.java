/*
 * Stand-in for Flutter's BinaryMessenger (Flutter's embedding is not on any registry we reach):
 * the engine's message link between Dart and the platform. The stand-in FlutterEngine implements
 * it; the channels register their handlers on it and send through it.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
