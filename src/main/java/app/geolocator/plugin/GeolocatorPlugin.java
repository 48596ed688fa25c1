/*
 * Binds the location features to the Flutter engine. Attaching to the engine creates a method-call
 * handler and a position-update stream handler that share one StatusEventListener and one
 * LocationServiceManager, binds each to its channel and gives it the application context. Activity
 * callbacks then hand both handlers the current Activity and register the shared manager and
 * listener for activity and permission results; config-change callbacks reuse the same paths.
 * Handlers receive an activity only if engine attachment happened first, since each is
 * null-checked.
 */
package app.geolocator.plugin;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.geolocator.plugin.location.LocationServiceManager;
import app.geolocator.plugin.status.StatusEventListener;

public class GeolocatorPlugin implements io.flutter.embedding.engine.plugins.FlutterPlugin, io.flutter.embedding.engine.plugins.activity.ActivityAware {

    @Nullable
    public io.flutter.plugin.common.PluginRegistry.Registrar pluginRegistrar;
    @Nullable
    public io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding activityBinding;
    @Nullable
    public MethodCallHandlerImpl methodHandler;
    @Nullable
    public PositionUpdatesStreamHandler streamHandler;

    public final StatusEventListener statusListener = new StatusEventListener();
    public final LocationServiceManager permissionManager = new LocationServiceManager(statusListener);

    @Override
    public void onAttachedToEngine(@NonNull io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding binding) {
        methodHandler = new MethodCallHandlerImpl(statusListener, permissionManager);
        Context methodContext = binding.getApplicationContext();
        io.flutter.plugin.common.BinaryMessenger methodMessenger = binding.getBinaryMessenger();
        // Unbinds a channel the handler may already hold before a new one replaces it, so no stale
        // channel keeps routing calls to it.
        if (methodHandler.channel != null) {
            methodHandler.stopListening();
        }
        methodHandler.channel = new io.flutter.plugin.common.MethodChannel(methodMessenger, "flutter.baseflow.com/geolocator");
        methodHandler.channel.setMethodCallHandler(methodHandler);
        // Both handlers get the application context here; the Activity arrives separately in
        // onAttachedToActivity.
        methodHandler.context = methodContext;

        streamHandler = new PositionUpdatesStreamHandler(permissionManager);
        Context streamContext = binding.getApplicationContext();
        io.flutter.plugin.common.BinaryMessenger streamMessenger = binding.getBinaryMessenger();
        if (streamHandler.channel != null) {
            streamHandler.stopListening();
        }
        streamHandler.channel = new io.flutter.plugin.common.EventChannel(streamMessenger, "flutter.baseflow.com/geolocator_updates");
        streamHandler.channel.setStreamHandler(streamHandler);
        streamHandler.context = streamContext;

    }

    @Override
    public void onDetachedFromEngine(@NonNull io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding binding) {
        if (methodHandler != null) {
            io.flutter.plugin.common.MethodChannel methodChannel = methodHandler.channel;
            // Clearing the call handler stops the engine from delivering further calls to the
            // dropped handler.
            if (methodChannel != null) {
                methodChannel.setMethodCallHandler(null);
                methodHandler.channel = null;
            }
            methodHandler = null;
        }

        if (streamHandler != null) {
            io.flutter.plugin.common.EventChannel eventChannel = streamHandler.channel;
            if (eventChannel != null) {
                eventChannel.setStreamHandler(null);
                streamHandler.channel = null;
            }
            streamHandler = null;
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding binding) {
        if (methodHandler != null) {
            methodHandler.activity = binding.getActivity();
        }

        if (streamHandler != null) {
            streamHandler.activity = binding.getActivity();
        }

        activityBinding = binding;

        // A registrar, when set, takes the listeners instead of the activity binding; the two
        // branches are exclusive.
        if (pluginRegistrar != null) {
            // Register with the registrar and, when it has one, with its activity binding.
            pluginRegistrar.addActivityResultListener(permissionManager);
            pluginRegistrar.addRequestPermissionsResultListener(statusListener);
        } else if (activityBinding != null) {
            activityBinding.addActivityResultListener(permissionManager);
            activityBinding.addRequestPermissionsResultListener(statusListener);
        }

    }

    @Override
    public void onDetachedFromActivity() {
        if (methodHandler != null) {
            methodHandler.activity = null;
        }

        if (streamHandler != null) {
            streamHandler.activity = null;
        }

        // Removes from the saved binding the same manager and listener that the attach path adds
        // to it.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(permissionManager);
            activityBinding.removeRequestPermissionsResultListener(statusListener);
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding binding) {
        // Runs the full attach path, so listeners removed during the config-change detach are
        // added back on the new binding.
        this.onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        this.onDetachedFromActivity();
    }
}
