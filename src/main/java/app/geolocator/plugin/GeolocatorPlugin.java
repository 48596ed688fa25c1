package app.geolocator.plugin;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.geolocator.plugin.location.LocationServiceManager;
import app.geolocator.plugin.status.StatusEventListener;

/**
 * Sets up both plugin channels when attached to the engine, and the listeners when attached to an
 * activity.
 */
public class GeolocatorPlugin implements i.a.b.b.h.a_2, i.a.b.b.h.c.a_2 {

    @Nullable
    public i.a.c.a.k_2.c_2 pluginRegistrar;
    @Nullable
    public i.a.b.b.h.c.c_2 activityBinding;
    @Nullable
    public MethodCallHandlerImpl methodHandler;
    @Nullable
    public PositionUpdatesStreamHandler streamHandler;

    public final StatusEventListener statusListener = new StatusEventListener();
    public final LocationServiceManager permissionManager = new LocationServiceManager(statusListener);

    /**
     * Each attach makes new handlers, so no channel state carries over from an earlier engine.
     */
    @Override
    public void onAttachedToEngine(@NonNull i.a.b.b.h.a_2.b binding) {
        methodHandler = new MethodCallHandlerImpl(statusListener, permissionManager);
        Context methodContext = binding.a;
        i.a.c.a.b methodMessenger = binding.c;
        if (methodHandler.channel != null) {
            methodHandler.stopListening();
        }
        methodHandler.channel = new i.a.c.a.i_2(methodMessenger, "flutter.baseflow.com/geolocator");
        methodHandler.channel.a(methodHandler);
        methodHandler.context = methodContext;

        streamHandler = new PositionUpdatesStreamHandler(permissionManager);
        Context streamContext = binding.a;
        i.a.c.a.b streamMessenger = binding.c;
        if (streamHandler.channel != null) {
            streamHandler.stopListening();
        }
        streamHandler.channel = new i.a.c.a.c_2(streamMessenger, "flutter.baseflow.com/geolocator_updates");
        streamHandler.channel.a(streamHandler);
        streamHandler.context = streamContext;

    }

    /**
     * Passes null to each channel before dropping it. Both handler fields end up null, so a later
     * attach starts fresh.
     */
    @Override
    public void onDetachedFromEngine(@NonNull i.a.b.b.h.a_2.b binding) {
        if (methodHandler != null) {
            i.a.c.a.i_2 methodChannel = methodHandler.channel;
            if (methodChannel != null) {
                methodChannel.a(null);
                methodHandler.channel = null;
            }
            methodHandler = null;
        }

        if (streamHandler != null) {
            i.a.c.a.c_2 eventChannel = streamHandler.channel;
            if (eventChannel != null) {
                eventChannel.a(null);
                streamHandler.channel = null;
            }
            streamHandler = null;
        }
    }

    /**
     * Gives both handlers the current activity before any listener registration.
     */
    @Override
    public void onAttachedToActivity(@NonNull i.a.b.b.h.c.c_2 binding) {
        if (methodHandler != null) {
            methodHandler.activity = ((i.a.b.b.c_2.c_3) binding).a;
        }

        if (streamHandler != null) {
            streamHandler.activity = ((i.a.b.b.c_2.c_3) binding).a;
        }

        activityBinding = binding;

        // With a registrar, the listeners go on the registrar and also on its binding when there
        // is one.
        if (pluginRegistrar != null) {
            // Register with the registrar and, when it has one, with its activity binding.
            i.a.b.b.h.g.b registrar = (i.a.b.b.h.g.b) pluginRegistrar;
            registrar.c.add(permissionManager);
            i.a.b.b.h.c.c_2 registrarBinding = registrar.g;
            if (registrarBinding != null) {
                ((i.a.b.b.c_2.c_3) registrarBinding).d.add(permissionManager);
            }
            registrar.b.add(statusListener);
            registrarBinding = registrar.g;
            if (registrarBinding != null) {
                ((i.a.b.b.c_2.c_3) registrarBinding).c.add(statusListener);
            }
        } else if (activityBinding != null) {
            ((i.a.b.b.c_2.c_3) activityBinding).d.add(permissionManager);
            ((i.a.b.b.c_2.c_3) activityBinding).c.add(statusListener);
        }

    }

    /**
     * Removes the listeners only from the binding stored at attach time.
     */
    @Override
    public void onDetachedFromActivity() {
        if (methodHandler != null) {
            methodHandler.activity = null;
        }

        if (streamHandler != null) {
            streamHandler.activity = null;
        }

        if (activityBinding != null) {
            ((i.a.b.b.c_2.c_3) activityBinding).d.remove(permissionManager);
            ((i.a.b.b.c_2.c_3) activityBinding).c.remove(statusListener);
        }
    }

    /**
     * Detach for config changes runs first, so the listeners are removed before they are added
     * again.
     */
    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull i.a.b.b.h.c.c_2 binding) {
        this.onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        this.onDetachedFromActivity();
    }
}
