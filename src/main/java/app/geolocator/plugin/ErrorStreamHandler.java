/*
 * Forwards a location error to a Flutter method-call result as an error reply, with the error's
 * string form as the code and its error code as the message.
 */
package app.geolocator.plugin;

import app.geolocator.plugin.errors.ErrorCallback;
import app.geolocator.plugin.errors.LocationError;

public final class ErrorStreamHandler implements ErrorCallback {
    private final io.flutter.plugin.common.MethodChannel.Result sink;

    public ErrorStreamHandler(io.flutter.plugin.common.MethodChannel.Result sink) {
        this.sink = sink;
    }

    @Override
    public final void onError(LocationError error) {
        sink.error(error.toString(), error.getErrorCode(), null);
    }
}
