/*
 * Gets the device location through Google Play services and passes each fix to a
 * LocationComunication callback. The constructor asks for any missing location permissions, builds
 * a GoogleApiClient, and requests high-accuracy updates from the fused provider at once. The
 * location callback forwards the batch it receives and then cancels the request, so each request
 * yields a single batch. Once the client connects after onStart, the last known location is
 * reported if a permission is held and updates are requested again; onResume rechecks Play
 * services and onDestroy removes the updates.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

public class GpsApiImpl extends GpsApiImplBase implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

    // =======================================================================================
    // ************************************* my attributes **************************************
    // =======================================================================================

    public GoogleApiClient mGoogleApiClient;
    /**
     * Set only by onConnected, and only when the provider returns a non-null last location.
     */
    public Location mLocation;

    /**
     * Rebuilt on every startLocationUpdates call from UPDATE_INTERVAL and FASTEST_INTERVAL in the
     * base class.
     */
    public LocationRequest mLocationRequest;

    public LocationComunication locationComunication;
    public FusedLocationProviderClient fusedLocationClient;

    /**
     * Used both to request and to remove updates; removal cancels only the request made with this
     * same instance.
     */
    public LocationCallback locationCallback;

    // =======================================================================================
    // ************************************* my constructor *************************************
    // =======================================================================================

    public GpsApiImpl(Activity activity, Context context, LocationComunication locationComunication) {
        this.activity = activity;
        this.context = context;
        this.locationComunication = locationComunication;

        // Created before startLocationUpdates runs at the end of the constructor, which needs it.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.activity);

        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only permissions not yet granted are requested; the answer reaches the activity's
        // onRequestPermissionsResult with ALL_PERMISSIONS_RESULT.
        permissionsToRequest = findUnAskedPermissions(permissions);
        //get the permissions we have asked for before but are not granted..
        //we will store this in a global list to access later.


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime requests exist from API 23; an empty list skips the dialog.
            if (permissionsToRequest.size() > 0)
                activity.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
        }

        // Registers this object for the connect and failure callbacks; the client connects only
        // when onStart calls connect.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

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

        // Updates start here, before the client connects and whether or not the permissions have
        // been granted yet.
        startLocationUpdates();
    }

    // =======================================================================================
    // ************************************* my methods *****************************************
    // =======================================================================================

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // Returns true only when the availability check reports SUCCESS. A problem the user can
        // fix shows the resolution dialog, any other problem finishes the activity, and both
        // return false.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {

            if (googleAPI.isUserResolvableError(result)) {

                googleAPI.getErrorDialog(activity, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                activity.finish();
            }

            return false;
        }
        return true;
    }

    // =================================================================================
    // implementation android gps methods
    // =================================================================================

    public void onStart() {
        if (mGoogleApiClient != null) {
            // Connecting leads to onConnected, which reads the last location and starts updates
            // again.
            mGoogleApiClient.connect();
        }
    }

    public void onResume() {
        // The boolean result is not used here.
        checkPlayServices();
    }

    @Override
    public void startLocationUpdates() {

        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // the updates are requested anyway; permissions are asked for in the constructor
        }

        // A null looper delivers the callbacks on the calling thread's looper.
        fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, null);
    }

    @Override
    public void stopLocationUpdates() {
        // Runs from the callback after the first batch and again from onDestroy.
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }


    public void onDestroy() {
        stopLocationUpdates();
    }

    // =================================================================================
    // implementation google gps methods
    // =================================================================================

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without either location permission, nothing is read and updates are not restarted.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            // Stored before it is forwarded, so mLocation matches the last fix
                            // reported this way.
                            mLocation = location;
                            locationComunication.locationChange(mLocation);
                        }
                    }
                });
        // A new request replaces mLocationRequest and is made with the same callback instance.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {


    }

    /**
     * Fixes arrive through locationCallback, not through this listener, so this override stays
     * empty.
     */
    @Override
    public void onLocationChanged(Location location) {


    }

}
