/*
 * Dispatches method-channel calls by name to the permission listener and the location service
 * manager, and replies on the Result for each call. Permission requests and the settings screen
 * answer later, through adapters or callbacks that hold the Result. getCurrentPosition registers a
 * provider with the shared manager and unregisters it after the first position or any error. The
 * activity and context fields are set from outside and read at call time, and stopListening
 * detaches the handler from its channel.
 */
package app.geolocator.plugin;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.animation.mapping.LocationMapper;
import app.geolocator.plugin.errors.ErrorCallback;
import app.geolocator.plugin.errors.LocationError;
import app.geolocator.plugin.location.LocationOptions;
import app.geolocator.plugin.location.LocationProvider;
import app.geolocator.plugin.location.LocationServiceManager;
import app.geolocator.plugin.status.StatusEventListener;

import java.util.Map;

/**
 * Answers the calls on the plugin's method channel: permission status and request, location
 * service status and settings, and a single current position.
 */
public class MethodCallHandlerImpl implements io.flutter.plugin.common.MethodChannel.MethodCallHandler {

    public final StatusEventListener statusListener;
    public final LocationServiceManager serviceManager;

    @Nullable
    public io.flutter.plugin.common.MethodChannel channel;

    @Nullable
    public Activity activity;
    @Nullable
    public Context context;

    public MethodCallHandlerImpl(StatusEventListener statusListener, LocationServiceManager serviceManager) {
        this.statusListener = statusListener;
        this.serviceManager = serviceManager;
    }

    /**
     * Does nothing when there is no channel.
     */
    public void stopListening() {
        if (channel == null) {
            return;
        }
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(@NonNull io.flutter.plugin.common.MethodCall call,
                             @NonNull io.flutter.plugin.common.MethodChannel.Result result) {
        switch (call.method) {
            case "checkPermission":
                result.success(statusListener.checkStatus(context).getStatus());
                break;
            case "requestPermission":
                statusListener.requestPermission(activity, new PermissionStatusAdapter(result),
                        new ErrorListenerAdapter(result));
                break;
            case "isLocationServiceEnabled":
                result.success(LocationServiceManager.isLocationServiceEnabled(context));
                break;
            case "openLocationSettings":
                // Copied into a local so the reply reads the context held when settings were
                // opened, even if the field changes before the user returns.
                Context currentContext = context;
                // False means there is no activity, so the reply is the ACTIVITY_MISSING error
                // instead of the later enabled flag.
                if (!serviceManager.openLocationSettings(activity,
                        () -> result.success(LocationServiceManager.isLocationServiceEnabled(currentContext)))) {
                    new ErrorListenerAdapter(result).onError(LocationError.ACTIVITY_MISSING);
                }
                break;
            case "getCurrentPosition":
                onGetCurrentPosition((Map<String, Object>) call.arguments, result);
                break;
            default:
                // Unknown method names get notImplemented, so the caller still receives an answer.
                result.notImplemented();
                break;
        }
    }

    /**
     * Arguments as for the position stream. Replies with the first position and then removes
     * the provider, which is also removed on any error.
     */
    private void onGetCurrentPosition(Map<String, Object> argumentMap,
                                      io.flutter.plugin.common.MethodChannel.Result result) {
        boolean forceLocationManager = (boolean) argumentMap.get("forceAndroidLocationManager");
        LocationOptions options = LocationOptions.fromMap(argumentMap);
        LocationProvider provider = serviceManager.createLocationProvider(context, forceLocationManager, options);

        // Captured like the context above, so the permission prompt and the provider use the same
        // activity.
        Activity currentActivity = activity;
        ErrorStreamHandler errorSink = new ErrorStreamHandler(result);
        // Both the checks and the provider report through this, so a failure at either stage
        // unregisters the provider before replying.
        ErrorCallback errorCallback = error -> {
            serviceManager.removeLocationProvider(provider);
            errorSink.onError(error);
        };

        // Registered before the checks, which may wait on a permission dialog, so the manager
        // holds it for the whole request.
        serviceManager.locationProviders.add(provider);
        serviceManager.checkAndRun(context, currentActivity,
                () -> provider.startPositionUpdates(currentActivity, location -> {
                    // Updates are stopped before replying, since the Result takes a single reply.
                    serviceManager.removeLocationProvider(provider);
                    result.success(LocationMapper.toMap(location));
                }, errorCallback),
                errorCallback);
    }
}
