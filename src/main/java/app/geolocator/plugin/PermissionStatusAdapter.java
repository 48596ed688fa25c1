/*
 * Replies to a Flutter method call with the status event's integer status as a successful result,
 * boxed as an Integer for the channel codec.
 */
package app.geolocator.plugin;

import app.geolocator.plugin.status.StatusEvent;
import app.geolocator.plugin.status.StatusEventHandler;

public final class PermissionStatusAdapter implements StatusEventHandler {
    private final io.flutter.plugin.common.MethodChannel.Result sink;

    public PermissionStatusAdapter(io.flutter.plugin.common.MethodChannel.Result sink) {
        this.sink = sink;
    }

    @Override
    public final void onStatus(StatusEvent event) {
        sink.success(Integer.valueOf(event.getStatus()));
    }
}
