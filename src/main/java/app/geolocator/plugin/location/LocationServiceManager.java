package app.geolocator.plugin.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.location.LocationManagerCompat;

import app.geolocator.plugin.errors.ErrorCallback;
import app.geolocator.plugin.errors.LocationError;
import app.geolocator.plugin.status.StatusEvent;
import app.geolocator.plugin.status.StatusEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the location providers and keeps those in use, checks that location services and the
 * location permission are on before a provider starts, and opens the location settings.
 */
public class LocationServiceManager implements io.flutter.plugin.common.PluginRegistry.ActivityResultListener {
    static final int REQUEST_LOCATION_SETTINGS = 0x4753;

    public final List<LocationProvider> locationProviders = new ArrayList<>();

    private final StatusEventListener statusListener;

    @Nullable
    private Runnable pendingSettingsReturn;

    public LocationServiceManager(StatusEventListener statusListener) {
        this.statusListener = statusListener;
    }

    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }

    public LocationProvider createLocationProvider(Context context, boolean forceAndroidLocationManager,
                                                   LocationOptions options) {
        return new LocationProvider(context, forceAndroidLocationManager, options);
    }

    /**
     * Stops the provider's updates and forgets it.
     */
    public void removeLocationProvider(LocationProvider provider) {
        provider.stopPositionUpdates();
        locationProviders.remove(provider);
    }

    /**
     * Runs the task when location services are on and a location permission is held, asking the
     * user for the permission first when none is. Otherwise reports the error.
     */
    public void checkAndRun(Context context, @Nullable Activity activity, Runnable task, ErrorCallback errorCallback) {
        if (!isLocationServiceEnabled(context)) {
            errorCallback.onError(LocationError.LOCATION_SERVICES_DISABLED);
            return;
        }
        if (statusListener.checkStatus(context).getStatus() != StatusEvent.DENIED) {
            task.run();
            return;
        }
        statusListener.requestPermission(activity, event -> {
            if (event.getStatus() == StatusEvent.DENIED) {
                errorCallback.onError(LocationError.PERMISSION_DENIED);
            } else {
                task.run();
            }
        }, errorCallback);
    }

    /**
     * Opens the location settings; onReturn runs when the user comes back. False when there is
     * no activity to open them from.
     */
    public boolean openLocationSettings(@Nullable Activity activity, Runnable onReturn) {
        if (activity == null) {
            return false;
        }
        pendingSettingsReturn = onReturn;
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS);
        return true;
    }

    /**
     * The settings screen gives no result code worth reading, so only the return is handled.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOCATION_SETTINGS || pendingSettingsReturn == null) {
            return false;
        }
        Runnable onReturn = pendingSettingsReturn;
        pendingSettingsReturn = null;
        onReturn.run();
        return true;
    }
}
