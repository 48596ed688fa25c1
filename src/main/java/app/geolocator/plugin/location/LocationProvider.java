/*
 * Requests updates from one platform location provider, chosen at each start, and forwards each
 * fix to a LocationCallback and each failure to an ErrorCallback. At most one listener is
 * registered at a time: startPositionUpdates clears any earlier one, and the listener field marks
 * the current registration, which stopPositionUpdates removes. The choice depends on what is
 * enabled at start, the force flag and the requested accuracy.
 */
package app.geolocator.plugin.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.geolocator.plugin.errors.ErrorCallback;
import app.geolocator.plugin.errors.LocationError;

import java.util.List;

/**
 * Position updates from Android's LocationManager, with the options of one request.
 */
public class LocationProvider {
    /** LocationManager.FUSED_PROVIDER, which exists from API 31. */
    private static final String FUSED_PROVIDER = "fused";

    private final LocationManager locationManager;
    private final boolean forceAndroidLocationManager;
    private final LocationOptions options;

    @Nullable
    private LocationListener listener;

    public LocationProvider(Context context, boolean forceAndroidLocationManager, LocationOptions options) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.forceAndroidLocationManager = forceAndroidLocationManager;
        this.options = options;
    }

    /**
     * The platform's fused provider unless forced off; else GPS for high accuracy, then network,
     * GPS and passive. Null when no provider is enabled.
     */
    @Nullable
    private String chooseProvider() {
        // Only enabled providers are listed, so a returned name was usable at the moment of the
        // check.
        List<String> enabled = locationManager.getProviders(true);
        if (!forceAndroidLocationManager && enabled.contains(FUSED_PROVIDER)) {
            return FUSED_PROVIDER;
        }
        // Example: with fused absent or forced off and network and gps enabled, accuracy 4 gives
        // gps, while accuracy 2 falls through to the loop and gives network.
        if (options.accuracy >= LocationOptions.ACCURACY_HIGH && enabled.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            if (enabled.contains(provider)) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Replaces any earlier updates of this provider. Updates arrive on the main looper; the
     * activity may be null, as LocationManager needs none.
     */
    public void startPositionUpdates(@Nullable Activity activity, LocationCallback locationCallback,
                                     ErrorCallback errorCallback) {
        // Clearing first keeps a single registration, so a second start never leaves an earlier
        // listener still sending positions.
        stopPositionUpdates();
        String provider = chooseProvider();
        if (provider == null) {
            errorCallback.onError(LocationError.LOCATION_SERVICES_DISABLED);
            return;
        }
        LocationListener updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                locationCallback.onPosition(location);
            }

            @Override
            public void onProviderDisabled(String disabled) {
                // The listener == this check ignores a listener that was already replaced or
                // stopped, so only the current one reports the error.
                if (provider.equals(disabled) && listener == this) {
                    stopPositionUpdates();
                    errorCallback.onError(LocationError.LOCATION_SERVICES_DISABLED);
                }
            }

            @Override
            public void onProviderEnabled(String enabled) {
            }

            @Override
            public void onStatusChanged(String changed, int status, Bundle extras) {
            }
        };
        try {
            // The interval in ms and the distance in metres come straight from the options; the
            // long distance widens to the float the platform takes.
            locationManager.requestLocationUpdates(provider, options.timeInterval, options.distanceFilter,
                    updates, Looper.getMainLooper());
            // Set only after the request succeeds, so a SecurityException leaves no listener
            // recorded and stopPositionUpdates then does nothing.
            listener = updates;
        } catch (SecurityException e) {
            errorCallback.onError(LocationError.PERMISSION_DENIED);
        }
    }

    /**
     * Calling this again, or before any start, does nothing because listener is null.
     */
    public void stopPositionUpdates() {
        if (listener != null) {
            locationManager.removeUpdates(listener);
            listener = null;
        }
    }
}
