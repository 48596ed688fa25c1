package app.geolocator.plugin;

import app.geolocator.plugin.status.StatusEvent;
import app.geolocator.plugin.status.StatusEventHandler;

/**
 * Forwards the status of each event to the sink as a boxed Integer.
 */
public final class PositionCallbackAdapter implements StatusEventHandler {
    private final i.a.c.a.i_2.d_2 sink;

    public PositionCallbackAdapter(i.a.c.a.i_2.d_2 sink) {
        this.sink = sink;
    }

    @Override
    public final void onPosition(StatusEvent location) {
        sink.a(Integer.valueOf(location.getStatus()));
    }
}
