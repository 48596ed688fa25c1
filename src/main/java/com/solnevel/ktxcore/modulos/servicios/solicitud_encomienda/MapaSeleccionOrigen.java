/*
 * Lets the user choose an origin point on a map and returns it, with its street names,
 * neighborhood and city id, to the calling screen. The map is either a Google or Huawei view or an
 * osmdroid view, chosen by a saved preference. Whenever the chosen point changes (touch released
 * on osmdroid, camera idle on Google or Huawei, or a GPS fix), the activity starts two requests
 * for that point: active services and a reverse-geocoded address. The listeners fill the shared
 * fields idCiudad, the street strings and barrioDestino, and positionOrigen tracks the point.
 * aceptarOrigen returns those values only when idCiudad and both coordinates are non-zero.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.Status;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.model.LatLng;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosDireccion;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.data.peticiones.DireccionRequest;
import com.solnevel.ktxcore.data.peticiones.MapboxRequest;
import com.solnevel.ktxcore.data.peticiones.ServiciosBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseMapActivity;
import com.solnevel.ktxcore.modulos.home.impl.MapDestAsyncImp;
import com.solnevel.ktxcore.modulos.home.impl.MapDestAsyncImpHuawei;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.Gps;
import com.solnevel.ktxcore.util.MapViewConfig;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;

public class MapaSeleccionOrigen extends BaseMapActivity {

    /**
     * Used both as the request code in requestPermissions and as the case matched in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_LOCATION_ORIGEN = 1;
    /**
     * Result code passed to setResult when the user accepts a point.
     */
    public static final int RESULT_LOCATION_ORIGEN = 2;

    /**
     * Stays 0 until a services response with en equal to 1 supplies a city id, and is reset to 0
     * on other responses and on exceptions; aceptarOrigen refuses to finish while it is 0.
     */
    public int idCiudad = 0;
    public String callePrincipalDestino;
    public String calleSecundariaDestino;
    public String barrioDestino;
    /**
     * Replaced in onCreate by the "positionOrigen" intent extra, so this default instance applies
     * only until then.
     */
    public Position positionOrigen = new Position();

    @BindView(R.id.cardDetalle)
    public CardView cardDetalle;
    @BindView(R.id.tvCallePrincipal)
    public TextView tvCallePrincipal;
    @BindView(R.id.tvBarrioCiudad)
    public TextView tvBarrioCiudad;
    @BindView(R.id.ivPin)
    public ImageView ivPin;
    @BindView(R.id.ibtnUbicacionUsuario)
    public ImageView ibtnUbicacionUsuario;

    @BindView(R.id.fabAceptar)
    public FloatingActionButton fabAceptar;

    /**
     * Pin drawable that cross-fades while the map is dragged; set up in initAnim.
     */
    public TransitionDrawable myTransitionDrawable;
    public AlphaAnimation fadeIn;
    public AlphaAnimation fadeOut;

    /**
     * Non-null only while a location fix is awaited; locationListener acts only while it is set
     * and clears it after the first fix.
     */
    public Gps gps;
    public ServiciosBaseRequest serviciosPresenter;

    @OnClick({R.id.ibtnUbicacionUsuario, R.id.fabAceptar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtnUbicacionUsuario:
                verificarPermisosGps();
                break;
            case R.id.fabAceptar:
                aceptarOrigen();
                break;
        }
    }

    /**
     * Receives the reverse-geocoded address and fills the street fields and the top label; both
     * street names null leaves the previous values and text unchanged.
     */
    public DireccionRequest direccionRequest = new DireccionRequest(new DireccionRequest.DireccionListner() {
        @Override
        public void onResponseDireccion(DatosDireccion direccion) {
            String callePrincipal = direccion.getSt1();
            String calleSecundaria = direccion.getSt2();

            // Example: st1 "Carrera 10" and st2 "Calle 5" are swapped, so the label reads "Calle 5
            // y Carrera 10".
            if (callePrincipal != null && calleSecundaria != null) {
                // Las carreras se muestran como calle secundaria
                if (callePrincipal.contains("Carrera") || callePrincipal.contains("carrera")) {
                    callePrincipalDestino = calleSecundaria;
                    calleSecundariaDestino = callePrincipal;
                } else {
                    callePrincipalDestino = callePrincipal;
                    calleSecundariaDestino = calleSecundaria;
                }
                // Spanish uses "e" instead of "y" before a word starting with "i", e.g. "Av. Loja
                // e Imbabura".
                if (calleSecundariaDestino.startsWith("I") || calleSecundariaDestino.startsWith("i"))
                    tvCallePrincipal.setText(callePrincipalDestino + " e " + calleSecundariaDestino);
                else
                    tvCallePrincipal.setText(callePrincipalDestino + " y " + calleSecundariaDestino);
            }
            // With only one street known, calleSecundariaDestino is cleared.
            if (callePrincipal != null && calleSecundaria == null) {
                callePrincipalDestino = callePrincipal;
                calleSecundariaDestino = "";
                tvCallePrincipal.setText(callePrincipal);
            }
            // Only the secondary street is known, so it is promoted to the principal one.
            if (callePrincipal == null && calleSecundaria != null) {
                callePrincipalDestino = calleSecundaria;
                calleSecundariaDestino = "";
                tvCallePrincipal.setText(calleSecundaria);
            }
        }

        // Address errors are ignored, so the last shown address stays on screen.
        @Override
        public void onError(String e) {

        }

        @Override
        public void onException() {

        }
    });

    /**
     * Receives the active-services check for the current point and sets the city id and the
     * neighborhood label.
     */
    public ServiciosBaseRequest.ServiciosListener serviciosListener = new ServiciosBaseRequest.ServiciosListener() {
        @Override
        public void onResponse(RespuestaServicios response) {
            // Any successful response re-enables the accept button, even one with no service.
            fabAceptar.setEnabled(true);
            if (response.getEn() == 1) {
                idCiudad = response.getIdC();
                // A missing neighborhood hides the label and stores an empty string, so the result
                // extra is never left at an earlier value.
                if (response.getnB() != null) {
                    tvBarrioCiudad.setText(response.getnB());
                    barrioDestino = response.getnB();
                    tvBarrioCiudad.setVisibility(View.VISIBLE);
                } else {
                    barrioDestino = "";
                    tvBarrioCiudad.setVisibility(View.GONE);
                }
            } else {
                idCiudad = 0;
            }
        }

        @Override
        public void onError(String e) {
            // Disabled here; the next service response enables the accept button again.
            fabAceptar.setEnabled(false);
        }

        @Override
        public void onException() {
            // Unlike onError, an exception leaves the button state alone and only blocks
            // acceptance through the city id.
            idCiudad = 0;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bind, and bind must run before initAnim, which uses ivPin.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_seleccion_origen);
        ButterKnife.bind(this);

        initAnim();

        serviciosPresenter = new ServiciosBaseRequest(getApplicationContext());

        // May be null when the caller sent no such extra; the check below then falls back to the
        // GPS path.
        positionOrigen = (Position) getIntent().getSerializableExtra("positionOrigen");
        // The osmdroid view is looked up in both branches because the touch listener and the
        // controller calls below use it either way.
        mapView = findViewById(R.id.mapView); // se inicializa para controlar algunos aspecto de la configuracion
        int fuenteMapa = new SesionManager(this).getPreferencia().getFuenteMapa();

        // A value of 2 shows a Google or Huawei map and hides the osmdroid view; any other value
        // keeps osmdroid.
        if (fuenteMapa == 2) {

            Position position = new SesionManager(getApplicationContext()).getLastPostion();

            // Huawei Mobile Services take precedence when available; otherwise the Google view is
            // used.
            if (GmsHmsHelper.isHmsAvailable(this)) {
                mapViewHuawei = findViewById(R.id.mapViewHuawei);
                mapViewHuawei.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                // The map view's onCreate is forwarded before getMapAsync, with the intent
                // position, the session's last position and zoom 17.
                mapViewHuawei.onCreate(savedInstanceState);
                mapViewHuawei.getMapAsync(new MapDestAsyncImpHuawei(this, positionOrigen, position, 17.0f));
            } else {
                mapViewGoogle = findViewById(R.id.mapViewGoogle);
                mapViewGoogle.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                mapViewGoogle.onCreate(savedInstanceState);
                mapViewGoogle.getMapAsync(new MapDestAsyncImp(this, positionOrigen, position, 17.0f));
            }

        } else {
            // configure returns the osmdroid view; if the token status is reported disabled, tiles
            // fall back to the MAPNIK source.
            mapView = new MapViewConfig()
                    .configure(getApplicationContext(), true, mapView, new MapboxRequest.MBTokenListener() {
                        @Override
                        public void status(boolean enabled) {
                            if (!enabled) {
                                mapView.setTileSource(TileSourceFactory.MAPNIK);
                            }
                        }
                    });

        }


        // A position counts only when it is non-null and both coordinates are non-zero; e.g.
        // latitude 0.0 with longitude -79.2 goes to the GPS path instead.
        if (positionOrigen != null) {
            if (positionOrigen.getLt() != 0.0 && positionOrigen.getLg() != 0.0) {
                mapView.getController().setZoom(18.0);
                mapView.getController().setCenter(new GeoPoint(positionOrigen.getLt(), positionOrigen.getLg()));

                SesionManager sesionManager = new SesionManager(getApplicationContext());
                // The device's last known location is sent alongside the chosen point in every
                // services request.
                Location location = new Gps().getLastLocation(getApplicationContext());
                serviciosPresenter.obtenerServiciosActivos(positionOrigen.getLt(), positionOrigen.getLg(),
                        location.getLatitude(), location.getLongitude(), sesionManager.getUser().getId(), serviciosListener);

                direccionRequest.obtenerDireccion(positionOrigen.getLt(), positionOrigen.getLg());
            } else {
                verificarPermisosGps();
            }
        } else {
            verificarPermisosGps();
        }

        // Down fades the controls out; up fades them back and queries the map center. Returning
        // false leaves the event to the map so it can still pan. A view set to GONE gets no
        // touches, so with Google or Huawei maps onCameraIdle does this work instead.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        inicarAnimacion();
                        break;
                    case MotionEvent.ACTION_UP:
                        pararAnimacion();
                        IGeoPoint iGeoPoint = mapView.getMapCenter();

                        SesionManager sesionManager = new SesionManager(getApplicationContext());
                        Location location = new Gps().getLastLocation(getApplicationContext());
                        serviciosPresenter.obtenerServiciosActivos(
                                iGeoPoint.getLatitude(), iGeoPoint.getLongitude(),
                                location.getLatitude(), location.getLongitude(), sesionManager.getUser().getId(), serviciosListener);

                        direccionRequest.obtenerDireccion(iGeoPoint.getLatitude(), iGeoPoint.getLongitude());

                        // The point is stored after both requests start, so acceptance uses the
                        // last released center.
                        positionOrigen.setLt(iGeoPoint.getLatitude());
                        positionOrigen.setLg(iGeoPoint.getLongitude());
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void onMapInit() {

    }

    /**
     * Google and Huawei counterpart of the touch-release handler: it reads the camera target from
     * whichever map the same HMS check selected in onCreate.
     */
    @Override
    public void onCameraIdle() {
        double latitud;
        double longitud;

        if (GmsHmsHelper.isHmsAvailable(this)) {
            latitud = huaweiMap.getCameraPosition().target.latitude;
            longitud = huaweiMap.getCameraPosition().target.longitude;
        } else {
            latitud = googleMap.getCameraPosition().target.latitude;
            longitud = googleMap.getCameraPosition().target.longitude;
        }


        SesionManager sesionManager = new SesionManager(getApplicationContext());
        Location location = new Gps().getLastLocation(getApplicationContext());
        serviciosPresenter.obtenerServiciosActivos(
                latitud, longitud,
                location.getLatitude(), location.getLongitude(), sesionManager.getUser().getId(), serviciosListener);

        direccionRequest.obtenerDireccion(latitud, longitud);

        // Keeps positionOrigen in step with the camera so acceptance uses the last idle position.
        positionOrigen.setLt(latitud);
        positionOrigen.setLg(longitud);

    }

    /**
     * No menu items are handled here; every selection goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks service first, then coordinates, then returns the point and address as extras with
     * RESULT_LOCATION_ORIGEN and closes the activity.
     */
    private void aceptarOrigen() {

        // Without a city id from a services response the user gets a no-service message and stays
        // on the map.
        if (idCiudad == 0) {
            showToast(getString(R.string.msg_sin_servicio_solictud) + " " + getString(R.string.app_name_ktaxi));
            return;
        }


        Intent intent = new Intent();

        // A point with either coordinate 0.0 is treated as unset and the user is asked to place
        // the origin.
        if (positionOrigen.getLt() != 0.0 && positionOrigen.getLg() != 0.0) {

            positionOrigen.setLt(positionOrigen.getLt());
            positionOrigen.setLg(positionOrigen.getLg());

            // The extra keys here are the names the caller must read back.
            intent.putExtra("positionOrigen", positionOrigen);
            intent.putExtra("callePrincipal", callePrincipalDestino);
            intent.putExtra("calleSecundaria", calleSecundariaDestino);
            intent.putExtra("barrio", barrioDestino);
            intent.putExtra("idCiudad", idCiudad);

            setResult(RESULT_LOCATION_ORIGEN, intent);
            finish();
        } else {
            showToast(getString(R.string.msg_coloque_origen));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION_ORIGEN:
                // An empty grantResults array, which Android passes when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    centrarUbicacionGps();
                } else {
                    showToast((getResources().getString(R.string.msg_permisos_ubicacion_obligatorios)));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts GPS updates through locationListener and, if a last location is already known,
     * centers the osmdroid map on it at zoom 18 without waiting for a fix.
     */
    private void centrarUbicacionGps() {
        // An earlier Gps is stopped first so only one instance delivers fixes to locationListener.
        if (gps != null) {
            gps.stopLocationUpdates();
        }
        gps = new Gps(getApplicationContext(), locationListener);
        gps.setLocationListener(locationListener);
        Location lastLocation = gps.getLastLocation();
        if (lastLocation != null) {
            mapView.getController().setZoom(18.0);
            mapView.getController().setCenter(new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude()));

        }
    }

    /**
     * Shows the session's saved position right away, querying it when the network is up, and only
     * then asks for location permission or starts GPS, so the map has a point while the permission
     * dialog or the first fix is pending.
     */
    private void verificarPermisosGps() {

        Position position = new SesionManager(getApplicationContext()).getLastPostion();
        if (position != null) {
            if (position.getLt() != 0.0 && position.getLg() != 0.0) {

                mapView.getController().setZoom(18.0);
                GeoPoint geoPoint = new GeoPoint(position.getLt(), position.getLg());
                mapView.getController().setCenter(geoPoint);

                if (isConexcionRedEstablecida()) {
                    SesionManager sesionManager = new SesionManager(getApplicationContext());

                    direccionRequest.obtenerDireccion(geoPoint.getLatitude(), geoPoint.getLongitude());

                    Location location = new Gps().getLastLocation(getApplicationContext());
                    serviciosPresenter.obtenerServiciosActivos(
                            geoPoint.getLatitude(), geoPoint.getLongitude(),
                            location.getLatitude(), location.getLongitude(), sesionManager.getUser().getId(), serviciosListener);
                }
            }
        }


        // The permission request is asynchronous; a grant arrives in onRequestPermissionsResult,
        // which then calls centrarUbicacionGps.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION_ORIGEN);
        } else {
            centrarUbicacionGps();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        // Stopping updates here keeps fixes from reaching the listener after the activity is gone.
        if (gps != null) {
            gps.stopLocationUpdates();
            gps = null;
        }
        super.onDestroy();
    }

    /**
     * Handles GPS fixes and the location-disabled callbacks for this screen.
     */
    public Gps.LocationListener locationListener = new Gps.LocationListener() {
        @Override
        public void onLocationChange(Location location) {
            // The gps check ignores fixes arriving after updates were stopped and gps set to null.
            if (location != null) {
                if (gps != null) {

                    // Reads the same map-source preference as onCreate, so the camera moved is the
                    // map that is visible.
                    int sourceMap = getPreferencia().getFuenteMapa();

                    if (sourceMap == 2) {

                        if (GmsHmsHelper.isHmsAvailable(MapaSeleccionOrigen.this)) {
                            huaweiMap.moveCamera(CameraUpdateFactory
                                    .newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                        } else {
                            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory
                                    .newLatLng(new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude())));
                        }

                    } else {
                        IMapController iMapController = mapView.getController();
                        iMapController.setZoom(18.0);
                        iMapController.setCenter(new GeoPoint(location.getLatitude(), location.getLongitude()));
                    }


                    IGeoPoint iGeoPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
                    SesionManager sesionManager = new SesionManager(getApplicationContext());
                    // This local presenter is a separate instance from the activity's field, but
                    // it reports to the same serviciosListener.
                    ServiciosBaseRequest serviciosPresenter = new ServiciosBaseRequest(getApplicationContext());
                    Location locationAux = gps.getLastLocation(getApplicationContext());
                    serviciosPresenter.obtenerServiciosActivos(
                            iGeoPoint.getLatitude(), iGeoPoint.getLongitude(),
                            locationAux.getLatitude(), locationAux.getLongitude(), sesionManager.getUser().getId(), serviciosListener);

                    direccionRequest.obtenerDireccion(iGeoPoint.getLatitude(), iGeoPoint.getLongitude());

                    positionOrigen.setLt(location.getLatitude());
                    positionOrigen.setLg(location.getLongitude());

                    // Only the first fix is used; later position changes come from the user moving
                    // the map.
                    gps.stopLocationUpdates();
                    gps = null;
                }
            }
        }

        @Override
        public void onGpsDisable() {
            // The dialog is built on the UI thread, since this callback may not run on it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(MapaSeleccionOrigen.this);

                    alertdialogbuilder.setTitle(getString(R.string.msg_sericios_ubicacion_deshabilitados));
                    alertdialogbuilder.setMessage(getString(R.string.msg_activar_sericios_ubicacion));

                    alertdialogbuilder.setPositiveButton(getString(R.string.str_ajustes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Opens the system location settings; no result is awaited, so the
                            // user must return and ask for the location again.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });

                    alertdialogbuilder.setNegativeButton(getString(R.string.str_ignorar), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = alertdialogbuilder.create();

                    alertDialog.show();
                }
            });
        }

        @Override
        public void onGooglePlayServicesDisable(int statusCode) {

        }

        @Override
        public void onHuaweiMobileServicesDisable(int connectionResult) {

        }

        // The Huawei resolution dialog is started with request code 0 on the UI thread; a failure
        // to send it is only printed.
        @Override
        public void onGpsDisableNewApi(ResolvableApiException resolvableApiException) {
            runOnUiThread(() -> {
                try {
                    resolvableApiException.startResolutionForResult(MapaSeleccionOrigen.this, 0);
                } catch (IntentSender.SendIntentException sendEx) {
                    sendEx.printStackTrace();
                }
            });
        }

        @Override
        public void onGpsEnableSuccess() {

        }

        // The Google Status resolution uses request code 1, so the two service variants can be
        // told apart in a result.
        @Override
        public void onGpsDisableNewApi(Status status) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        status.startResolutionForResult(MapaSeleccionOrigen.this, 1);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Sets up the pin's cross-fade and the two fades for the controls; both last 150 ms.
     */
    private void initAnim() {

        // The marker_anim drawable must be a TransitionDrawable or this cast throws; cross-fade
        // makes the first layer fade out as the second fades in.
        myTransitionDrawable = (TransitionDrawable) getResources().getDrawable(R.drawable.marker_anim);
        myTransitionDrawable.setCrossFadeEnabled(true);
        ivPin.setImageDrawable(myTransitionDrawable);

        // fillAfter keeps the final alpha after the animation ends, so controls stay at 0.2 while
        // dragging and at 1.0 afterwards.
        fadeIn = new AlphaAnimation(0.2f, 1.0f);
        fadeIn.setFillAfter(true);
        fadeIn.setDuration(150);

        fadeOut = new AlphaAnimation(1.0f, 0.2f);
        fadeOut.setFillAfter(true);
        fadeOut.setDuration(150);
    }

    /**
     * Called on touch down: controls fade to 0.2 and the pin moves to its second layer in 150 ms,
     * the same time as the fade.
     */
    private void inicarAnimacion() {
        fabAceptar.startAnimation(fadeOut);
        ibtnUbicacionUsuario.startAnimation(fadeOut);
        cardDetalle.startAnimation(fadeOut);
        myTransitionDrawable.startTransition(150);
    }

    /**
     * Called on touch up: controls return to full opacity and the pin goes back to its first
     * layer.
     */
    private void pararAnimacion() {
        fabAceptar.startAnimation(fadeIn);
        ibtnUbicacionUsuario.startAnimation(fadeIn);
        cardDetalle.startAnimation(fadeIn);
        myTransitionDrawable.reverseTransition(150);
        myTransitionDrawable.resetTransition();
    }
}
