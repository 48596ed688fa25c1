package app.geolocator.plugin.status;

/**
 * Receives the permission status once a permission request has been answered.
 */
public interface StatusEventHandler {
    void onStatus(StatusEvent event);
}
