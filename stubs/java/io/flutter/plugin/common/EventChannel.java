/*
 * Stand-in for Flutter's EventChannel (Flutter's embedding is not on any registry we reach): a
 * "listen" call arriving on its name through the messenger goes to the handler's onListen with a
 * sink whose events are sent back on the same name; "cancel" goes to onCancel. The default codec
 * here is JSONMethodCodec.
 */
package io.flutter.plugin.common;

import java.util.concurrent.atomic.AtomicReference;

public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public EventChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, JSONMethodCodec.INSTANCE);
    }

    public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setStreamHandler(final StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        final AtomicReference<EventSink> activeSink = new AtomicReference<>();
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            if ("listen".equals(call.method)) {
                EventSink sink = new EventSink() {
                    // No end flag is kept, so after endOfStream a current sink still sends;
                    // Flutter's sink ignores all calls once its stream has ended.
                    private boolean current() {
                        return activeSink.get() == this;
                    }

                    @Override
                    public void success(Object event) {
                        if (current()) messenger.send(name, codec.encodeSuccessEnvelope(event));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        if (current()) messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void endOfStream() {
                        if (current()) messenger.send(name, null);
                    }
                };
                // Here and in the cancel branch, a throw from onCancel escapes with no reply;
                // Flutter catches it, logging it here and replying with an error envelope there.
                if (activeSink.getAndSet(sink) != null) handler.onCancel(null);
                try {
                    handler.onListen(call.arguments, sink);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } catch (RuntimeException e) {
                    activeSink.set(null);
                    reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
                }
            } else if ("cancel".equals(call.method)) {
                if (activeSink.getAndSet(null) != null) {
                    handler.onCancel(call.arguments);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } else {
                    reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
                }
            } else {
                reply.reply(null);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
