/*
 * Lets the user pick a point on a map, fill in street, neighbourhood and reference fields, and
 * turn that address into a dynamic link: a new link, an empty link, or data attached to a link
 * read from a QR code. On create, a Huawei or a Google map is loaded depending on HMS
 * availability. Its ready callback wires GPS updates and camera listeners, and a debounced
 * camera-idle handler asks DireccionRequest for the address at the map center. Clicks build a JSON
 * payload in jsonData from the form and centerPosition and pass it to DynamicLinkRequest. QR scans
 * and list picks come back through onActivityResult, which expands the scanned URL on a worker
 * thread, extracts an identifier, and either associates jsonData with it or loads that link's
 * stored address back into the form and map.
 */
package com.solnevel.ktxcore.modulos.dynamic_link;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.R2;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseDynamicLink;
import com.solnevel.ktxcore.data.peticiones.DireccionRequest;
import com.solnevel.ktxcore.data.peticiones.DynamicLinkRequest;
import com.solnevel.ktxcore.data.peticiones.ServiciosBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.dynamic_link.impl.DireccionRequestImpl;
import com.solnevel.ktxcore.modulos.dynamic_link.impl.ServiciosListenerImpl;
import com.solnevel.ktxcore.modulos.home.impl.GpsApiImpl;
import com.solnevel.ktxcore.modulos.home.impl.GpsApiImplBase;
import com.solnevel.ktxcore.modulos.home.impl.GpsApiImplHuawei;
import com.solnevel.ktxcore.modulos.lecturaQR.QrScannerActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.GetLongUrl;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.UtilMap;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

/**
 * Implements both map-ready interfaces so either map SDK can call back into this activity, but
 * setupMapIfNeeded requests only one map, so only one of googleMap or huaweiMap is ever assigned.
 */
public class DynamicLinkActivity extends BaseActivity implements OnMapReadyCallback, com.huawei.hms.maps.OnMapReadyCallback {

    /**
     * Form fields for main street, secondary street, neighbourhood and reference; the send and
     * associate buttons require all four to be non-blank after trimming.
     */
    @BindView(R2.id.et_st1)
    public TextInputEditText etSt1;
    @BindView(R2.id.et_st2)
    public TextInputEditText etSt2;
    @BindView(R2.id.et_barrio)
    public TextInputEditText etBarrio;
    @BindView(R2.id.et_referencia)
    public TextInputEditText etReferencia;
    /**
     * Pin drawn over the map center while the camera moves; it is hidden when the camera settles
     * and the address lookup is pending.
     */
    @BindView(R2.id.iv_pin)
    public ImageView ivPin;
    @BindView(R2.id.btn_location)
    public ImageView btnLocation;
    /**
     * Spinner shown only while a debounced address lookup is waiting or running; hidden again by
     * GPS fixes and by any new camera movement.
     */
    @BindView(R2.id.pb_map)
    public ProgressBar pbMap;
    @BindView(R2.id.btn_enviar)
    public Button btnEnviar;
    @BindView(R2.id.btn_link_vacio)
    public Button btnLinkVacio;
    @BindView(R2.id.ibtn_lecturaQr)
    public ImageView ibtnLecturaQr;
    @BindView(R2.id.btn_asociar)
    public Button btnAsociar;
    @BindView(R2.id.btn_listar)
    public FloatingActionButton btnListar;

    /**
     * Set by the matching onMapReady; stays null for the SDK that was not chosen, and also until
     * the map finishes loading asynchronously.
     */
    public GoogleMap googleMap;
    public HuaweiMap huaweiMap;
    /**
     * Bound to the main looper so the delayed address lookup runs on the UI thread, the same
     * thread the camera callbacks post from.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public String callePrincipal;
    public String calleSecundaria;
    public String barrio;
    /**
     * Latitude and longitude under the Google map's center, refreshed on every camera idle; the
     * send and associate buttons copy it into jsonData as lt and lg.
     */
    public LatLng centerPosition;
    public LatLng gpsPosition;
    /**
     * Kept from onCreate so setupMapIfNeeded can forward the saved state to the map fragment's
     * onCreate.
     */
    public Bundle savedInstance;
    public com.huawei.hms.maps.model.LatLng centerPositionHuawei;
    public com.huawei.hms.maps.model.LatLng gpsPositionHuawei;
    public GpsApiImpl gpsApi;
    public GpsApiImplHuawei gpsApiHuawei;

    /**
     * The single pending address lookup; every camera idle replaces it and every move start
     * cancels it, so at most one lookup is queued at a time.
     */
    public Runnable workRunnable;
    public ServiciosListenerImpl serviciosListener;
    public ServiciosBaseRequest serviciosPresenter;
    public DireccionRequest direccionRequest;
    public DireccionRequestImpl direccionRequestImpl;
    /**
     * Distinct request codes let onActivityResult tell apart the QR scan for association, the QR
     * scan for reading, and a pick from the link list.
     */
    public static final int REQUEST_ASOCIAR_LINK = 1501;
    public static final int REQUEST_LEER_LINK = 1502;
    public static final int REQUEST_SELECCION_LINK = 1503;
    /**
     * Debounce time in milliseconds for the address lookup after the camera stops, as used by
     * Handler.postDelayed.
     */
    public static final long DELAY = 1500L;
    public int idCiudad;
    /**
     * Shared payload filled by the send and associate buttons and later sent by asociarLink once
     * the QR scan returns; put overwrites keys, so each press replaces the previous values.
     */
    public JSONObject jsonData = new JSONObject();
    public Metadata metadata;
    public DynamicLinkRequest dynamicLinkRequest;

    public URLConnection urlConn = null;
    /**
     * URL string returned by the QR scanner; written on the main thread before the worker thread
     * that expands it is started.
     */
    public String link = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since binding looks up the annotated
        // views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_link);
        ButterKnife.bind(this);
        // Stored before setupMapIfNeeded, which reads savedInstance when it forwards state to the
        // map fragment.
        savedInstance = savedInstanceState;
        metadata = new Metadata(getApplicationContext());
        dynamicLinkRequest = new DynamicLinkRequest(getApplicationContext());
        // The map loads asynchronously, so onMapReady can run after the request helpers below are
        // built; the camera listeners it installs call getDireccionRequest, which is set by then.
        setupMapIfNeeded();
        direccionRequestImpl = new DireccionRequestImpl(this);
        direccionRequest = new DireccionRequest(direccionRequestImpl);
        serviciosListener = new ServiciosListenerImpl(this);
        serviciosPresenter = new ServiciosBaseRequest(this);
    }

    /**
     * Chooses the map SDK by HMS availability, finds the matching fragment in the layout, and asks
     * it for its map with this activity as the callback. The null checks make a repeated call a
     * no-op once a map exists, and skip setup if the fragment is absent from the layout.
     */
    private void setupMapIfNeeded() {
        if (GmsHmsHelper.isHmsAvailable(this)) {
            if (huaweiMap == null) {
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapHuawei);
                if (mapFragment != null) {
                    mapFragment.onCreate(savedInstance);
                    mapFragment.getMapAsync(this);
                }
            }
        } else {
            if (googleMap == null) {
                com.google.android.gms.maps.SupportMapFragment mapFragment = (com.google.android.gms.maps.SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                if (mapFragment != null) {
                    mapFragment.onCreate(savedInstance);
                    mapFragment.getMapAsync(this);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Getters below expose the activity's state and views to objects built with this activity;
     * they return the current field values, which may be null before the map, GPS or address
     * callbacks have set them.
     */
    public String getBarrio() {
        return barrio;
    }

    public String getCallePrincipal() {
        return callePrincipal;
    }

    public String getCalleSecundaria() {
        return calleSecundaria;
    }

    public LatLng getCenterPosition() {
        return centerPosition;
    }

    public com.huawei.hms.maps.model.LatLng getCenterPositionHuawei() {
        return centerPositionHuawei;
    }

    public DireccionRequest getDireccionRequest() {
        return direccionRequest;
    }

    public TextInputEditText getEtBarrio() {
        return etBarrio;
    }

    public TextInputEditText getEtReferencia() {
        return etReferencia;
    }

    public TextInputEditText getEtSt1() {
        return etSt1;
    }

    public TextInputEditText getEtSt2() {
        return etSt2;
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public LatLng getGpsPosition() {
        return gpsPosition;
    }

    public com.huawei.hms.maps.model.LatLng getGpsPositionHuawei() {
        return gpsPositionHuawei;
    }

    public HuaweiMap getHuaweiMap() {
        return huaweiMap;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    public ImageView getIvPin() {
        return ivPin;
    }

    public ProgressBar getPbMap() {
        return pbMap;
    }

    public ServiciosListenerImpl getServiciosListener() {
        return serviciosListener;
    }

    public ServiciosBaseRequest getServiciosPresenter() {
        return serviciosPresenter;
    }

    /**
     * Dispatches on the request code. The two QR paths expand the scanned short URL on a new
     * thread, because expansion cannot run on the main thread; the list path already receives an
     * identifier and uses it directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ASOCIAR_LINK) {
            if (resultCode == RESULT_OK) {
                mostrarProgressDiealog("Creando link dinámico vacío...");
                // Creates the worker first; its run reads the link field, which is assigned below
                // before start, so the thread always sees the URL that was just scanned.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final GetLongUrl getLongUrl = new GetLongUrl();
                        try {
                            // Expands the scanned short URL into its full form;
                            // obtenerIdentificador then pulls the identifier out of that full URL,
                            // and asociarLink sends it together with the jsonData filled by the
                            // associate button.
                            final java.net.URL url = getLongUrl.expand(new java.net.URL(link));
                            asociarLink(obtenerIdentificador(url.toString()));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ocultarProgressDialog();
                                    showToast(getString(R.string.msg_qr_no_valido));
                                }
                            });
                        }
                    }
                });
                // Assigned before thread.start; the start call makes this write visible to the
                // worker thread.
                link = data.getStringExtra("url");
                thread.start();
            }
        } else if (requestCode == REQUEST_LEER_LINK) {
            if (resultCode == RESULT_OK) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final GetLongUrl getLongUrl = new GetLongUrl();
                        try {
                            final java.net.URL url = getLongUrl.expand(new java.net.URL(link));
                            // Switches back to the main thread before extracting the identifier
                            // and starting the data request, so the request and its form updates
                            // begin from the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String identificador = obtenerIdentificador(url.toString());
                                    // A null identifier means nothing could be extracted from the
                                    // expanded URL, and no request is made.
                                    if (identificador != null) {
                                        obtenerData(identificador);
                                    }
                                }
                            });
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                });
                link = data.getStringExtra("url");
                thread.start();
            }
        } else if (requestCode == REQUEST_SELECCION_LINK) {
            if (resultCode == RESULT_OK) {
                // SeleccionDynamicLink returns the chosen link's identifier in the identificador
                // extra; no URL expansion is needed here.
                String identificador = data.getStringExtra("identificador");
                if (identificador != null) {
                    obtenerData(identificador);
                }
            }
        }
    }

    /**
     * Attaches the address in jsonData to an existing link identified by identificador, tagging it
     * with the QR address type, the session user's id and IMEI, the app id, and idCiudad. The
     * progress dialog opened in onActivityResult is closed by every callback path; on an error or
     * a response the server message is shown in an alert.
     */
    private void asociarLink(String identificador) {
        dynamicLinkRequest.asoiciarLink(
                QrScannerActivity.TIPO_QR_DIRECCION,
                new SesionManager(getApplicationContext()).getUser().getId(),
                KtaxiSdk.getConfiguration().getIdAplicativo(),
                "Direccion asociada",
                "Descripcion de la direccion asociada",
                1,
                idCiudad,
                new SesionManager(getApplicationContext()).getUser().getImei(),
                metadata,
                jsonData,
                identificador,
                new DynamicLinkRequest.RespuestaCortaListener() {
                    @Override
                    public void onError(String mensaje) {
                        ocultarProgressDialog();
                        mostrarAlerta("Aviso", mensaje, null, null);
                    }

                    @Override
                    public void onException() {
                        ocultarProgressDialog();
                    }

                    @Override
                    public void onResponse(ResponseApiCorto corto) {
                        ocultarProgressDialog();
                        mostrarAlerta("Aviso", corto.getM(), null, null);
                    }
                }
        );
    }

    /**
     * Fetches the stored data of a link and, if it is an address-type QR, copies it into the form
     * and moves the camera there. The data string is first parsed with Gson and then re-read as an
     * org.json JSONObject so single fields can be tested with has and read with get.
     */
    private void obtenerData(String identificador) {
        if (identificador != null) {
            dynamicLinkRequest.obtenerData(identificador, new SesionManager(getApplicationContext()).getUser().getImei(), Constantes.SISTEMA, idCiudad,
                    QrScannerActivity.TIPO_QR_DIRECCION, new Metadata(getApplicationContext()), new DynamicLinkRequest.ObtenerLinkDinamicoListener() {
                        @Override
                        public void onResponse(ResponseDynamicLink link) {
                            // Links of any other QR type are ignored.
                            if (link.getC().getIdCodigoQRTipo() == QrScannerActivity.TIPO_QR_DIRECCION) {
                                JsonElement jsonElement = new JsonParser().parse(link.getC().getData());
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonElement.toString());
                                    // All six keys must be present; if any is missing, the raw
                                    // JSON is shown in a toast instead of filling the form.
                                    if (jsonObject.has("lt") && jsonObject.has("lg") && jsonObject.has("cp") && jsonObject.has("cs") && jsonObject.has("b") && jsonObject.has("r")) {
                                        String pri = jsonObject.get("cp").toString();
                                        String seg = jsonObject.get("cs").toString();
                                        String bar = jsonObject.get("b").toString();
                                        String ref = jsonObject.get("r").toString();
                                        // An empty lt or lg string counts as 0; for example,
                                        // "lt":"" gives 0 and "lt":-3.99 gives -3.99.
                                        double latitud = jsonObject.get("lt").toString().isEmpty() ? 0 : jsonObject.getDouble("lt");
                                        double longitud = jsonObject.get("lg").toString().isEmpty() ? 0 : jsonObject.getDouble("lg");

                                        // Matches the payload written by the empty-link button,
                                        // with four empty strings and lt and lg of 0.0, so reading
                                        // such a link shows a toast and leaves the form unchanged.
                                        if (pri.isEmpty() && seg.isEmpty() && bar.isEmpty() && ref.isEmpty() && latitud == 0 && longitud == 0) {
                                            showToast("Link vacio");
                                        } else {
                                            etSt1.setText(pri);
                                            etSt2.setText(seg);
                                            etBarrio.setText(bar);
                                            etReferencia.setText(ref);
                                            // Zoom 18 matches the zoom used for GPS fixes; moving
                                            // the camera also fires camera idle, which schedules
                                            // an address lookup for the new center.
                                            // On an HMS phone only huaweiMap is set (setupMapIfNeeded).
                                            if (GmsHmsHelper.isHmsAvailable(DynamicLinkActivity.this))
                                                huaweiMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(new com.huawei.hms.maps.model.LatLng(latitud, longitud), 18));
                                            else
                                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 18));
                                        }
                                    } else {
                                        showToast("Datos en código QR\n"+jsonObject.toString());
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(String mensaje) {
                        }

                        @Override
                        public void onException() {
                        }
                    });
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Keeps pinch and rotate gestures from panning the map, so the point under the center pin
        // stays where it is while zooming.
        this.googleMap.getUiSettings().setScrollGesturesEnabledDuringRotateOrZoom(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Showing the location layer needs location permission to be granted already; without it,
        // the maps SDK throws a SecurityException.
        this.googleMap.setMyLocationEnabled(true);
        gpsApi = new GpsApiImpl(this, this, new GpsApiImplBase.LocationComunication() {
            @Override
            public void locationChange(Location location) {
                pbMap.setVisibility(View.GONE);
                gpsPosition = new LatLng(location.getLatitude(), location.getLongitude());
                DynamicLinkActivity.this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(gpsPosition, 18));
            }
        });
        this.googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                centerPosition = DynamicLinkActivity.this.googleMap.getCameraPosition().target;

                pbMap.setVisibility(View.VISIBLE);
                ivPin.setVisibility(View.GONE);
                // Removing first ensures that idles arriving close together leave only one
                // runnable queued.
                handler.removeCallbacks(workRunnable);
                workRunnable = () -> {
                    // Look up the address once the camera has stayed idle for DELAY
                    getDireccionRequest().obtenerDireccion(centerPosition.latitude, centerPosition.longitude);
                };
                handler.postDelayed(workRunnable, DELAY);
            }
        });

        this.googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                handler.removeCallbacks(workRunnable);
                pbMap.setVisibility(View.GONE);

                ivPin.setVisibility(View.VISIBLE);
            }
        });
        UtilMap utilMap = new UtilMap();
        // Start position before any GPS fix; moveCamera jumps without animation, at zoom 16.
        GeoPoint point = utilMap.obtenerCoordenadasPais(this);
        LatLng mIndia = new LatLng(point.getLatitude(), point.getLongitude());
        CameraPosition cameraPosition = CameraPosition.builder().target(mIndia).zoom(16).build();
        this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public void onMapReady(HuaweiMap huaweiMap) {
        this.huaweiMap = huaweiMap;
        this.huaweiMap.getUiSettings().setScrollGesturesEnabledDuringRotateOrZoom(false);
        this.huaweiMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.huaweiMap.setMyLocationEnabled(true);
        gpsApiHuawei = new GpsApiImplHuawei(this, this, new GpsApiImplBase.LocationComunication() {
            @Override
            public void locationChange(Location location) {
                pbMap.setVisibility(View.GONE);
                gpsPositionHuawei = new com.huawei.hms.maps.model.LatLng(location.getLatitude(), location.getLongitude());
                huaweiMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(gpsPositionHuawei, 18));
            }
        });
        huaweiMap.setOnCameraIdleListener(new HuaweiMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Only centerPositionHuawei is updated here; centerPosition, which the send and
                // associate buttons read, is set by the Google idle listener.
                centerPositionHuawei = huaweiMap.getCameraPosition().target;
                pbMap.setVisibility(View.VISIBLE);
                ivPin.setVisibility(View.GONE);
                handler.removeCallbacks(workRunnable);
                workRunnable = () -> {
                    // Look up the address once the camera has stayed idle for DELAY
                    getDireccionRequest().obtenerDireccion(centerPositionHuawei.latitude, centerPositionHuawei.longitude);
                };
                handler.postDelayed(workRunnable, DELAY);
            }
        });

        huaweiMap.setOnCameraMoveStartedListener(new HuaweiMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                handler.removeCallbacks(workRunnable);
                pbMap.setVisibility(View.GONE);
                ivPin.setVisibility(View.VISIBLE);
            }
        });
        UtilMap utilMap = new UtilMap();
        GeoPoint point = utilMap.obtenerCoordenadasPais(this);
        com.huawei.hms.maps.model.LatLng mIndia = new com.huawei.hms.maps.model.LatLng(point.getLatitude(), point.getLongitude());
        com.huawei.hms.maps.model.CameraPosition cameraPosition = com.huawei.hms.maps.model.CameraPosition.builder().target(mIndia).zoom(16).build();
        this.huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * One handler for all buttons, picked by view id. Each id listed in the annotation needs a
     * matching branch below, or its clicks do nothing.
     */
    @OnClick({R2.id.btn_location, R2.id.btn_enviar, R2.id.btn_link_vacio, R2.id.ibtn_lecturaQr, R2.id.btn_asociar, R2.id.btn_listar, R2.id.btn_retroceder})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_location) {
            // Restarts location updates on whichever GPS helper matches the loaded map; the helper
            // is null until onMapReady has run, so earlier taps are ignored.
            if (GmsHmsHelper.isHmsAvailable(this)) {
                if (gpsApiHuawei != null) {
                    gpsApiHuawei.startLocationUpdates();
                }
            } else {
                if (gpsApi != null) {
                    gpsApi.startLocationUpdates();
                }
            }

        } else if (view.getId() == R.id.btn_enviar) {
            // Checks run in form order and stop at the first blank field, so only one message
            // shows; a field holding only spaces counts as blank after trim.
            if (etSt1.getText().toString().trim().isEmpty()) {
                showToast("Agregue calle principal");
                return;
            }
            if (etSt2.getText().toString().trim().isEmpty()) {
                showToast("Agregue calle secundaria");
                return;
            }
            if (etBarrio.getText().toString().trim().isEmpty()) {
                showToast("Agregue barrio");
                return;
            }
            if (etReferencia.getText().toString().trim().isEmpty()) {
                showToast("Agregue referencia");
                return;
            }
            final Metadata metadata = new Metadata(getApplicationContext());
            final DynamicLinkRequest dynamicLinkRequest = new DynamicLinkRequest(getApplicationContext());
            try {
                // The field jsonData is filled before the user confirms, so it keeps these values
                // even if the dialog is dismissed.
                jsonData.put("cp", etSt1.getText().toString().trim());
                jsonData.put("cs", etSt2.getText().toString().trim());
                jsonData.put("b", etBarrio.getText().toString().trim());
                jsonData.put("r", etReferencia.getText().toString().trim());
                // Coordinates come from centerPosition, the center recorded on the last camera
                // idle.
                jsonData.put("lt", centerPosition == null ? centerPositionHuawei.latitude : centerPosition.latitude);
                jsonData.put("lg", centerPosition == null ? centerPositionHuawei.longitude : centerPosition.longitude);
                jsonData.put("idCiudad", idCiudad);
            } catch (JSONException e) {
                e.getMessage();
            }
            mostrarAlerta("Aviso", "Está seguro que desea crear el link dinámico?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mostrarProgressDiealog("Creando link dinámico");
                    // getPackageInfo declares NameNotFoundException, so the whole request is
                    // wrapped; the app's versionName is sent with the link.
                    try {
                        // Creates a new link carrying the form address, using the link domain,
                        // default link and Android and iOS package names from string resources,
                        // with Constantes.SISTEMA and idCiudad.
                        dynamicLinkRequest.crearDynamicLink(
                                getString(R.string.str_dynamic_link),
                                getString(R.string.str_link_default),
                                getString(R.string.str_paquete_app_android),
                                getString(R.string.str_paquete_app_ios),
                                QrScannerActivity.TIPO_QR_DIRECCION,
                                new SesionManager(getApplicationContext()).getUser().getId(),
                                KtaxiSdk.getConfiguration().getIdAplicativo(),
                                jsonData,
                                "Direccon",
                                "Descripcion de la direccion",
                                Constantes.SISTEMA,
                                idCiudad,
                                new SesionManager(getApplicationContext()).getUser().getImei(),
                                metadata,
                                getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
                                new DynamicLinkRequest.RespuestaCortaListener() {
                                    @Override
                                    public void onError(String mensaje) {
                                        ocultarProgressDialog();
                                        mostrarAlerta("Aviso", mensaje, null, null);
                                    }

                                    @Override
                                    public void onException() {
                                        ocultarProgressDialog();
                                    }

                                    @Override
                                    public void onResponse(ResponseApiCorto corto) {
                                        ocultarProgressDialog();
                                        mostrarAlerta("Aviso", corto.getM(), null, null);
                                    }
                                });
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

        } else if (view.getId() == R.id.btn_link_vacio) {
            // Local payload that shadows the field, so creating an empty link leaves the shared
            // jsonData untouched for a later associate.
            final JSONObject jsonData = new JSONObject();
            final Metadata metadata = new Metadata(getApplicationContext());
            final DynamicLinkRequest dynamicLinkRequest = new DynamicLinkRequest(getApplicationContext());
            try {
                jsonData.put("cp", "");
                jsonData.put("cs", "");
                jsonData.put("b", "");
                jsonData.put("r", "");
                // Empty strings and 0.0 coordinates are the exact pattern obtenerData reports as
                // an empty link.
                jsonData.put("lt", 0.0);
                jsonData.put("lg", 0.0);
                jsonData.put("idCiudad", idCiudad);
            } catch (JSONException e) {
                e.getMessage();
            }

            mostrarAlerta("Aviso", "Está seguro que desea crear el link dinámico vacío?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mostrarProgressDiealog("Creando link dinámico vacío...");
                    try {
                        dynamicLinkRequest.crearDynamicLink(
                                getString(R.string.str_dynamic_link),
                                getString(R.string.str_link_default),
                                getString(R.string.str_paquete_app_android),
                                getString(R.string.str_paquete_app_ios),
                                QrScannerActivity.TIPO_QR_DIRECCION,
                                new SesionManager(getApplicationContext()).getUser().getId(),
                                KtaxiSdk.getConfiguration().getIdAplicativo(),
                                jsonData,
                                "Direccon",
                                "Descripcion de la direccion",
                                1,
                                idCiudad,
                                new SesionManager(getApplicationContext()).getUser().getImei(),
                                metadata,
                                getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
                                new DynamicLinkRequest.RespuestaCortaListener() {
                                    @Override
                                    public void onError(String mensaje) {
                                        ocultarProgressDialog();
                                        mostrarAlerta("Aviso", mensaje, null, null);
                                    }

                                    @Override
                                    public void onException() {
                                        ocultarProgressDialog();
                                    }

                                    @Override
                                    public void onResponse(ResponseApiCorto corto) {
                                        ocultarProgressDialog();
                                        mostrarAlerta("Aviso", corto.getM(), null, null);
                                    }
                                });
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else if (view.getId() == R.id.btn_asociar) {
            // Same validation as the send button; association then reuses the shared jsonData,
            // which asociarLink sends after the QR scan returns.
            if (etSt1.getText().toString().trim().isEmpty()) {
                showToast("Agregue calle principal");
                return;
            }
            if (etSt2.getText().toString().trim().isEmpty()) {
                showToast("Agregue calle secundaria");
                return;
            }
            if (etBarrio.getText().toString().trim().isEmpty()) {
                showToast("Agregue barrio");
                return;
            }
            if (etReferencia.getText().toString().trim().isEmpty()) {
                showToast("Agregue referencia");
                return;
            }
            try {
                jsonData.put("cp", etSt1.getText().toString().trim());
                jsonData.put("cs", etSt2.getText().toString().trim());
                jsonData.put("b", etBarrio.getText().toString().trim());
                jsonData.put("r", etReferencia.getText().toString().trim());
                jsonData.put("lt", centerPosition == null ? centerPositionHuawei.latitude : centerPosition.latitude);
                jsonData.put("lg", centerPosition == null ? centerPositionHuawei.longitude : centerPosition.longitude);
                jsonData.put("idCiudad", idCiudad);
            } catch (JSONException e) {
                e.getMessage();
            }
            mostrarAlerta("Aviso", "Está seguro que desea asociar el link dinámico?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The address is not sent yet; the scanner's result returns to
                    // onActivityResult under REQUEST_ASOCIAR_LINK, which expands the URL and calls
                    // asociarLink.
                    Intent intent = new Intent(DynamicLinkActivity.this, QrScannerActivity.class);
                    startActivityForResult(intent, REQUEST_ASOCIAR_LINK);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else if (view.getId() == R.id.ibtn_lecturaQr) {
            // Scan-only path: the result arrives under REQUEST_LEER_LINK and loads that link's
            // stored address into the form.
            Intent intent = new Intent(this, QrScannerActivity.class);
            startActivityForResult(intent, REQUEST_LEER_LINK);
        } else if (view.getId() == R.id.btn_listar) {
            Intent intent = new Intent(this, SeleccionDynamicLink.class);
            // The list receives the current idCiudad; the chosen identifier comes back under
            // REQUEST_SELECCION_LINK.
            intent.putExtra("idCiudad", idCiudad);
            startActivityForResult(intent, REQUEST_SELECCION_LINK);
        } else if (view.getId() == R.id.btn_retroceder) {
            finish();
        }
    }

    /**
     * These three setters store address parts for callers of the matching getters; the send and
     * associate buttons read the text fields, not these values.
     */
    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public void setCallePrincipal(String callePrincipal) {
        this.callePrincipal = callePrincipal;
    }

    public void setCalleSecundaria(String calleSecundaria) {
        this.calleSecundaria = calleSecundaria;
    }

    /**
     * Replaces the position that the send and associate buttons copy into jsonData; the next
     * camera idle on the Google map overwrites it again.
     */
    public void setCenterPosition(LatLng centerPosition) {
        this.centerPosition = centerPosition;
    }

    public void setCenterPositionHuawei(com.huawei.hms.maps.model.LatLng centerPositionHuawei) {
        this.centerPositionHuawei = centerPositionHuawei;
    }

    /**
     * The camera-idle runnables fetch this through getDireccionRequest when they run, so a
     * replacement set here is used by the next lookup.
     */
    public void setDireccionRequest(DireccionRequest direccionRequest) {
        this.direccionRequest = direccionRequest;
    }

    public void setEtBarrio(TextInputEditText etBarrio) {
        this.etBarrio = etBarrio;
    }

    public void setEtReferencia(TextInputEditText etReferencia) {
        this.etReferencia = etReferencia;
    }

    public void setEtSt1(TextInputEditText etSt1) {
        this.etSt1 = etSt1;
    }

    public void setEtSt2(TextInputEditText etSt2) {
        this.etSt2 = etSt2;
    }

    public void setGpsPosition(LatLng gpsPosition) {
        this.gpsPosition = gpsPosition;
    }

    public void setGpsPositionHuawei(com.huawei.hms.maps.model.LatLng gpsPositionHuawei) {
        this.gpsPositionHuawei = gpsPositionHuawei;
    }

    /**
     * No code in this activity assigns idCiudad except this setter, so it stays 0 unless a caller
     * sets it; every request and the list screen use its current value.
     */
    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }

    public void setIvPin(ImageView ivPin) {
        this.ivPin = ivPin;
    }

    public void setPbMap(ProgressBar pbMap) {
        this.pbMap = pbMap;
    }

    /**
     * Replaces the presenter built in onCreate; callers reading it through getServiciosPresenter
     * get the new one from then on.
     */
    public void setServiciosPresenter(ServiciosBaseRequest serviciosPresenter) {
        this.serviciosPresenter = serviciosPresenter;
    }
}
