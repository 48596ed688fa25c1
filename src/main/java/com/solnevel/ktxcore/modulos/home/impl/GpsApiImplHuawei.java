/*
 * Gets the device location through Huawei Mobile Services and passes each fix to a
 * LocationComunication callback. The constructor asks for missing location permissions, builds a
 * callback that forwards a batch of locations and then cancels the request, and starts
 * high-accuracy updates at once. No HuaweiApiClient is built here and onStart is empty, so
 * onConnected runs only if a client elsewhere registers this object. When it does run, it reports
 * the last known location and requests updates again, and onDestroy removes them.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import com.huawei.hmf.tasks.OnSuccessListener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.maps.LocationSource;

public class GpsApiImplHuawei extends GpsApiImplBase implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener, LocationSource.OnLocationChangedListener {

    // =======================================================================================
    // ************************************* my attributes **************************************
    // =======================================================================================

    public Location mLocation;

    /**
     * Rebuilt on every startLocationUpdates call from the interval fields in the base class.
     */
    public LocationRequest locationRequest;
    /**
     * The same instance must be passed to removeLocationUpdates to cancel the request made with
     * it.
     */
    public LocationCallback locationCallback;

    public LocationComunication locationComunication;
    public FusedLocationProviderClient fusedLocationProviderClient;

    // =======================================================================================
    // ************************************* my constructor *************************************
    // =======================================================================================

    public GpsApiImplHuawei(Activity activity, Context context, LocationComunication locationComunication) {
        this.activity = activity;
        this.context = context;
        this.locationComunication = locationComunication;

        // Created before startLocationUpdates runs at the end of the constructor, which needs it.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this.activity);

        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only permissions not yet granted are requested, with ALL_PERMISSIONS_RESULT as the
        // request code.
        permissionsToRequest = findUnAskedPermissions(permissions);
        //get the permissions we have asked for before but are not granted..
        //we will store this in a global list to access later.


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime requests exist from API 23; an empty list skips the dialog.
            if (permissionsToRequest.size() > 0)
                activity.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
        }

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A null result is ignored, and the request stays active.
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    locationComunication.locationChange(location);
                }
                // one result is enough, stop the updates
                stopLocationUpdates();
            }
        };


        // Updates start here, whether or not the permissions have been granted yet.
        startLocationUpdates();
    }

    // =================================================================================
    // implementation android gps methods
    // =================================================================================

    public void onStart() {

    }

    @Override
    public void startLocationUpdates() {

        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // the updates are requested anyway; permissions are asked for in the constructor
        }

        // A null looper delivers the callbacks on the calling thread's looper.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    @Override
    public void stopLocationUpdates() {
        // Runs from the callback after the first batch and again from onDestroy.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }


    public void onDestroy() {
        stopLocationUpdates();
    }

    // =================================================================================
    // implementation huawei gps methods
    // =================================================================================


    @Override
    public void onConnected() {
        // Without either location permission, nothing is read and updates are not restarted.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The success handler stores and forwards only a non-null last location; updates are then
        // requested again.
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            mLocation = location;
                            locationComunication.locationChange(mLocation);
                        }
                    }
                });
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Fixes arrive through locationCallback, not through this listener, so this override stays
     * empty.
     */
    @Override
    public void onLocationChanged(Location location) {

    }


}
