/*
 * Lets the user pick a destination by moving a map under a fixed pin, turns the map centre into
 * street names and a neighbourhood, and returns that point to the calling screen. onCreate chooses
 * the map backend: osmdroid by default, or the Huawei or Google map when the map-source preference
 * is 2. It then centres either on the position passed in the intent or on the saved last position
 * followed by a one-shot GPS fix. Each time the map settles (onCameraIdle, or a touch ending on
 * the osmdroid view), the centre goes to direccionRequest and serviciosPresenter, whose listeners
 * fill the labels and the destination fields. positionDestino is the shared selected point; the
 * GPS callback, camera idle and touch handler write it, and aceptarOrigen reads it. Picks from the
 * favourites and history screens bypass the map and return a complete address at once.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.gms.common.api.Status;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.hms.common.ResolvableApiException;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosDireccion;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.data.peticiones.DireccionRequest;
import com.solnevel.ktxcore.data.peticiones.MapboxRequest;
import com.solnevel.ktxcore.data.peticiones.ServiciosBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseMapActivity;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivity;
import com.solnevel.ktxcore.modulos.historial.HistorialActivity;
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

public class MapaSeleccionDestino extends BaseMapActivity {

    public static final int REQUEST_LOCATION_DESTINO = 1601;
    /**
     * Passed to setResult by every exit path that returns a destination, so callers compare
     * against this code rather than RESULT_OK.
     */
    public static final int RESULT_LOCATION_DESTINO = 2;
    /**
     * Built in initAnim and put on the pin; it runs forward when a drag starts and is reversed
     * when the map settles.
     */
    public TransitionDrawable myTransitionDrawable;
    public ImageView ivPin;
    public TextView tvCallePrincipal, tvBarrioCiudad;
    public CardView cardDetalle;
    public FloatingActionButton fabAceptar;
    /**
     * Created in onCreate before verificarPermisosGps or any map callback can use it for the
     * neighbourhood lookup.
     */
    public ServiciosBaseRequest serviciosPresenter;
    /**
     * Selected point; a latitude or longitude of exactly 0 counts as unset throughout. onCreate
     * overwrites it with the intent extra, which may be null, and verificarPermisosGps then
     * overwrites it with the saved position or a fresh empty one.
     */
    public Position positionDestino = new Position();
    /**
     * Filled asynchronously by the two listeners and sent back by aceptarOrigen; they stay null if
     * no reply arrived before the user accepts.
     */
    public String callePrincipalDestino, calleSecundariaDestino, barrioDestino;
    /**
     * Created lazily by centrarUbicacionGps and set back to null after the first fix, so it
     * delivers only one location per creation.
     */
    public Gps gps;
    /**
     * Only the disabled-location callbacks and onLocationChange act; the other callbacks are
     * intentionally empty.
     */
    public Gps.LocationListener locationListener = new Gps.LocationListener() {
        @Override
        public void onGpsEnableSuccess() {

        }

        @Override
        public void onGooglePlayServicesDisable(int code) {

        }

        @Override
        public void onHuaweiMobileServicesDisable(int code) {

        }

        @Override
        public void onGpsDisableNewApi(Status status) {
            // Google Play Services variant of the resolution screen, started on the UI thread with
            // request code 1; the Huawei variant below uses code 0.
            runOnUiThread(() -> {
                try {
                    status.startResolutionForResult(MapaSeleccionDestino.this, 1);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void onGpsDisableNewApi(ResolvableApiException status) {
            runOnUiThread(() -> {
                try {
                    status.startResolutionForResult(MapaSeleccionDestino.this, 0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            });

        }

        @Override
        public void onGpsDisable() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Fallback when no resolvable status exists: a plain dialog that opens the
                    // system location settings or is simply dismissed.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MapaSeleccionDestino.this);
                    alertDialog.setTitle(getString(R.string.msg_sericios_ubicacion_deshabilitados));
                    alertDialog.setMessage(getString(R.string.msg_activar_sericios_ubicacion));
                    alertDialog.setPositiveButton(getString(R.string.str_ajustes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    alertDialog.setNegativeButton(getString(R.string.str_ignorar), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();
                }
            });

        }

        @Override
        public void onLocationChange(Location location) {

            // First usable fix: it is saved as the last position, looked up, shown on whichever
            // map is active, stored as the destination, and then the GPS is torn down.
            if (location != null) {
                IGeoPoint point = new GeoPoint(location.getLatitude(), location.getLongitude());
                SesionManager sesionManager = new SesionManager(getApplicationContext());
                sesionManager.saveLastPostion(new Position(location.getLatitude(), location.getLongitude()));

                ServiciosBaseRequest serviciosPresenter = new ServiciosBaseRequest(getApplicationContext());
                IGeoPoint center = point;
                // Because the centre is the fix itself, the centre and the user's own last-known
                // location passed to the lookup are normally the same point here.
                Location lastLocation = gps.getLastLocation(getApplicationContext());
                serviciosPresenter.obtenerServiciosActivos(center.getLatitude(), center.getLongitude(), lastLocation.getLatitude(), lastLocation.getLongitude(), sesionManager.getUser().getId(), serviciosListener);
                direccionRequest.obtenerDireccion(point.getLatitude(), point.getLongitude());

                // Map source 2 means a native SDK map: the Huawei map when HMS is available, else
                // the Google map, the same choice onCreate made. Any other value uses the osmdroid
                // view at zoom 18.
                if (getPreferencia().getFuenteMapa() == 2) {
                    if (GmsHmsHelper.isHmsAvailable(MapaSeleccionDestino.this)) {
                        huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLng(new com.huawei.hms.maps.model.LatLng(location.getLatitude(), location.getLongitude())));
                    } else {
                        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude())));
                    }
                } else {
                    IMapController mapViewController = mapView.getController();
                    mapViewController.setZoom(18.0);
                    GeoPoint myPosition = new GeoPoint(location.getLatitude(), location.getLongitude());
                    mapViewController.setCenter(myPosition);
                }


                // Needed because onCreate may have stored a null extra in positionDestino.
                if (positionDestino == null) {
                    positionDestino = new Position();
                }

                positionDestino.setLt(location.getLatitude());
                positionDestino.setLg(location.getLongitude());

                // Stopping after one fix keeps later GPS updates from pulling the map away from
                // the user's drag. Nulling the field lets centrarUbicacionGps create a new
                // instance and makes onDestroy skip teardown.
                gps.stopLocationUpdates();
                gps.onstop();
                gps = null;
            }
        }
    };
    /**
     * Address replies set the principal and secondary streets and the main label, with a separate
     * case for each combination of present and missing street names.
     */
    public DireccionRequest direccionRequest = new DireccionRequest(new DireccionRequest.DireccionListner() {
        @Override
        public void onResponseDireccion(DatosDireccion datosDireccion) {
            String st1 = datosDireccion.getSt1();
            String st2 = datosDireccion.getSt2();
            String completo;

            // When both streets are known, a first street containing "Carrera" or "carrera" is
            // moved to the secondary slot. Example: st1 "Carrera 7", st2 "Calle 45" gives
            // principal "Calle 45", secondary "Carrera 7", label "Calle 45 y Carrera 7".
            if (st1 != null && st2 != null) {
                if (st1.contains("Carrera") || st1.contains("carrera")) {
                    callePrincipalDestino = st2;
                    calleSecundariaDestino = st1;
                } else {
                    callePrincipalDestino = st1;
                    calleSecundariaDestino = st2;
                }

                // Follows the Spanish rule of using "e" instead of "y" before a word starting with
                // I, checked only by the first letter. Example: "Calle 10" and "Italia" give
                // "Calle 10 e Italia".
                if (calleSecundariaDestino.startsWith("I") || calleSecundariaDestino.startsWith("i")) {
                    completo = callePrincipalDestino + " e " + calleSecundariaDestino;
                } else {
                    completo = callePrincipalDestino + " y " + calleSecundariaDestino;
                }

                tvCallePrincipal.setText(completo);
            }

            // With only one street known, the secondary street is cleared.
            if (st1 != null && st2 == null) {
                callePrincipalDestino = st1;
                calleSecundariaDestino = "";

                completo = st1;
                tvCallePrincipal.setText(completo);
            }

            if (st1 == null && st2 != null) {
                callePrincipalDestino = st2;
                calleSecundariaDestino = "";

                completo = st2;
                tvCallePrincipal.setText(completo);
            }

            // No street known: both fields are emptied and the label shows a loading text instead
            // of an address.
            if (st1 == null && st2 == null) {
                callePrincipalDestino = "";
                calleSecundariaDestino = "";

                completo = "Cargando dirección...";
                tvCallePrincipal.setText(completo);
            }
        }

        @Override
        public void onException() {

        }

        @Override
        public void onError(String mensaje) {

        }
    });

    /**
     * Returns the destination only when both coordinates are non-zero; otherwise it shows a toast
     * and stays open. "completo" is false here, while the history and favourites paths send true
     * together with a "referencia" extra.
     */
    private void aceptarOrigen() {
        Intent data = new Intent();
        if (positionDestino.getLt() != 0 && positionDestino.getLg() != 0) {
            data.putExtra("positionDestino", positionDestino);
            data.putExtra("callePrincipal", callePrincipalDestino);
            data.putExtra("calleSecundaria", calleSecundariaDestino);
            data.putExtra("barrioDestino", barrioDestino);
            data.putExtra("completo", false);
            setResult(RESULT_LOCATION_DESTINO, data);
            finish();
        } else {
            showToast(getString(R.string.msg_coloque_destino));
        }
    }

    /**
     * Creating Gps with the listener is what leads to onLocationChange; if an instance already
     * exists, nothing new is started.
     */
    private void centrarUbicacionGps() {
        if (gps == null) {
            gps = new Gps(getApplicationContext(), locationListener);
            gps.setLocationListener(locationListener);
        }
    }

    /**
     * Drag start: the accept button and the detail card fade to 0.2 alpha, and the pin drawable
     * crossfades forward over 150 ms.
     */
    private void inicarAnimacion() {

        fabAceptar.startAnimation(fadeOut);
        cardDetalle.startAnimation(fadeOut);

        myTransitionDrawable.startTransition(150);
    }

    public AlphaAnimation fadeIn;
    public AlphaAnimation fadeOut;

    /**
     * Must run before any touch or camera callback, because inicarAnimacion and pararAnimacion use
     * these fields. fillAfter keeps each animation's final alpha after it ends.
     */
    private void initAnim() {
        myTransitionDrawable = (TransitionDrawable) getResources().getDrawable(R.drawable.marker_anim);
        myTransitionDrawable.setCrossFadeEnabled(true);
        ivPin.setImageDrawable(myTransitionDrawable);

        fadeIn = new AlphaAnimation(0.2f, 1.0f);
        fadeIn.setFillAfter(true);
        fadeIn.setDuration(150);

        fadeOut = new AlphaAnimation(1.0f, 0.2f);
        fadeOut.setFillAfter(true);
        fadeOut.setDuration(150);
    }

    /**
     * Only replies with en == 1 are handled. A non-null neighbourhood is shown as "neighbourhood,
     * city"; otherwise it is cleared and the label hidden.
     */
    public ServiciosBaseRequest.ServiciosListener serviciosListener = new ServiciosBaseRequest.ServiciosListener() {

        @Override
        public void onResponse(RespuestaServicios data) {

            if (data.getEn() == 1) {
                if (data.getnB() != null) {

                    tvBarrioCiudad.setText(data.getnB() + ", " + data.getnC());
                    barrioDestino = data.getnB();
                    tvBarrioCiudad.setVisibility(View.VISIBLE);
                } else {
                    barrioDestino = "";
                    tvBarrioCiudad.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onException() {

        }

        @Override
        public void onError(String msg) {
        }
    };

    /**
     * Fades the controls back to full alpha. resetTransition after the reverse snaps the pin
     * drawable straight back to its first layer.
     */
    private void pararAnimacion() {

        fabAceptar.startAnimation(fadeIn);
        cardDetalle.startAnimation(fadeIn);

        myTransitionDrawable.reverseTransition(150);
        myTransitionDrawable.resetTransition();
    }

    /**
     * Used when no usable destination came in the intent. It first centres on the saved last
     * position, if one exists, and then either requests location permission or starts a one-shot
     * GPS fix.
     */
    private void verificarPermisosGps() {
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        // This replaces positionDestino with the saved value, or with an unset position if none
        // is saved.
        positionDestino = sesionManager.getLastPostion();
        if (positionDestino == null) {
            positionDestino = new Position();
        }

        if (positionDestino != null) {
            if (positionDestino.getLt() != 0 && positionDestino.getLg() != 0) {

                // googleMap is set only once the async map callback has run, hence the null check
                // before moving the camera.
                if (getPreferencia().getFuenteMapa() == 2) {
                    com.google.android.gms.maps.model.LatLng myPosition2 = new com.google.android.gms.maps.model.LatLng(positionDestino.getLt(), positionDestino.getLg());
                    if (GmsHmsHelper.isHmsAvailable(MapaSeleccionDestino.this)) {
                        huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLng(new com.huawei.hms.maps.model.LatLng(positionDestino.getLt(), positionDestino.getLg())));
                    } else {
                        if (googleMap != null)
                            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(myPosition2));
                    }

                    // Address and neighbourhood lookups run only while a network connection is
                    // reported.
                    if (isConexcionRedEstablecida()) {
                        SesionManager sesionManager1 = new SesionManager(getApplicationContext());
                        direccionRequest.obtenerDireccion(myPosition2.latitude, myPosition2.longitude);

                        // A Gps built without a listener, used here only to read the last known
                        // device location for the lookup.
                        Gps gps = new Gps();
                        Location lastLocation = gps.getLastLocation(getApplicationContext());
                        serviciosPresenter.obtenerServiciosActivos(myPosition2.latitude, myPosition2.longitude, lastLocation.getLatitude(), lastLocation.getLongitude(), sesionManager1.getUser().getId(), serviciosListener);
                    }
                } else {
                    IMapController mapController = mapView.getController();

                    mapController.setZoom(18.0);

                    GeoPoint center = new GeoPoint(positionDestino.getLt(), positionDestino.getLg());

                    mapController.animateTo(center);

                    if (isConexcionRedEstablecida()) {
                        SesionManager sesionManager1 = new SesionManager(getApplicationContext());
                        direccionRequest.obtenerDireccion(center.getLatitude(), center.getLongitude());

                        Gps gps = new Gps();
                        Location lastLocation = gps.getLastLocation(getApplicationContext());
                        serviciosPresenter.obtenerServiciosActivos(center.getLatitude(), center.getLongitude(), lastLocation.getLatitude(), lastLocation.getLongitude(), sesionManager1.getUser().getId(), serviciosListener);
                    }
                }
            }
        }

        // Verificar si se tiene el permiso para acceder a la ubicación del GPS, y de no tenerlo se procede a pedirlo
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the only one handled in onRequestPermissionsResult, which starts
            // the GPS when permission is granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        } else {
            centrarUbicacionGps();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();

        // 1111 comes from the history screen and 1112 from favourites. Both read the picked item
        // from the "solicitud" extra and finish at once with completo true. Any other result code
        // leaves this screen open.
        if (requestCode == 1111) {
            if (resultCode == Activity.RESULT_OK) {
                ItemHistorialSolicitud solicitud = data.getParcelableExtra("solicitud");
                positionDestino = new Position(solicitud.getLatitud(), solicitud.getLongitud());

                intent.putExtra("positionDestino", positionDestino);
                intent.putExtra("callePrincipal", solicitud.getCallePrincipal());
                intent.putExtra("calleSecundaria", solicitud.getCalleSecundaria());
                intent.putExtra("barrioDestino", solicitud.getBarrioCliente());
                intent.putExtra("referencia", solicitud.getReferenciaCliente());
                intent.putExtra("completo", true);

                setResult(RESULT_LOCATION_DESTINO, intent);
                finish();
            }
        }

        if (requestCode == 1112) {
            if (resultCode == Activity.RESULT_OK) {
                ItemFavorito favorito = data.getParcelableExtra("solicitud");
                positionDestino = new Position(favorito.getLatitud(), favorito.getLongitud());

                intent.putExtra("positionDestino", positionDestino);
                intent.putExtra("callePrincipal", favorito.getCallePrincipal());
                intent.putExtra("calleSecundaria", favorito.getCalleSecundaria());
                intent.putExtra("barrioDestino", favorito.getBarrioCliente());
                intent.putExtra("referencia", favorito.getReferenciaCliente());
                intent.putExtra("completo", true);

                setResult(RESULT_LOCATION_DESTINO, intent);
                finish();
            }
        }
    }

    @Override
    public void onMapInit() {

    }

    /**
     * Native-map counterpart of the osmdroid touch-up handler: it reads the camera target from the
     * active SDK and runs the same two lookups.
     */
    @Override
    public void onCameraIdle() {
        pararAnimacion();

        double center_latitude;
        double center_longitude;
        if (GmsHmsHelper.isHmsAvailable(MapaSeleccionDestino.this)) {
            com.huawei.hms.maps.model.LatLng latLng = huaweiMap.getCameraPosition().target;
            center_latitude = latLng.latitude;
            center_longitude = latLng.longitude;
        } else {
            com.google.android.gms.maps.model.LatLng latLng = googleMap.getCameraPosition().target;
            center_latitude = latLng.latitude;
            center_longitude = latLng.longitude;
        }


        // A Gps built without a listener, used only to read the device's last known location;
        // getUser must return a logged-in user for the id.
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        Gps gps = new Gps();
        Location lastLocation = gps.getLastLocation(getApplicationContext());
        serviciosPresenter.obtenerServiciosActivos(center_latitude, center_longitude, lastLocation.getLatitude(), lastLocation.getLongitude(), sesionManager.getUser().getId(), serviciosListener);
        direccionRequest.obtenerDireccion(center_latitude, center_longitude);

        // positionDestino is non-null here: onCreate either received one with coordinates or
        // verificarPermisosGps replaced it with a non-null value.
        positionDestino.setLt(center_latitude);
        positionDestino.setLg(center_longitude);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // The accept button is the only view handled.
            case R.id.fabAceptar:
                aceptarOrigen();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mapa_seleccion_destino);

        ButterKnife.bind(this);

        initAnim();

        serviciosPresenter = new ServiciosBaseRequest(getApplicationContext());

        Intent data = getIntent();
        // The extra may be absent, giving null, which the branch below sends to
        // verificarPermisosGps.
        positionDestino = (Position) data.getSerializableExtra("positionDestino");

        mapView = findViewById(R.id.mapView);

        // The osmdroid view is configured even when a native map is shown. If the tile-token check
        // reports false, it falls back to the standard MAPNIK tiles.
        mapView = new MapViewConfig().configure(getApplicationContext(), true, mapView, new MapboxRequest.MBTokenListener() {
            @Override
            public void status(boolean status) {
                if (!status) {
                    mapView.setTileSource(TileSourceFactory.MAPNIK);
                }

            }
        });

        if (new SesionManager(this).getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                mapViewHuawei = findViewById(R.id.mapViewHuawei);
                mapViewHuawei.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);

                mapViewHuawei.onCreate(savedInstanceState);
                // The async callback receives the incoming destination, which may be null, and
                // false for the third flag; onCameraIdle then drives lookups on this backend.
                mapViewHuawei.getMapAsync(new MapDestAsyncImpHuawei(MapaSeleccionDestino.this, positionDestino, false));
            } else {
                mapViewGoogle = findViewById(R.id.mapViewGoogle);
                mapViewGoogle.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);

                mapViewGoogle.onCreate(savedInstanceState);
                mapViewGoogle.getMapAsync(new MapDestAsyncImp(MapaSeleccionDestino.this, positionDestino, false));

            }
        }


        // With given coordinates the osmdroid view is centred directly and both lookups run once;
        // native maps get the position through their async callbacks instead.
        if (positionDestino != null) {
            if (positionDestino.getLt() != 0 && positionDestino.getLg() != 0) {
                mapView.getController().setZoom(18.0);
                mapView.getController().setCenter(new GeoPoint(positionDestino.getLt(), positionDestino.getLg()));

                SesionManager sesionManager = new SesionManager(getApplicationContext());
                Gps gps = new Gps();
                Location lastLocation = gps.getLastLocation(getApplicationContext());
                serviciosPresenter.obtenerServiciosActivos(positionDestino.getLt(), positionDestino.getLg(), lastLocation.getLatitude(), lastLocation.getLongitude(), sesionManager.getUser().getId(), serviciosListener);
                direccionRequest.obtenerDireccion(positionDestino.getLt(), positionDestino.getLg());
            } else {
                verificarPermisosGps();
            }
        } else {
            verificarPermisosGps();

        }

        // Drag handling for the osmdroid view: touch down dims the controls, and touch up reads
        // the map centre, looks it up and stores it as the destination.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        pararAnimacion();
                        IGeoPoint center = mapView.getMapCenter();
                        SesionManager sesionManager = new SesionManager(getApplicationContext());
                        Gps gps = new Gps();
                        Location lastLocation = gps.getLastLocation(getApplicationContext());
                        serviciosPresenter.obtenerServiciosActivos(center.getLatitude(), center.getLongitude(), lastLocation.getLatitude(), lastLocation.getLongitude(), sesionManager.getUser().getId(), serviciosListener);
                        direccionRequest.obtenerDireccion(center.getLatitude(), center.getLongitude());

                        positionDestino.setLt(center.getLatitude());
                        positionDestino.setLg(center.getLongitude());

                        break;
                    case MotionEvent.ACTION_DOWN:
                        inicarAnimacion();
                        break;
                }
                // Returning false leaves the event to the map, so panning and zooming keep
                // working.
                return false;
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        // Releases the GPS when the screen closes before a first fix arrived; after a fix the
        // field is already null.
        if (gps != null) {
            gps.stopLocationUpdates();
            gps.onstop();
            gps = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The request codes here must match the ones checked in onActivityResult: 1112 for
            // favourites and 1111 for history.
            case R.id.action_favoritos:
                Intent intentFavoritos = new Intent(MapaSeleccionDestino.this, FavoritosActivity.class);
                startActivityForResult(intentFavoritos, 1112);
                return true;
            case R.id.action_historial:
                Intent intentHistorial = new Intent(MapaSeleccionDestino.this, HistorialActivity.class);
                startActivityForResult(intentHistorial, 1111);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 comes from verificarPermisosGps. If permission is denied, a toast
            // explains it and the map stays on the saved or passed position.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    centrarUbicacionGps();
                } else {
                    // Permission was denied or request was cancelled
                    showToast(getString(R.string.msg_permisos_ubicacion_obligatorios));
                }
                return;
            }
        }
    }
}
