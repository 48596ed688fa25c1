/*
 * Tracks the device location and reports it to a Gps.LocationListener. The constructors first set
 * lastLocation from the platform LocationManager's cached fixes. If Google Play services is
 * available, they then build a GoogleApiClient, a high-accuracy LocationRequest and a settings
 * request, in that order, and connect. onConnected starts fused updates; each update overwrites
 * lastLocation and is forwarded to the listener. verificarGpsDisable checks whether the GPS
 * provider is off. If so, it either runs an asynchronous settings check, whose onResult starts
 * updates or hands back a Status to resolve, or calls onGpsDisable.
 */
package com.solnevel.ktxcore.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class Gps implements
        com.google.android.gms.location.LocationListener,
        ResultCallback<LocationSettingsResult>,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Used for system services, permission checks and building the API client.
     */
    public Context context;

    public LocationManager locationManager;
    /**
     * Receives location, Play services and GPS-state callbacks; every call site checks it for null
     * except the Play services branch of the two-argument constructor.
     */
    public Gps.LocationListener locationListener;
    /**
     * Holds a cached last-known fix from construction until the first fused update replaces it;
     * null if there is none or permission is missing.
     */
    public Location lastLocation;

    /**
     * Stays null when Play services is unavailable, which turns start, checkLocationSettings and
     * startLocationUpdates into no-ops.
     */
    public GoogleApiClient mGoogleApiClient;

    public LocationRequest mLocationRequest;

    public LocationSettingsRequest mLocationSettingsRequest;


    /**
     * Tasa de actualizacion deseada en milisegundos.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 2000;

    /**
     * Tasa de actualizacion mas rapida en milisegundos.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Without a listener, callbacks reach a caller only after setLocationListener; a connection
     * started here may deliver updates before then, and those only update lastLocation.
     */
    public Gps(Context context) {

        this.context = context;

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = lastKnownLocation(LocationManager.GPS_PROVIDER);

        if (location != null) {
            lastLocation = location;
        }
        // The network fix is read second, so it replaces the GPS fix whenever both exist,
        // whichever of the two is newer.
        Location locationNetwork = lastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (locationNetwork != null) {
            lastLocation = locationNetwork;
        }
        // Returns before any client is built, so no fused updates or settings checks can happen on
        // this instance.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (locationListener != null) {
                locationListener.onGooglePlayServicesDisable(resultCode);
            }
            return;
        }

        buildGoogleApiClient();
        createLocationRequest();
        // Must follow createLocationRequest, because the settings request wraps mLocationRequest.
        buildLocationSettingsRequest();
        // Connecting is asynchronous; updates begin in onConnected, not here.
        start();

        // Without fine permission the GPS-state check is skipped, although updates may still start
        // later with coarse permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        verificarGpsDisable();
    }


    /**
     * Unlike the one-argument constructor, this seeds lastLocation from the GPS provider only, and
     * the listener must be non-null when Play services is unavailable.
     */
    public Gps(Context context, Gps.LocationListener listener) {
        this.context = context;
        this.locationListener = listener;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = lastKnownLocation(LocationManager.GPS_PROVIDER);

        if (location != null) {
            lastLocation = location;
        }
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            listener.onGooglePlayServicesDisable(resultCode);
            return;
        }
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        start();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        verificarGpsDisable();
    }

    /**
     * Returns null instead of throwing when location permission is missing, so construction still
     * succeeds.
     */
    private Location lastKnownLocation(String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }

    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest).setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }


    /**
     * The result arrives later in onResult, since this instance is the callback.
     */
    private void checkLocationSettings() {
        if (mGoogleApiClient != null) {
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(
                    mGoogleApiClient,
                    mLocationSettingsRequest
            );
            result.setResultCallback(this);
        }
    }

    private void createLocationRequest() {
        // Requests updates every 2000 ms, accepts them as often as every 1000 ms (2000 / 2), at
        // high accuracy.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void startLocationUpdates() {
        if (mGoogleApiClient != null) {
            // Either fine or coarse permission is enough; with neither, it returns without
            // requesting anything or notifying the listener.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient,
                    mLocationRequest,
                    this
            );
        }
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs on each successful connect, so updates resume after onstop followed by start.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * lastLocation is updated before the listener is notified, so getLastLocation already matches
     * inside the callback.
     */
    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        if (locationListener != null) {
            locationListener.onLocationChange(lastLocation);
        }
    }

    /**
     * Disconnecting ends the fused updates along with the connection; start() can connect again.
     */
    public void onstop() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }

        }
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Safe to call repeatedly; it does nothing when the client was never built.
     */
    public void start() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    public void stopLocationUpdates() {
        // Removal is skipped when not connected, since updates exist only after onConnected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this
            );
        }
    }

    /**
     * Returns false only when the GPS provider is off. On API 21 and above this also starts an
     * asynchronous settings check; below that it calls onGpsDisable directly. Returns true when
     * locationManager is null.
     */
    public boolean verificarGpsDisable() {
        if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                checkLocationSettings();
            } else if (locationListener != null) {
                locationListener.onGpsDisable();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Only SUCCESS and RESOLUTION_REQUIRED are handled; any other status code is ignored.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                if (locationListener != null) {
                    // Passes the Status so the caller can start the resolution flow the settings
                    // check asks for.
                    locationListener.onGpsDisableNewApi(status);
                }

                break;
        }
    }

    public interface LocationListener {

        void onLocationChange(Location location);

        void onGooglePlayServicesDisable(int codigo);

        void onGpsDisable();

        void onGpsDisableNewApi(Status status);
    }
}
