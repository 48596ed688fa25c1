package app.geolocator.plugin.location;

import android.location.Location;

/**
 * Receives each position a provider finds.
 */
public interface LocationCallback {
    void onPosition(Location location);
}
