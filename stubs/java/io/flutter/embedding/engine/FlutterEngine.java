/*
 * Stand-in for Flutter's FlutterEngine (Flutter's embedding is not on any registry we reach): the
 * engine the home screen warms up ahead of time for the delivery module. Plugins added to it are
 * attached with the application context and the engine's messenger, and detached on destroy().
 * There is no Dart VM behind it: whoever plays the Dart side (a test) sends and listens through
 * getDartSide(), a stand-in member with no counterpart in Flutter.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine {

    private Context context;
    private final Messenger platformSide = new Messenger();
    private final Messenger dartSide = new Messenger();
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(this.context, platformSide);
    }

    public PluginRegistry getPlugins() {
        return plugin -> {
            plugins.add(plugin);
            plugin.onAttachedToEngine(pluginBinding);
        };
    }

    public BinaryMessenger getDartSide() {
        return dartSide;
    }

    public void destroy() {
        for (FlutterPlugin plugin : plugins) plugin.onDetachedFromEngine(pluginBinding);
        plugins.clear();
        context = null;
    }

    /** One end of the channels: what it sends goes to the handler that the other end set on that name. */
    private final class Messenger implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

        @Override
        public void send(String channel, ByteBuffer message) {
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            BinaryMessageHandler handler = (this == platformSide ? dartSide : platformSide).handlers.get(channel);
            BinaryReply reply = callback != null ? callback : ignored -> { };
            if (handler != null) handler.onMessage(message, reply);
            else reply.reply(null);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) handlers.remove(channel);
            else handlers.put(channel, handler);
        }
    }
}
