/*
 * Drives the map camera from device location, using either the Huawei or the Google fused location
 * client. The constructor picks the client with `GmsHmsHelper.isHmsAvailable` and leaves the other
 * client field null. It also builds a `LastLocationListener` that animates the matching map to
 * zoom 18. `getLastLocation` repeats the same check to pick the client, so it relies on that check
 * giving the same answer both times. As a `Gps.LocationListener`, it turns disabled-GPS callbacks
 * into a settings dialog or a resolution flow. It handles one location update by moving the map,
 * saving the position, requesting the address and active services, and then stopping updates.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.model.LatLng;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.Gps;

import org.osmdroid.api.IMapController;
import org.osmdroid.util.GeoPoint;

public class GpsLocationImpl implements Gps.LocationListener {
    public MainActivity activity;
    /**
     * Set only when Huawei services are unavailable; otherwise null, so any use has to sit behind
     * the same availability check.
     */
    public com.google.android.gms.location.FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Set only when Huawei services are available; otherwise null.
     */
    public FusedLocationProviderClient fusedLocationProviderClientHuawei;
    public Location mLastKnownLocation;

    /**
     * Bound in the constructor to whichever map matches the chosen client; it zooms to level 18 on
     * the given location.
     */
    public LastLocationListener lastLocationListener;

    public GpsLocationImpl(MainActivity activity) {
        this.activity = activity;
        // This branch decides both which client exists and which map the listener animates.
        // Switching to the other map later would need both to change together.
        if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
            fusedLocationProviderClientHuawei = LocationServices.getFusedLocationProviderClient(activity);
            lastLocationListener = new LastLocationListener() {
                @Override
                public void locationSuccess(Location location) {
                    activity.getHuaweiMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18));
                }
            };
        } else {
            mFusedLocationProviderClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(activity);
            lastLocationListener = new LastLocationListener() {
                @Override
                public void locationSuccess(Location location) {
                    activity.getGoogleMap().animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude()), 18));
                }
            };
        }
    }

    /**
     * Permission missing means neither fine nor coarse location is granted. In that case the
     * listener gets an empty Location, and the last-location request is not made.
     */
    public void getLastLocation(MainActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lastLocationListener.locationSuccess(new Location(""));
            return;
        }
        // Has to pick the same branch as the constructor, because the other client field is null
        // and calling it would throw.
        if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
            com.huawei.hmf.tasks.Task<Location> locationResult = fusedLocationProviderClientHuawei.getLastLocation();
            locationResult.addOnSuccessListener(activity, new com.huawei.hmf.tasks.OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // The last location can be null when the provider has no cached fix; the
                    // camera is then left where it is.
                    if (location != null) {
                    } else {
                        return;
                    }
                    // In this branch the camera is animated here directly, and
                    // `lastLocationListener` is not invoked.
                    activity.getHuaweiMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18));
                }
            });
        } else {
            Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                    } else {
                        return;
                    }
                    activity.getGoogleMap().animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude()), 18));
                    // Runs after the direct camera animation, so the listener sees the same
                    // location that was just used for the camera.
                    lastLocationListener.locationSuccess(location);
                }
            });
        }
    }

    @Override
    public void onGpsDisable() {
        // Posts the work to the UI thread, so the dialog is built there whatever thread delivers
        // the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.msg_sericios_ubicacion_deshabilitados));
                builder.setMessage(activity.getString(R.string.msg_activar_sericios_ubicacion));
                builder.setPositiveButton(activity.getString(R.string.str_ajustes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings screen with `startActivity`, so no
                        // result comes back to this class.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                    }
                });
                builder.setNegativeButton(activity.getString(R.string.str_ignorar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public void onGpsDisableNewApi(Status status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Shows the resolution flow; the outcome arrives in the activity's
                    // `onActivityResult` with request code 1. A failure to send the intent is only
                    // printed.
                    status.startResolutionForResult(
                            activity,
                            1);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onGpsDisableNewApi(ResolvableApiException e) {
        activity.runOnUiThread(() -> {
            try {
                // Same flow as the `Status` overload, but it reports back with request code 0, so
                // the activity can tell the two sources apart.
                e.startResolutionForResult(activity, 0);
            } catch (IntentSender.SendIntentException e1) {
                e1.printStackTrace();
            }
        });
    }

    @Override
    public void onGpsEnableSuccess() {

    }

    @Override
    public void onGooglePlayServicesDisable(int resultCode) {

    }

    @Override
    public void onHuaweiMobileServicesDisable(int resultCode) {

    }

    @Override
    public void onLocationChange(Location location) {
        // When launched from a favorite shortcut, the fix is ignored so the map keeps showing the
        // favorite.
        if (activity.getIntent().getBooleanExtra("isShortcutFavorito", false)) {
            return;
        }
        if (!activity.puedeMoverMapa() || activity.getGps() == null) {
            return;
        }
        // The origin and last location are stored before the destination check, so they update
        // even when the map itself is not moved.
        activity.setLatitudOrigen(location.getLatitude());
        activity.setLongitudOrigen(location.getLongitude());
        activity.setLasLocation(location);
        if (activity.isDestinoActivo() || activity.getUriGeo() != null) {
            return;
        }

        // A value of 2 goes through the activity's own camera methods; any other value drives the
        // osmdroid `MapView` controller directly.
        if (activity.getPreferencia().getFuenteMapa() == 2) {
            activity.animateCamera(location.getLatitude(), location.getLongitude(), 18L);
            activity.setCenterPosition(location.getLatitude(), location.getLongitude(), 18L);
        } else {
            // Zoom 18.0 here matches the 18L passed to `setCenterPosition`, keeping the stored
            // center and the osmdroid view at the same zoom.
            final IMapController mapController = activity.getMapView().getController();
            // zoom level
            mapController.setZoom(18.0);
            GeoPoint _punto = new GeoPoint(location.getLatitude(), location.getLongitude());
            activity.setCenterPosition(_punto.getLatitude(), _punto.getLongitude(), 18L);
            // move the map to the point
            mapController.setCenter(_punto);
        }

        // The saved position is what `MapAsyncImpl.onMapReady` reads to place the initial camera
        // next time.
        SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
        sesionManager.saveLastPostion(new Position(location.getLatitude(), location.getLongitude()));

        // Address lookup and the services query run only with a network connection and, for
        // services, only with a logged-in user.
        if (activity.isConexcionRedEstablecida()) {
            activity.getDireccionRequest().obtenerDireccion(location.getLatitude(), location.getLongitude());
            if (sesionManager.getUser() != null) {
                Gps gps = new Gps();
                // A second, independent last-location read; its coordinates go to the presenter
                // alongside the fix received by this callback.
                Location locationMoto = gps.getLastLocation(activity.getApplicationContext());
                activity.getServiciosPresenter().obtenerServiciosActivos(
                    location.getLatitude(),
                    location.getLongitude(),
                    locationMoto.getLatitude(),
                    locationMoto.getLongitude(),
                    sesionManager.getUser().getId(),
                    activity.getServiciosListener());
            }
        }
        // Stops updates after the first fix that gets this far, so the map is centered once rather
        // than following the user.
        activity.getGps().stopLocationUpdates();
        activity.setGps(null);
    }

    /**
     * Callback receiving a location from the last-location lookup.
     */
    public interface LastLocationListener {
        void locationSuccess(Location location);
    }
}
