/*
 * Serves the position-update event channel. Each listen turns the argument map into location
 * options, asks the shared LocationServiceManager for a provider, registers it, and starts updates
 * through checkAndRun, sending each location as a map event and each failure as an error event.
 * Cancelling removes the provider from the most recent listen. Context and activity come from
 * fields the plugin fills; activity may still be null.
 */
package app.geolocator.plugin;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import app.animation.mapping.LocationMapper;
import app.geolocator.plugin.errors.ErrorCallback;
import app.geolocator.plugin.location.LocationCallback;
import app.geolocator.plugin.location.LocationOptions;
import app.geolocator.plugin.location.LocationProvider;
import app.geolocator.plugin.location.LocationServiceManager;

import java.util.Map;

public class PositionUpdatesStreamHandler implements io.flutter.plugin.common.EventChannel.StreamHandler {

    public final LocationServiceManager serviceManager;

    @Nullable
    public io.flutter.plugin.common.EventChannel channel;

    @Nullable
    public LocationProvider locationProvider;

    @Nullable
    public Activity activity;
    @Nullable
    public Context context;

    public PositionUpdatesStreamHandler(LocationServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    public void stopListening() {
        if (channel == null) {
            return;
        }
        channel.setStreamHandler(null);
        channel = null;
    }

    @Override
    public void onListen(Object arguments, io.flutter.plugin.common.EventChannel.EventSink events) {
        // Arguments must be a map; anything else throws ClassCastException here.
        Map<String, Object> argumentMap = (Map<String, Object>) arguments;

        // Unboxing fails with NullPointerException if the key is missing.
        boolean forceLocationManager = (boolean) argumentMap.get("forceAndroidLocationManager");

        LocationOptions options = LocationOptions.fromMap(argumentMap);

        locationProvider = serviceManager.createLocationProvider(context, forceLocationManager,
                options);

        // Copies the fields into locals so the callbacks use the activity and provider from this
        // listen, even if the fields change later.
        Activity currentActivity = activity;
        LocationProvider provider = locationProvider;
        LocationCallback positionCallback = location -> {
            Map<String, Object> position = LocationMapper.toMap(location);
            events.success(position);
        };
        ErrorCallback errorCallback = error ->
                events.error(error.toString(), error.getErrorCode(), null);

        // Registration precedes checkAndRun, which receives the start-updates action and the same
        // error callback used for stream errors.
        serviceManager.locationProviders.add(provider);
        serviceManager.checkAndRun(context, currentActivity,
                () -> provider.startPositionUpdates(currentActivity, positionCallback, errorCallback),
                errorCallback);
    }

    @Override
    public void onCancel(Object object) {
        // locationProvider holds the provider from the latest listen; earlier ones are not reached
        // through this field.
        if (locationProvider != null) {
            serviceManager.removeLocationProvider(locationProvider);
        }
    }
}
