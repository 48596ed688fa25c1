package app.geolocator.plugin.errors;

/**
 * Receives the error that stopped a location request.
 */
public interface ErrorCallback {
    void onError(LocationError error);
}
