package app.geolocator.plugin;

import app.geolocator.plugin.errors.ErrorCallback;
import app.geolocator.plugin.errors.LocationError;

public final class ErrorListenerAdapter implements ErrorCallback {
    private final i.a.c.a.i_2.d_2 sink;

    public ErrorListenerAdapter(i.a.c.a.i_2.d_2 sink) {
        this.sink = sink;
    }

    /**
     * Forwards the error text and code to the sink, with null as the third argument.
     */
    @Override
    public final void onError(LocationError error) {
        sink.a(error.toString(), error.getErrorCode(), null);
    }
}
