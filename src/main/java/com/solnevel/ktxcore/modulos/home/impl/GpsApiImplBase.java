/*
 * Holds the shared state and permission helpers for the location providers: the request intervals,
 * the location permissions and those still to ask for, and the activity and context that
 * subclasses set in their constructors. Subclasses supply startLocationUpdates and
 * stopLocationUpdates. findUnAskedPermissions filters the wanted list through hasPermission, and
 * resultPermission asks again for rejected permissions once a rationale dialog is accepted.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public abstract class GpsApiImplBase {

    // =======================================================================================
    // ************************************* my attributes **************************************
    // =======================================================================================

    // ===============================================================
    // controller and configuration of location
    // ===============================================================
    // Location updates intervals in milliseconds
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Milliseconds: updates every 15000 and no faster than every 5000. These are non-final fields,
     * read each time a subclass builds its request.
     */
    public long UPDATE_INTERVAL = 15000, FASTEST_INTERVAL = 5000;

    // ===============================================================
    // the gps configuration
    // ===============================================================
    public static final int ALL_PERMISSIONS_RESULT = 101;
    /**
     * Filled by the subclass constructors; the base class never adds to it.
     */
    public ArrayList<String> permissions = new ArrayList<>();
    /**
     * Cleared and refilled in resultPermission on each call, so it holds only the permissions
     * still missing at the latest call.
     */
    public ArrayList<String> permissionsRejected = new ArrayList<>();
    /**
     * Set by subclasses from findUnAskedPermissions; resultPermission iterates over it, so it must
     * be set before that call.
     */
    public ArrayList<String> permissionsToRequest;

    // =======================================================================================
    // ************************************* my context*************************************
    // =======================================================================================
    public Activity activity;
    public Context context;

    // =======================================================================================
    // ************************************* my callback ***********************************
    // =======================================================================================

    public interface LocationComunication {
        /**
         * Receives each fix from a provider's update callback or its last-known-location lookup.
         */
        void locationChange(Location location);
    }

    // =======================================================================================
    // ************************************* my methods *****************************************
    // =======================================================================================

    // =================================================================================
    // gps global configuration
    // =================================================================================

    public abstract void startLocationUpdates();

    public abstract void stopLocationUpdates();

    public boolean canMakeSmores() {
        // True from API 23 onward, the first level after LOLLIPOP_MR1.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }


    /*
     *  Metodo para obtener los permisos que aun no han sido concedidos
     *
     * */
    public ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : wanted) {
            // Keeps the order of wanted; an empty input gives an empty list.
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    public boolean hasPermission(String permission) {
        if (canMakeSmores()) {
            // On API 22 or lower, canMakeSmores is false and every permission counts as held
            // because it was granted at install. From API 23 the SDK test here is always false, so
            // the answer comes from checkSelfPermission.
            return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    /*
     *  Mostar un mesaje en caso de que el permiso no haya sido concedido
     *
     * */
    public void resultPermission() {
        // Fill list of permissions that are not granted
        permissionsRejected.clear();
        for (String perm : permissionsToRequest) {
            // Rechecks each requested permission, so those granted in the meantime are not counted
            // as rejected.
            if (!hasPermission(perm)) {
                permissionsRejected.add(perm);
            }
        }

        if (permissionsRejected.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the first rejected permission decides whether the rationale is shown; if
                // the system reports no rationale is needed, nothing is shown and nothing is asked
                // again.
                if (activity.shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                    showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                        activity.requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                }
                            });
                }
            }
        }
    }

    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Cancel has no listener, so it only closes the dialog without asking again.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
