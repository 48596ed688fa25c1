/*
 * Computes the permission level from the fine and coarse grants and runs at most one permission
 * request at a time. requestPermission stores the handler in pendingHandler and asks for both
 * permissions. The activity's answer arrives in onRequestPermissionsResult, which turns the
 * granted entries into a status, clears pendingHandler and hands the status on. Errors go straight
 * to the ErrorCallback and leave pendingHandler untouched.
 */
package app.geolocator.plugin.status;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.geolocator.plugin.errors.ErrorCallback;
import app.geolocator.plugin.errors.LocationError;

/**
 * Reads the location permission status and asks the user for it, one request at a time. The
 * answer comes back through the activity's permission results.
 */
public class StatusEventListener implements io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener {
    /**
     * Request code that ties a permissions result to this listener; results with other codes are
     * passed over by returning false.
     */
    static final int REQUEST_PERMISSIONS = 0x4750;

    @Nullable
    private StatusEventHandler pendingHandler;

    public StatusEvent checkStatus(Context context) {
        return StatusEvent.fromGrants(granted(context, Manifest.permission.ACCESS_FINE_LOCATION),
                granted(context, Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(@Nullable Activity activity, StatusEventHandler handler, ErrorCallback errorCallback) {
        // The activity check comes first, so a missing activity never leaves a handler pending.
        if (activity == null) {
            errorCallback.onError(LocationError.ACTIVITY_MISSING);
            return;
        }
        if (pendingHandler != null) {
            errorCallback.onError(LocationError.PERMISSION_REQUEST_IN_PROGRESS);
            return;
        }
        pendingHandler = handler;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSIONS);
    }

    /**
     * Handles only this listener's request; an answer with no grants (a dismissed dialog) is
     * DENIED.
     */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS || pendingHandler == null) {
            return false;
        }
        boolean fine = false;
        boolean coarse = false;
        // Bounded by both arrays, so mismatched lengths cannot index past either. Example: [fine,
        // coarse] with [denied, granted] sets only coarse, giving APPROXIMATE; empty arrays give
        // DENIED.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                fine = true;
            } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])) {
                coarse = true;
            }
        }
        StatusEventHandler handler = pendingHandler;
        // Cleared before the call, so the handler can start a new request without getting
        // PERMISSION_REQUEST_IN_PROGRESS.
        pendingHandler = null;
        handler.onStatus(StatusEvent.fromGrants(fine, coarse));
        return true;
    }
}
