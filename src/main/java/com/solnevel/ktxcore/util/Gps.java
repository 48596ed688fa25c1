/*
 * Delivers device location updates through either Huawei Mobile Services or Google Play services,
 * choosing one stack once per instance with GmsHmsHelper. The constructors build the client,
 * request and settings request for that stack and then call start. On Huawei, start checks
 * location settings, and onSuccess requests updates that arrive in locationCallback. On Google,
 * start connects the API client, and onConnected requests updates that arrive in
 * onLocationChanged. Both paths store the fix in lastLocation and forward it to the shared
 * LocationListener, and stopLocationUpdates and onstop end them.
 */
package com.solnevel.ktxcore.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationSettingsRequest;
import com.huawei.hms.location.LocationSettingsResponse;
import com.huawei.hms.location.SettingsClient;

public class Gps implements
        com.google.android.gms.location.LocationListener,
        ResultCallback<com.google.android.gms.location.LocationSettingsResult>,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        OnSuccessListener<LocationSettingsResponse>,
        OnFailureListener
{
    public Context context;
    public LocationListener locationListener;
    public LocationManager locationManager;
    public Location lastLocation;
    public GoogleApiClient mGoogleApiClient;
    public com.google.android.gms.location.LocationRequest mLocationRequest;
    public com.google.android.gms.location.LocationSettingsRequest mLocationSettingsRequest;
    public static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Update interval in milliseconds, read when a location request is built; the three-argument
     * constructor overwrites it afterwards.
     */
    public long UPDATE_INTERVAL_IN_MILLISECONDS = 2000;
    /**
     * Computed once when the instance is created, from the 2000 ms default, so it is 1000 ms and
     * stays that even when the interval is changed later.
     */
    public final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    public FusedLocationProviderClient fusedLocationProviderClient;
    public LocationRequest huaweiLocationRequest;
    /**
     * Receives Huawei updates. A null result is ignored, and otherwise the last location of the
     * batch replaces lastLocation before the listener is told.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null) {
                lastLocation = locationResult.getLastLocation();
                if (locationListener != null) {
                    locationListener.onLocationChange(lastLocation);
                }
            }
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
        }
    };
    /**
     * Decided once in the constructors; start and stopLocationUpdates branch on it, so every later
     * call stays on the same stack.
     */
    public boolean isHmsAvailable = false;
    public SettingsClient settingsClient;
    public LocationSettingsRequest huaweiLocationSettingsRequest;
    /**
     * Read only in onResult, where it decides whether a successful Google settings check also
     * starts updates.
     */
    public boolean startLocationUpdates = true;

    /**
     * Callbacks for the owner of this Gps: new fixes, success or failure of enabling location, and
     * services that are missing or disabled, each with the result code or the exception or status
     * needed to resolve it.
     */
    public interface LocationListener {

        void onLocationChange(Location location);

        void onGpsDisable();

        void onGpsEnableSuccess();

        void onGooglePlayServicesDisable(int resultCode);

        void onHuaweiMobileServicesDisable(int resultCode);

        void onGpsDisableNewApi(Status status);

        void onGpsDisableNewApi(ResolvableApiException resolvableApiException);

    }

    /**
     * Leaves every field unset; only getLastLocation(Context) works on such an instance, since it
     * sets up context and locationManager itself.
     */
    public Gps() {
    }

    /**
     * Seeds lastLocation from the system's cached fixes before any client is built, then goes
     * through the same setup as the listener constructor but with no listener assigned.
     */
    @SuppressLint("MissingPermission")
    public Gps(final Context context) {

        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location mLocation = lastKnownLocation(LocationManager.GPS_PROVIDER);
        if (mLocation != null) {
            lastLocation = mLocation;
        }
        // Checked after the GPS fix, so when both providers have a cached fix the network one is
        // the one kept.
        Location mLocation2 = lastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (mLocation2 != null) {
            lastLocation = mLocation2;
        }

        isHmsAvailable = GmsHmsHelper.isHmsAvailable(context);

        if(isHmsAvailable){
            int resultCode = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);

            if (resultCode != ConnectionResult.SUCCESS) {

                if (locationListener != null) {
                    locationListener.onHuaweiMobileServicesDisable(resultCode);
                }

            } else {
                buildHuaweiApiClient();
                createHuaweiLocationRequest();
                buildHuaweiLocationSettingsRequest();
                // start runs before the permission check, so the settings check or client
                // connection happens even without fine location; only the GPS-provider check below
                // depends on it.
                start();
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                verificarGpsDisable();
            }
        }else {
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

            if (resultCode != ConnectionResult.SUCCESS) {

                if (locationListener != null) {
                    locationListener.onGooglePlayServicesDisable(resultCode);
                }

            } else {
                buildGoogleApiClient();
                createLocationRequest();
                buildLocationSettingsRequest();
                start();
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                verificarGpsDisable();
            }
        }


    }

    /**
     * The delegated constructor has already built the location requests with the 2000 ms default,
     * so the new interval is applied to those requests before updates are requested.
     */
    public Gps(Context context, final LocationListener locationListener,long UPDATE_INTERVAL_IN_MILLISECONDS) {
        // The delegated constructor has already run start, so this only changes the interval on
        // the requests that were built.
        this(context, locationListener);
        // Only the interval changes here; the fastest interval on both requests stays at 1000 ms.
        this.UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS;
        if (mLocationRequest != null) {
            mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        }
        if (huaweiLocationRequest != null) {
            huaweiLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        }
    }

    public Gps(Context context, final LocationListener locationListener, boolean startLocationUpdates) {
        this(context, locationListener);
        // Assigned after the delegated constructor has started the stack, so it only affects
        // onResult calls that come after this line.
        this.startLocationUpdates = startLocationUpdates;
    }


    /**
     * The listener must not be null, because the failure branches below call it without a check.
     */
    public Gps(Context context, final LocationListener locationListener) {

        this.context = context;
        this.locationListener = locationListener;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        isHmsAvailable = GmsHmsHelper.isHmsAvailable(context);

        if(isHmsAvailable){
            int resultCode = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);

            if (resultCode != ConnectionResult.SUCCESS) {

                locationListener.onHuaweiMobileServicesDisable(resultCode);

            } else {
                buildHuaweiApiClient();
                createHuaweiLocationRequest();
                buildHuaweiLocationSettingsRequest();
                start();
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Reached only once fine location is granted, so the cached GPS fix can be read
                // without catching SecurityException.
                Location mLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (mLocation != null) {
                    lastLocation = mLocation;
                }
                verificarGpsDisable();
            }
        }else{
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

            if (resultCode != ConnectionResult.SUCCESS) {

                locationListener.onGooglePlayServicesDisable(resultCode);

            } else {
                buildGoogleApiClient();
                createLocationRequest();
                buildLocationSettingsRequest();
                start();
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Location mLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (mLocation != null) {
                    lastLocation = mLocation;
                }
                verificarGpsDisable();
            }
        }
    }

    private synchronized void buildHuaweiApiClient(){
        fusedLocationProviderClient = com.huawei.hms.location.LocationServices.getFusedLocationProviderClient(context);
        settingsClient = com.huawei.hms.location.LocationServices.getSettingsClient(context);
    }

    private synchronized void buildGoogleApiClient() {

        // Registers this object for connection callbacks, so connect in start leads to onConnected
        // and then to the update request.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

    }

    private void createLocationRequest() {

        mLocationRequest = new com.google.android.gms.location.LocationRequest();
        // High accuracy at the current interval, with the fastest interval as the lower limit on
        // how often updates may arrive.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    public void createHuaweiLocationRequest() {
        huaweiLocationRequest = new LocationRequest();
        huaweiLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        huaweiLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        huaweiLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void buildLocationSettingsRequest() {
        com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder();
        // The settings request wraps this one location request, so the settings check tests for
        // exactly what the update request will need; it must run after createLocationRequest.
        builder.addLocationRequest(mLocationRequest).setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    private void buildHuaweiLocationSettingsRequest(){
        // Any exception is swallowed and leaves huaweiLocationSettingsRequest null, and start
        // passes that value to checkLocationSettings as it is.
        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(huaweiLocationRequest)
                    .setAlwaysShow(true);
            huaweiLocationSettingsRequest = builder.build();
        }catch (Exception e){
            String err = "requestLocationUpdatesWithCallback exception:" + e.getMessage();
        }
    }

    /**
     * Both branches continue asynchronously. Huawei reports to onSuccess or onFailure on this
     * object, and Google reports to onConnected once the client connects.
     */
    public void start() {
        if(isHmsAvailable){
            try{
                Task<LocationSettingsResponse> locationSettingsResponseTask = settingsClient.checkLocationSettings(huaweiLocationSettingsRequest);
                locationSettingsResponseTask.addOnSuccessListener((OnSuccessListener<LocationSettingsResponse>) this);
                // Exceptions thrown while starting the check are swallowed, so a failure here
                // sends no callback to the listener.
                locationSettingsResponseTask.addOnFailureListener((OnFailureListener)this);
            }catch (Exception e){
                String err = e.getMessage();
            }
        }else{
            if (mGoogleApiClient != null) {
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Returns true when the GPS provider is on. When it is off, API 21 and later go through
     * checkLocationSettings and onResult; older versions call onGpsDisable directly, without a
     * null check on the listener.
     */
    private boolean verificarGpsDisable() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkLocationSettings();
            } else {
                locationListener.onGpsDisable();
            }
            return false;
        }
        return true;
    }

    private void checkLocationSettings() {
        // Needs the Google client and settings request, so it does nothing when no Google client
        // was built.
        if (mGoogleApiClient != null) {
            PendingResult<com.google.android.gms.location.LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
            result.setResultCallback(this);
        }
    }

    @Override
    public void onConnected(Bundle bundle){
        // Starts updates on every connection without consulting startLocationUpdates, which only
        // gates the onResult path.
        startLocationUpdates();
    }

    private void startLocationUpdates() {
        if (mGoogleApiClient != null) {
            // Either fine or coarse permission is enough; with neither, the request is skipped
            // silently and no callback is sent.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Google updates land here, keeping lastLocation in step with what the listener receives.
        lastLocation = location;
        if (locationListener != null) {
            locationListener.onLocationChange(location);
        }
    }

    public void onstop(){
        // Only disconnects the Google client; Huawei updates are not touched here and need
        // stopLocationUpdates.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    public void stopLocationUpdates(){

        // Only the stack chosen at construction is stopped; the Google side removes updates only
        // while its client is connected.
        if(isHmsAvailable){
            if (fusedLocationProviderClient != null) {
                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            }
        }

        if(!isHmsAvailable){
            if(mGoogleApiClient != null && mGoogleApiClient.isConnected()){
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
        }

    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Turns a missing permission into null, so callers treat it the same as a provider with no
     * cached fix.
     */
    private Location lastKnownLocation(String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Replaces this instance's context and location manager, then prefers the cached GPS fix over
     * the network fix. It never returns null: without permission or without any fix it gives a
     * fresh Location object.
     */
    public Location getLastLocation(Context context) {

        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (ContextCompat
                .checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            return new Location("");
        }

        android.location.Location mGPSLocation = lastKnownLocation(LocationManager.GPS_PROVIDER);

        if (mGPSLocation != null) {
            return mGPSLocation;
        }

        android.location.Location mNetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (mNetworkLocation != null) {
            return mNetworkLocation;
        }

        return new Location("");
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Only SUCCESS and RESOLUTION_REQUIRED are handled; any other status code sends nothing to
        // the listener.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                if (startLocationUpdates) {
                    startLocationUpdates();
                }
                if (locationListener != null) {
                    locationListener.onGpsEnableSuccess();
                }
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                if (locationListener != null) {
                    // The Status is passed on so the listener can start the system dialog that
                    // asks the user to turn location on.
                    locationListener.onGpsDisableNewApi(status);
                }
                break;
        }
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Huawei settings failures: only an ApiException with RESOLUTION_REQUIRED reaches the
        // listener, cast to ResolvableApiException so the caller can resolve it; every other
        // failure is dropped.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            switch (apiException.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    if (locationListener != null) {
                        locationListener.onGpsDisableNewApi(resolvable);
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        // Updates are delivered to locationCallback on the main looper, so the listener runs on
        // the UI thread. This path does not consult startLocationUpdates.
        Task<Void> requestLocationUpdatesTask = fusedLocationProviderClient.requestLocationUpdates(huaweiLocationRequest, locationCallback, Looper.getMainLooper());
        requestLocationUpdatesTask.addOnSuccessListener(aVoid -> {
            String message = "requestLocationUpdatesWithCallback onSuccess";
        });

        requestLocationUpdatesTask.addOnFailureListener(e -> {
            String message = "requestLocationUpdatesWithCallback onFailure:" + e.getMessage();
        });
    }
}
