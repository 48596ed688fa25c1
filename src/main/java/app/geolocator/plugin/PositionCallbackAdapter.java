package app.geolocator.plugin;

import app.geolocator.plugin.status.StatusEvent;
import app.geolocator.plugin.status.StatusEventHandler;

/**
 * Forwards the status of each event to the sink as a boxed Integer.
 */
public final class PositionCallbackAdapter implements StatusEventHandler {
    private final io.flutter.plugin.common.MethodChannel.Result sink;

    public PositionCallbackAdapter(io.flutter.plugin.common.MethodChannel.Result sink) {
        this.sink = sink;
    }

    @Override
    public final void onPosition(StatusEvent location) {
        sink.success(Integer.valueOf(location.getStatus()));
    }
}
