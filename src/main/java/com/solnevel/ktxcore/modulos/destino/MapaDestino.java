/*
 * Lets the user pick a trip destination, either by moving a map under a pin image or by searching
 * saved and server-suggested places, then asks the server for the trip price and returns it to the
 * calling screen. Every map move, GPS fix or preset position feeds the same two lookups: a
 * reverse-geocoded street address and an area/services query, and their listeners fill the detail
 * card. Search text is matched at once against local history and favorites and, after a one-second
 * pause, against server places. latitudConsulta/longitudConsulta hold the chosen point that all of
 * these paths share. estado records whether that point came from a picked item or from the map.
 */
package com.solnevel.ktxcore.modulos.destino;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.hms.common.ResolvableApiException;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosDireccion;
import com.solnevel.ktxcore.data.models.ItemDestino;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.LugaresCercanos;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.ResponseCalcularValor;
import com.solnevel.ktxcore.data.models.ResponseCoordenadasLugar;
import com.solnevel.ktxcore.data.models.ResponseLugaresCercanos;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.data.peticiones.CalcularValorRequest;
import com.solnevel.ktxcore.data.peticiones.CoordenadasLugarRequest;
import com.solnevel.ktxcore.data.peticiones.DireccionRequest;
import com.solnevel.ktxcore.data.peticiones.LugaresCercanosRequest;
import com.solnevel.ktxcore.data.peticiones.MapboxRequest;
import com.solnevel.ktxcore.data.peticiones.ServiciosBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseMapActivity;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivity;
import com.solnevel.ktxcore.modulos.historial.HistorialActivity;
import com.solnevel.ktxcore.modulos.home.impl.MapDestAsyncImp;
import com.solnevel.ktxcore.modulos.home.impl.MapDestAsyncImpHuawei;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.FacebookEvents;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.Gps;
import com.solnevel.ktxcore.util.MapViewConfig;
import com.zenrenex.widgets.views.OnSingleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class MapaDestino extends BaseMapActivity implements SearchView.OnQueryTextListener {
    public static final int REQUEST_LOCATION_DESTINO = 1701;
    public static final int RESULT_LOCATION_DESTINO = 2;
    /**
     * Debounce time in milliseconds for the server place search. A lookup only runs after the
     * search text has stayed unchanged this long.
     */
    public static final long DELAY = 1000;

    /*Butter knife binding*/
    public LinearLayout llMensajeAviso;
    public TextView tvMensajeAviso;
    public LinearLayout contVerTodos;
    public LinearLayout contIrMapa;
    public RecyclerView recyclerFiltro;
    public RecyclerView recyclerUltimos;
    public LinearLayout contFiltroBuscador;
    public LinearLayout contUltimosRegistros;
    public LinearLayout contVerHistorial;
    public LinearLayout contVerFavoritos;
    public TextView tvBarrioCiudad;
    public TextView tvCallePrincipal;
    public Button btnConfirmarDestino;
    public Button btnCancelar;
    public ImageView btnAtras;

    /**
     * Last destination position. It is replaced by the intent extra in onCreate and by the history
     * or favorites result, and moved by the GPS fix, map drags and camera idle events.
     */
    public Position positionDestino = new Position();
    //Getting the value from the intent
    public int idCiudad,idServicioActivo;
    /**
     * Trip origin read once from the intent extras. The latitude and longitude also feed the token
     * hashes sent with the price request.
     */
    public double latitudOrigen,longitudOrigen;
    /**
     * timeStanD is the creation time in epoch milliseconds as text. It is set once in onCreate and
     * reused as the timestamp for every request signature this screen builds.
     */
    public String imei, timeStanD;

    /**
     * Street names last filled in by the reverse-geocoding listener. The services listener reads
     * them to decide whether a geo-link launch can compute the price on its own.
     */
    public String callePrincipalDestino, calleSecundariaDestino;
    public String barrioDestino;

    public LugaresCercanos lugaresCercanos;

    /**
     * The point that is actually priced. It is written by map drags, camera idle, GPS fixes,
     * picked items and the place-coordinates response, and read by obtenerCalcularValor.
     */
    public double latitudConsulta, longitudConsulta;
    /**
     * True once a destination comes from a list item. A map drag sets it back to false. It selects
     * which street names obtenerCalcularValor reports back.
     */
    public boolean estado = false;
    /**
     * Street names of the picked item. They are used instead of the on-screen text when estado is
     * true.
     */
    public String callePrincipalConsulta, calleSecundariaConsulta;
    public EditText editBuscador;
    public Gps gps;
    public ServiciosBaseRequest serviciosPresenter;
    public List<ItemHistorialSolicitud> itemHistorialSolicitudList;
    public List<ItemFavorito> itemFavoritoList;
    public List<ItemDestino> itemDestinoList;
    /**
     * Latest local search matches. The server place response puts them at the front of its
     * combined list.
     */
    public List<ItemDestino> filteredModelList;
    public CardView cardDetalle;

    public TransitionDrawable myTransitionDrawable;
    public AlphaAnimation fadeOut;
    public AlphaAnimation fadeIn;
    public AdaptadorFiltroDestino adaptadorFiltroDestino;
    public ImageView ivPin;

    /**
     * Single-shot GPS handler: the first non-null fix becomes the destination, and then the Gps
     * instance is stopped and released.
     */
    public Gps.LocationListener locationListener = new Gps.LocationListener() {

        @Override
        public void onLocationChange(Location loc) {
            if (loc != null) {
                latitudConsulta = loc.getLatitude();
                longitudConsulta = loc.getLongitude();
                IGeoPoint iGeoPoint = new GeoPoint(loc.getLatitude(), loc.getLongitude());
                SesionManager manager = new SesionManager(getApplicationContext());
                // Stores the fix as the session's last known position before any lookups start.
                manager.saveLastPostion(new Position(loc.getLatitude(), loc.getLongitude()));

                ServiciosBaseRequest serviciosBaseRequest = new ServiciosBaseRequest(getApplicationContext());
                // The device's last known location is sent with the services query as a second
                // reference point, next to the picked point.
                Location locationBase = gps.getLastLocation(getApplicationContext());
                serviciosBaseRequest.obtenerServiciosActivos(iGeoPoint.getLatitude(), iGeoPoint.getLongitude(),
                        locationBase.getLatitude(), locationBase.getLongitude(), manager.getUser().getId(), serviciosListener);
                direccionRequest.obtenerDireccion(iGeoPoint.getLatitude(), iGeoPoint.getLongitude());
                // Map source 2 means the Google or Huawei map view is in use. Any other value
                // means the osmdroid MapView, which is zoomed to 18 and centred here.
                if (getPreferencia().getFuenteMapa() == 2) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(loc.getLatitude(), loc.getLongitude())));
                } else {
                    IMapController mapController = mapView.getController();
                    mapController.setZoom(18D);
                    mapController.setCenter(new GeoPoint(loc.getLatitude(), loc.getLongitude()));
                }
                if (positionDestino == null) {
                    positionDestino = new Position();
                }
                positionDestino.setLt(loc.getLatitude());
                positionDestino.setLg(loc.getLongitude());
                // The GPS is stopped and set to null after the first fix. A later
                // centrarUbicacionGps call therefore creates a fresh Gps instead of reusing this
                // one.
                gps.stopLocationUpdates();gps.onstop();
                gps = null;
            }
        }

        @Override
        public void onGpsDisable() {
            // The dialog is built on the UI thread because this callback may arrive from another
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MapaDestino.this);
                    alertDialogBuilder.setTitle(getString(R.string.msg_sericios_ubicacion_deshabilitados));
                    alertDialogBuilder.setMessage(getString(R.string.msg_activar_sericios_ubicacion));
                    alertDialogBuilder.setPositiveButton(getString(R.string.str_ajustes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent callGPSSettingIntent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(callGPSSettingIntent);
                        }
                    });
                    alertDialogBuilder.setNegativeButton(getString(R.string.str_ignorar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder.show();
                }
            });
        }

        // Asks the platform to show its own enable-location prompt. This variant uses request code
        // 0; the Status variant below uses request code 1.
        @Override
        public void onGpsDisableNewApi(final ResolvableApiException resolvable) {
            runOnUiThread(() -> {
                try {
                    resolvable.startResolutionForResult(MapaDestino.this, 0);
                } catch (IntentSender.SendIntentException sendEx) {
                    sendEx.printStackTrace();
                }
            });
        }

        @Override
        public void onHuaweiMobileServicesDisable(int errorCode) {

        }

        @Override
        public void onGooglePlayServicesDisable(int errorCode) {

        }

        @Override
        public void onGpsEnableSuccess() {

        }

        @Override
        public void onGpsDisableNewApi(Status status) {
            runOnUiThread(() -> {
                try {
                    status.startResolutionForResult(MapaDestino.this, 1);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            });
        }
    };
    /**
     * Reverse-geocoding listener: it orders the two street names returned for a point and writes
     * them to the detail card.
     */
    public DireccionRequest direccionRequest = new DireccionRequest(new DireccionRequest.DireccionListner() {
        @Override
        public void onResponseDireccion(DatosDireccion response) {
            String callePrinci = response.getSt1();
            String calleSecun = response.getSt2();

            if (callePrinci != null && calleSecun != null) {
                // If the main street name contains Carrera, the two streets are swapped. For
                // example, st1 "Carrera 5" and st2 "Calle 10" become principal "Calle 10" and
                // secondary "Carrera 5".
                if (callePrinci.contains("Carrera") || callePrinci.contains("carrera")) {
                    callePrincipalDestino = calleSecun;
                    calleSecundariaDestino = callePrinci;
                } else {
                    callePrincipalDestino = callePrinci;
                    calleSecundariaDestino = calleSecun;
                }

                // The joining word depends on the first letter of the secondary street. "Sucre"
                // and "Imbabura" give "Sucre e Imbabura", while "Sucre" and "Bolivar" give "Sucre
                // y Bolivar".
                if (calleSecundariaDestino.startsWith("I")|| calleSecundariaDestino.startsWith("i")){
                    tvCallePrincipal.setText(callePrincipalDestino + " e " + calleSecundariaDestino);
                }
                else{
                    tvCallePrincipal.setText(callePrincipalDestino + " y " + calleSecundariaDestino);
                }

            }

            // If only one street is known, it becomes the principal street. The secondary field
            // keeps its earlier value.
            if (callePrinci != null && calleSecun == null) {
                callePrincipalDestino = callePrinci;
                tvCallePrincipal.setText(callePrinci);
            }
            if (callePrinci == null && calleSecun != null) {
                callePrincipalDestino = calleSecun;
                tvCallePrincipal.setText(calleSecun);
            }

            // If neither street is known, both fields are cleared and a loading text is shown. An
            // empty secondary still counts as non-null for the geo-link check in the services
            // listener.
            if (callePrinci == null && calleSecun == null) {
                callePrincipalDestino = "";
                calleSecundariaDestino = "";
                tvCallePrincipal.setText("Cargando dirección...");
            }
        }

        @Override
        public void onError(String mensaje) {
        }

        @Override
        public void onException() {
        }
    });
    /**
     * Services listener: it shows the area name and city for the queried point and keeps the area
     * name in barrioDestino.
     */
    public ServiciosBaseRequest.ServiciosListener serviciosListener = new ServiciosBaseRequest.ServiciosListener() {
        @Override
        public void onResponse(RespuestaServicios respuestaServicios) {
            if (respuestaServicios.getEn() == 1){
                if (respuestaServicios.getnB() != null){
                    // The card shows the area and city as "nB, nC". For example, "Centro" and
                    // "Loja" give "Centro, Loja".
                    tvBarrioCiudad.setText(respuestaServicios.getnB()+", "+respuestaServicios.getnC());
                    barrioDestino = respuestaServicios.getnB();
                    tvBarrioCiudad.setVisibility(View.VISIBLE);
                    // On a geo-link launch, the price is requested automatically, but only if the
                    // address response has already filled both street fields. If this response
                    // arrives first, nothing is triggered from here.
                    if (getIntent().getBooleanExtra("isUriGeo",false) &&
                            (callePrincipalDestino != null && calleSecundariaDestino != null)){
                        ocultarTeclado();
                        obtenerCalcularValor();
                    }
                }else {
                    // With no area name, barrioDestino is cleared so an older area is not reported
                    // with the new point.
                    barrioDestino = "";
                    tvBarrioCiudad.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onError(String mensaje) {
        }

        @Override
        public void onException() {

        }
    };

    /**
     * Prepares the pin cross-fade drawable and two 150 ms alpha animations for the card. fillAfter
     * keeps the card at the final alpha once an animation ends.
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
     * Runs while the map is being dragged: the card fades to 20% opacity and the pin drawable
     * moves to its second layer.
     */
    private void inicarAnimacion() {
        cardDetalle.startAnimation(fadeOut);
        myTransitionDrawable.startTransition(150);
    }

    /**
     * Runs when the drag ends: the card fades back in. resetTransition snaps the drawable straight
     * back to its first layer, so the reverse fade is cut short.
     */
    private void pararAnimacion() {
        cardDetalle.startAnimation(fadeIn);
        myTransitionDrawable.reverseTransition(150);
        myTransitionDrawable.resetTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destino);
        ButterKnife.bind(this);

        initAnim();

        // The launching intent is expected to carry extras. Bundle.getInt and getDouble return 0
        // for any missing key.
        Bundle extras = getIntent().getExtras();
        idCiudad = extras.getInt("idCiudad");
        idServicioActivo = extras.getInt("idServicioActivo");
        latitudOrigen = extras.getDouble("latitudOrigen");
        longitudOrigen = extras.getDouble("longitudOrigen");

        lugaresCercanos = new LugaresCercanos();
        itemHistorialSolicitudList = new ArrayList<>();
        itemFavoritoList = new ArrayList<>();
        itemDestinoList = new ArrayList<>();

        // A geo-link launch goes straight to the map with the confirm button shown. A normal
        // launch opens the search panel at once through performClick.
        if (getIntent().getBooleanExtra("isUriGeo", false)) {
            contFiltroBuscador.setVisibility(View.GONE);
            btnConfirmarDestino.setVisibility(View.VISIBLE);
            editBuscador.setText(null);
        } else {
            editBuscador.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contFiltroBuscador.setVisibility(View.VISIBLE);
                    btnConfirmarDestino.setVisibility(View.GONE);
                    btnCancelar.setVisibility(View.VISIBLE);
                }
            });
            editBuscador.performClick();
        }

        // The search watcher is attached after the text is cleared above, so that setText(null)
        // does not start a search.
        buscador();

        SesionManager manager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = manager.getUser();
        itemHistorialSolicitudList = ItemHistorialSolicitud.getAll(usuario.getId());
        itemFavoritoList = ItemFavorito.getAll(usuario.getId());
        // The local search pool is history entries followed by favorites, both loaded once for the
        // current user.
        itemDestinoList.addAll(ItemHistorialSolicitud.convertirHistorial(itemHistorialSolicitudList));
        itemDestinoList.addAll(ItemFavorito.convertirFavorito(itemFavoritoList));
        imei = usuario.getImei();
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        timeStanD = date.getTime() + "";
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerFiltro.setLayoutManager(layoutManager);
        serviciosPresenter = new ServiciosBaseRequest(getApplicationContext());

        positionDestino = (Position) getIntent().getSerializableExtra("positionDestino");

        mapView = (MapView) findViewById(R.id.mapView);
        // osmdroid is always configured, even when the Google or Huawei map is shown. If the tile
        // token turns out to be invalid, the view falls back to MAPNIK tiles.
        mapView = new MapViewConfig().configure(getApplicationContext(), true, mapView, new MapboxRequest.MBTokenListener() {
            @Override
            public void status(boolean isTokenValid) {
                if (!isTokenValid) {
                    mapView.setTileSource(TileSourceFactory.MAPNIK);
                }
            }
        });

        // With map source 2, the Huawei map is used if HMS is available, otherwise the Google map,
        // and the osmdroid view is hidden. The async callbacks receive the preset destination.
        if (new SesionManager(this).getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                mapViewHuawei = findViewById(R.id.mapViewHuawei);
                mapViewHuawei.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                mapViewHuawei.onCreate(savedInstanceState);
                mapViewHuawei.getMapAsync(new MapDestAsyncImpHuawei(this, positionDestino));
            } else {
                mapViewGoogle = findViewById(R.id.mapViewGoogle);
                mapViewGoogle.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                mapViewGoogle.onCreate(savedInstanceState);
                mapViewGoogle.getMapAsync(new MapDestAsyncImp(this, positionDestino));
            }
        }

        // A preset destination is only used when both coordinates are non-zero. In that case it is
        // centred on the osmdroid map and its address and services are looked up.
        if (positionDestino != null) {
            if (positionDestino.getLt() != 0 && positionDestino.getLg() != 0) {
                mapView.getController().setZoom(18D);
                mapView.getController().setCenter(new GeoPoint(positionDestino.getLt(), positionDestino.getLg()));
                SesionManager manager1 = new SesionManager(getApplicationContext());
                Location locationBase = new Gps().getLastLocation(getApplicationContext());
                serviciosPresenter.obtenerServiciosActivos(positionDestino.getLt(), positionDestino.getLg(),
                        locationBase.getLatitude(), locationBase.getLongitude(),
                        manager1.getUser().getId(), serviciosListener);

                latitudConsulta = positionDestino.getLt();
                longitudConsulta = positionDestino.getLg();
                direccionRequest.obtenerDireccion(positionDestino.getLt(), positionDestino.getLg());
            }
        }

        // Touch handling for the osmdroid map: pressing dims the card, and lifting the finger
        // makes the map centre the new destination.
        mapView.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    inicarAnimacion();
                    break;
                case MotionEvent.ACTION_UP:
                    // The map centre, rather than the touch point, is the picked location, because
                    // the pin sits over the centre.
                    IGeoPoint geoPoint = mapView.getMapCenter();
                    pararAnimacion();
                    latitudConsulta = geoPoint.getLatitude();
                    longitudConsulta = geoPoint.getLongitude();

                    SesionManager manager1 = new SesionManager(getApplicationContext());
                    Location locationBase = new Gps().getLastLocation(getApplicationContext());
                    serviciosPresenter.obtenerServiciosActivos(geoPoint.getLatitude(), geoPoint.getLongitude(),
                            locationBase.getLatitude(), locationBase.getLongitude(),
                            manager1.getUser().getId(), serviciosListener);

                    direccionRequest.obtenerDireccion(geoPoint.getLatitude(), geoPoint.getLongitude());

                    // positionDestino comes from the intent extra and is only replaced with a
                    // fresh instance in the GPS callback, so it must already be non-null here.
                    // A map drag replaces any previously picked item.
                    estado = false;
                    positionDestino.setLt(geoPoint.getLatitude());
                    positionDestino.setLg(geoPoint.getLongitude());

                    break;
            }

            // Returning false leaves the event to the map, so it still pans.
            return false;
        });
        // The back arrow first closes an open search panel. It only leaves the screen when the
        // panel is already hidden. The hardware back key does the same in onKeyDown.
        btnAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contFiltroBuscador.getVisibility() == View.VISIBLE) {
                    contFiltroBuscador.setVisibility(View.GONE);
                    btnConfirmarDestino.setVisibility(View.VISIBLE);
                    ocultarTeclado();
                    editBuscador.setText(null);
                } else {
                    finish();
                }
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contFiltroBuscador.setVisibility(View.GONE);
                btnConfirmarDestino.setVisibility(View.VISIBLE);
                ocultarTeclado();
                editBuscador.setText(null);
            }
        });

        contIrMapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contFiltroBuscador.setVisibility(View.GONE);
                btnConfirmarDestino.setVisibility(View.VISIBLE);
                ocultarTeclado();
                editBuscador.setText(null);
            }
        });

        contVerFavoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentHistorial = new Intent(MapaDestino.this, FavoritosActivity.class);
                // Request code 1112 marks a favorites pick and 1111 a history pick.
                // onActivityResult tells them apart by these codes.
                startActivityForResult(intentHistorial, 1112);
            }
        });

        contVerHistorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentHistorial = new Intent(MapaDestino.this, HistorialActivity.class);
                startActivityForResult(intentHistorial, 1111);
            }
        });

        // The single-click listener keeps a quick double tap from starting two price requests.
        btnConfirmarDestino.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                new FacebookEvents(getApplicationContext()).LogClickDestino(idCiudad);
                obtenerCalcularValor();
            }
        });

        cargarUltimosRegistros();
        cargarImgPin();
    }

    /**
     * Creates the GPS helper only when none exists. Repeated calls while a fix is pending do not
     * create a second listener.
     */
    private void centrarUbicacionGps() {
        if (gps == null) {
            gps = new Gps(getApplicationContext(), locationListener);
            gps.setLocationListener(locationListener);
        }
    }

    /**
     * Stops location updates before the activity is destroyed, in case no fix ever arrived to stop
     * them.
     */
    @Override
    public void onDestroy() {
        if (gps != null) {
            gps.stopLocationUpdates();
            gps.onstop();
            gps = null;
        }
        super.onDestroy();
    }

    private void buscador() {
        editBuscador.addTextChangedListener(new TextWatcher() {
            // Each watcher has its own main-thread handler, so the debounced runnable always runs
            // on the UI thread.
            public Handler handler = new Handler(Looper.getMainLooper());
            public Runnable workRunnable;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Only four or more characters start a search. Typing "park" queues a server
                // lookup that runs after one second with no further change, and each new keystroke
                // cancels the one already queued.
                if (s.length() > 3) {
                    // Debounce the nearby places lookup while the user keeps typing
                    handler.removeCallbacks(workRunnable);
                    workRunnable = () -> {
                        obtenerLugaresCercanos(s.toString());
                    };

                    handler.postDelayed(workRunnable, DELAY);

                    if (itemDestinoList != null) {
                        contVerTodos.setVisibility(View.GONE);
                        recyclerFiltro.setVisibility(View.VISIBLE);

                        // The local filter runs on every keystroke, without waiting for the delay,
                        // so saved places appear at once.
                        filteredModelList = filterDestino(itemDestinoList, s.toString());
                        // When the local filter matches nothing, the previous adapter is removed,
                        // so earlier matches do not remain visible.
                        if (filteredModelList.size() > 0) {
                            adaptadorFiltroDestino = new AdaptadorFiltroDestino(filteredModelList, new AdaptadorFiltroDestino.OnClicklistener() {
                                @Override
                                public void onClic(ItemDestino item) {
                                    seleccionDestinoItem(item);
                                }
                            });
                            recyclerFiltro.setAdapter(adaptadorFiltroDestino);
                        } else {
                            adaptadorFiltroDestino = null;
                            recyclerFiltro.setAdapter(null);
                        }
                    } else {
                        contVerTodos.setVisibility(View.VISIBLE);
                        recyclerFiltro.setVisibility(View.GONE);
                    }
                } else {
                    // At three characters or fewer, any queued server lookup is cancelled and the
                    // panel goes back to the shortcuts view.
                    handler.removeCallbacks(workRunnable);
                    llMensajeAviso.setVisibility(View.GONE);
                    recyclerFiltro.removeAllViewsInLayout();
                    contVerTodos.setVisibility(View.VISIBLE);
                    recyclerFiltro.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

    }

    /**
     * A model matches when the lowercased query appears anywhere in its area, main street,
     * secondary street, reference and alias joined together. Because the fields are joined with no
     * separator, "Centro" + "Sucre" gives "centrosucre", so the query "rosu" also matches across
     * the field boundary.
     */
    private List<ItemDestino> filterDestino(List<ItemDestino> itemDestinoList, String query) {
        query = query.toLowerCase();

        List<ItemDestino> filteredModelList = new ArrayList<>();

        for (ItemDestino model : itemDestinoList) {
            String value1 = model.getBarrio().toLowerCase();
            String value2 = model.getCallePrincipal().toLowerCase();
            String value3 = model.getCalleSecundario().toLowerCase();
            String value4 = "";
            String value5 = "";
            // Reference and alias are optional, so each one falls back to an empty string when
            // null.
            if (model.getReferencia() != null) {
                value4 = model.getReferencia();
            }

            if (model.getAlias() != null) {
                value5 = model.getAlias();
            }

            String completo = value1 + value2 + value3 + value4.toLowerCase() + value5.toLowerCase();

            if (completo.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Builds the recent list from the latest favorites first and then the latest history entries.
     * The whole section is hidden when both are empty.
     */
    private void cargarUltimosRegistros() {
        SesionManager manager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = manager.getUser();
        List<ItemDestino> itemDestinoListFav = ItemFavorito.obtenerUltimoFavoritos(usuario.getId());
        itemDestinoListFav.addAll(ItemHistorialSolicitud.obtenerUltimoHistorial(usuario.getId()));
        RecyclerView.LayoutManager layoutManagerFav = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerUltimos.setLayoutManager(layoutManagerFav);

        if (itemDestinoListFav.size() > 0) {
            contUltimosRegistros.setVisibility(View.VISIBLE);
            recyclerUltimos.setAdapter(new AdaptadorFiltroDestino(itemDestinoListFav, new AdaptadorFiltroDestino.OnClicklistener() {
                @Override
                public void onClic(ItemDestino item) {
                    seleccionDestinoItem(item);
                }
            }));
        } else {
            contUltimosRegistros.setVisibility(View.GONE);
        }
    }

    /**
     * Item type 1 has no stored coordinates, so they are requested from the server using
     * "secondary principal" as the place text. The map is centred when that reply comes, and
     * pricing waits for the user to confirm. Every other type already carries coordinates, so the
     * map is centred and the price is requested right away.
     */
    private void seleccionDestinoItem(ItemDestino item) {
        if (item.getTipo() == 1) {
            estado = true;
            obtenerCoordenadasLugar(item.getCalleSecundario() + " " + item.getCallePrincipal());
            callePrincipalConsulta = item.getCallePrincipal();
            calleSecundariaConsulta = item.getCalleSecundario();
        } else {
            estado = true;
            latitudConsulta = item.getLatitudDestino();
            longitudConsulta = item.getLongitudDestino();
            callePrincipalConsulta = item.getCallePrincipal();
            // For items with stored coordinates, the area name is shown in the second line and
            // reported as the secondary street.
            calleSecundariaConsulta = item.getBarrio();

            contFiltroBuscador.setVisibility(View.GONE);
            editBuscador.setText(null);
            ocultarTeclado();
            btnConfirmarDestino.setVisibility(View.VISIBLE);

            tvCallePrincipal.setText(callePrincipalConsulta);
            tvBarrioCiudad.setText(calleSecundariaConsulta);
            centrarMapa(new GeoPoint(latitudConsulta, longitudConsulta));
            obtenerCalcularValor();
        }
    }

    /**
     * Requests the trip price from the origin to latitudConsulta/longitudConsulta. On success it
     * returns the enriched response with RESULT_OK and closes the screen.
     */
    public void obtenerCalcularValor() {
        mostrarProgressDiealog(getString(R.string.msg_consultando_ruta));
        int idAplicacion = KtaxiSdk.getConfiguration().getIdAplicativo();
        SesionManager manager = new SesionManager(getApplicationContext());

        CalcularValorRequest.OnResponseCalcularValor listener = new CalcularValorRequest.OnResponseCalcularValor() {
            @Override
            public void setResponseApi(ResponseCalcularValor responseCalcularValor) {
                ocultarProgressDialog();
                // A null response only hides the progress dialog. The screen stays open and shows
                // no message.
                if (responseCalcularValor != null) {
                    if (responseCalcularValor.getEn() == 1) {
                        Intent intent = new Intent();

                        // When estado is true, the picked item's names and barrioDestino are
                        // reported. Otherwise the card text is used, so calleSecundaria and barrio
                        // both receive the area line, for example "Centro, Loja".
                        if (estado) {
                            intent.putExtra("callePrincipal", callePrincipalConsulta);
                            intent.putExtra("calleSecundaria", calleSecundariaConsulta);
                            intent.putExtra("barrio", barrioDestino);
                            responseCalcularValor.setLatitudDestino(latitudConsulta);
                            responseCalcularValor.setLongitudDestino(longitudConsulta);
                            responseCalcularValor.setBarrioDestino(barrioDestino);
                            responseCalcularValor.setCallePrincipalDestino(callePrincipalConsulta);
                            responseCalcularValor.setCalleSecundariaDestino(calleSecundariaConsulta);
                        } else {
                            intent.putExtra("callePrincipal", tvCallePrincipal.getText().toString());
                            intent.putExtra("calleSecundaria", tvBarrioCiudad.getText().toString());
                            intent.putExtra("barrio", tvBarrioCiudad.getText().toString());
                            responseCalcularValor.setBarrioDestino(tvBarrioCiudad.getText().toString());
                            responseCalcularValor.setCallePrincipalDestino(tvCallePrincipal.getText().toString());
                            responseCalcularValor.setCalleSecundariaDestino(tvBarrioCiudad.getText().toString());
                            responseCalcularValor.setLatitudDestino(latitudConsulta);
                            responseCalcularValor.setLongitudDestino(longitudConsulta);
                        }
                        intent.putExtra("response", responseCalcularValor);
                        setResult(RESULT_OK, intent);
                        // estado is cleared before finish; a map drag clears it as well.
                        estado = false;
                        finish();
                    } else {
                        // When the server does not return success, its message is shown and the
                        // user stays on the screen to choose again.
                        showToast(responseCalcularValor.getM());
                    }
                }
            }

            @Override
            public void showRequestError(String mensaje) {
                ocultarProgressDialog();
                showToast(mensaje);
            }

            @Override
            public void onException() {
                ocultarProgressDialog();
            }
        };

        CalcularValorRequest calcularValorRequest = new CalcularValorRequest(getApplicationContext(), listener);
        // The two request tokens are chained hashes of the timestamp, the imei and the origin
        // coordinates. tk1 depends on tk, so both must be computed in this order from the same
        // timeStanD.
        String tk = MetodosValidacion.MD5(timeStanD + MetodosValidacion.SHA256(imei + latitudOrigen));
        String tk1 = MetodosValidacion.SHA256(tk + timeStanD + longitudOrigen);
        calcularValorRequest.calcularValor(manager.getUser().getId(), idAplicacion, idCiudad, idServicioActivo, latitudOrigen, longitudOrigen, latitudConsulta, longitudConsulta, imei, tk, tk1, timeStanD);

    }

    /**
     * Resolves a place name to coordinates. A success moves the shared point and the map and
     * closes the search panel. A null reply or zero coordinates change nothing.
     */
    public void obtenerCoordenadasLugar(String lugarKTX) {
        CoordenadasLugarRequest.OnResponseCoordenadasLugar listener = new CoordenadasLugarRequest.OnResponseCoordenadasLugar() {
            @Override
            public void setResponseApi(ResponseCoordenadasLugar responseCoordenadasLugar) {
                if (responseCoordenadasLugar == null) {
                    return;
                }
                if (responseCoordenadasLugar.getEn() == 1) {
                    if (responseCoordenadasLugar.getL().getLat() != 0 && responseCoordenadasLugar.getL().getLng() != 0) {
                        latitudConsulta = responseCoordenadasLugar.getL().getLat();
                        longitudConsulta = responseCoordenadasLugar.getL().getLng();
                        contFiltroBuscador.setVisibility(View.GONE);
                        editBuscador.setText(null);
                        ocultarTeclado();
                        btnConfirmarDestino.setVisibility(View.VISIBLE);
                        // The card shows the names that seleccionDestinoItem stored before it made
                        // this request.
                        tvCallePrincipal.setText(callePrincipalConsulta);
                        tvBarrioCiudad.setText(calleSecundariaConsulta);
                        IGeoPoint geoPoint = new GeoPoint(responseCoordenadasLugar.getL().getLat(),
                                responseCoordenadasLugar.getL().getLng());
                        centrarMapa(geoPoint);
                    }
                }
            }

            @Override
            public void showRequestError(String mensaje) {

            }

            @Override
            public void onException() {

            }
        };
        int idAplicativo = KtaxiSdk.getConfiguration().getIdAplicativo();
        SesionManager manager = new SesionManager(getApplicationContext());
        String sha = MetodosValidacion.SHA256(timeStanD + MetodosValidacion.MD5(imei + timeStanD));
        String md5 = MetodosValidacion.MD5(sha + timeStanD);
        CoordenadasLugarRequest coordenadasLugarRequest = new CoordenadasLugarRequest(getApplicationContext(), listener);
        coordenadasLugarRequest.obtenerCoordenadasLugar(manager.getUser().getId(), idCiudad, idAplicativo, lugarKTX, imei, sha, md5, timeStanD);
    }

    /**
     * Server place search for the typed text. Its results are added after the current local
     * matches in one adapter.
     */
    public void obtenerLugaresCercanos(final String s) {
        LugaresCercanosRequest.OnResponseLugaresCercanos listener = new LugaresCercanosRequest.OnResponseLugaresCercanos() {
            @Override
            public void setResponseApi(ResponseLugaresCercanos _responseLugaresCercanos) {
                if (_responseLugaresCercanos == null) {
                    return;
                }

                if (_responseLugaresCercanos.getEn() == 1) {//cuando si hay lugares cercanos
                    List<ItemDestino> itemDestinoList = new ArrayList<>();
                    itemDestinoList.addAll(filteredModelList);
                    itemDestinoList.addAll(LugaresCercanos.convertirLugarCercano(_responseLugaresCercanos.getlC()));
                    adaptadorFiltroDestino = new AdaptadorFiltroDestino(itemDestinoList, new AdaptadorFiltroDestino.OnClicklistener() {
                        @Override
                        public void onClic(ItemDestino item) {
                            ocultarTeclado();
                            seleccionDestinoItem(item);
                        }
                    });
                    recyclerFiltro.setAdapter(adaptadorFiltroDestino);
                    llMensajeAviso.setVisibility(View.GONE);
                } else {
                    // When the server finds nothing, the notice is shown only if no local matches
                    // are listed either. Otherwise the local results stay on screen without a
                    // message.
                    if (adaptadorFiltroDestino != null) {
                        if (adaptadorFiltroDestino.itemDestinoArrayList.size() == 0) {
                            tvMensajeAviso.setText(_responseLugaresCercanos.getMensaje());
                            llMensajeAviso.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvMensajeAviso.setText(_responseLugaresCercanos.getMensaje());
                        llMensajeAviso.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void showRequestError(String mensaje) {

            }

            @Override
            public void onException() {

            }
        };

        int idAplicativo = KtaxiSdk.getConfiguration().getIdAplicativo();
        SesionManager manager = new SesionManager(getApplicationContext());
        // These tokens use a different hash chain than the other two requests. They are still
        // based on the shared timeStanD and the imei.
        String sha = MetodosValidacion.SHA256(timeStanD + MetodosValidacion.MD5(imei));
        String md5 = MetodosValidacion.MD5(sha + timeStanD + imei);

        LugaresCercanosRequest lugaresCercanosRequest = new LugaresCercanosRequest(getApplicationContext(), listener);
        lugaresCercanosRequest.obtenerLugaresCercanos(manager.getUser().getId(), idAplicativo, idCiudad, s, imei, sha, md5, timeStanD);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_favoritos) {
            Intent intentHistorial = new Intent(this, FavoritosActivity.class);
            startActivityForResult(intentHistorial, 1112);
            return true;
        }

        if (id == R.id.action_historial) {
            Intent intentHistorial = new Intent(this, HistorialActivity.class);
            startActivityForResult(intentHistorial, 1111);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A history or favorites pick becomes an ItemDestino with coordinates, with type 3 for history
     * and 2 for favorites. It then goes through seleccionDestinoItem, which prices it at once
     * because its type is not 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Intent intent1 = new Intent();

        if (requestCode == 1111 && resultCode == RESULT_OK) {
            ItemHistorialSolicitud item = intent.getParcelableExtra("solicitud");

            // positionDestino is replaced with the picked coordinates, so later map events update
            // this new instance.
            positionDestino = new Position(item.getLatitud(), item.getLongitud());
            intent1.putExtra("positionDestino", positionDestino);
            intent1.putExtra("callePrincipal", item.getCallePrincipal());
            intent1.putExtra("calleSecundaria", item.getCalleSecundaria());
            intent1.putExtra("barrioDestino", item.getBarrioCliente());
            intent1.putExtra("referencia", item.getReferenciaCliente());
            intent1.putExtra("completo", true);

            ItemDestino itemDestino = new ItemDestino();
            itemDestino.setLatitudDestino(item.getLatitud());
            itemDestino.setLongitudDestino(item.getLongitud());
            itemDestino.setCallePrincipal(item.getCallePrincipal());
            itemDestino.setCalleSecundario(item.getCalleSecundaria());
            itemDestino.setBarrio(item.getBarrioCliente());
            itemDestino.setReferencia(item.getReferenciaCliente());
            itemDestino.setAlias(item.getCallePrincipal());
            itemDestino.setTipo(3);
            seleccionDestinoItem(itemDestino);
        }

        if (requestCode == 1112 && resultCode == RESULT_OK) {
            ItemFavorito item = intent.getParcelableExtra("solicitud");

            positionDestino = new Position(item.getLatitud(), item.getLongitud());
            intent1.putExtra("positionDestino", positionDestino);
            intent1.putExtra("callePrincipal", item.getCallePrincipal());
            intent1.putExtra("calleSecundaria", item.getCalleSecundaria());
            intent1.putExtra("barrioDestino", item.getBarrioCliente());
            intent1.putExtra("referencia", item.getReferenciaCliente());
            intent1.putExtra("completo", true);

            ItemDestino itemDestino = new ItemDestino();
            itemDestino.setLatitudDestino(item.getLatitud());
            itemDestino.setLongitudDestino(item.getLongitud());
            itemDestino.setCallePrincipal(item.getCallePrincipal());
            itemDestino.setCalleSecundario(item.getCalleSecundaria());
            itemDestino.setBarrio(item.getBarrioCliente());
            itemDestino.setReferencia(item.getReferenciaCliente());
            itemDestino.setAlias(item.getCallePrincipal());
            itemDestino.setTipo(2);
            seleccionDestinoItem(itemDestino);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both cases: it closes an open search panel, or else it
        // finishes the activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (contFiltroBuscador.getVisibility() == View.VISIBLE) {
                    contFiltroBuscador.setVisibility(View.GONE);
                    btnConfirmarDestino.setVisibility(View.VISIBLE);
                    ocultarTeclado();
                    editBuscador.setText(null);
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the location permission. Granting it starts the single-shot GPS
        // centring, and refusing it only shows a toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                centrarUbicacionGps();
            } else {
                showToast(getString(R.string.msg_permisos_ubicacion_obligatorios));
            }
        }
    }

    /**
     * Moves the visible map to the point at zoom 18. It uses Huawei or Google when map source is 2
     * and osmdroid otherwise. A Google or Huawei map that is not ready yet is skipped.
     */
    @Override
    public void centrarMapa(IGeoPoint geoPoint) {
        if (getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)){
                if (huaweiMap != null){
                    huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.zoomTo(18.0F));
                    huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLng(new com.huawei.hms.maps.model.LatLng(geoPoint.getLatitude(),
                            geoPoint.getLongitude())));
                }
            }else {
                if (googleMap != null){
                    googleMap.moveCamera(CameraUpdateFactory.zoomTo(18.0F));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude())));
                }
            }

        } else {
            IMapController mapController = mapView.getController();
            GeoPoint pointInicial = new GeoPoint(geoPoint.getLatitude(), geoPoint.getLongitude());
            mapController.setZoom(18.0);
            mapController.setCenter(pointInicial);
        }
    }

    @Override
    public void onMapInit() {

    }

    /**
     * Camera-idle handler for the Google and Huawei maps. Like the osmdroid touch-up path, it
     * turns the camera target into the new destination and runs the address and services lookups.
     */
    @Override
    public void onCameraIdle() {
        pararAnimacion();
        double latitud, longitud;
        // The map object is chosen by HMS availability, the same test onCreate used to decide
        // which map view to show.
        if (GmsHmsHelper.isHmsAvailable(this)){
            com.huawei.hms.maps.model.LatLng latLng = huaweiMap.getCameraPosition().target;
            latitud = latLng.latitude;
            longitud = latLng.longitude;
        }else {
            LatLng latLng = googleMap.getCameraPosition().target;
            latitud = latLng.latitude;
            longitud = latLng.longitude;
        }

        latitudConsulta = latitud;
        longitudConsulta = longitud;

        SesionManager manager = new SesionManager(getApplicationContext());
        Gps gps = new Gps();
        Location locationBase = gps.getLastLocation(getApplicationContext());
        serviciosPresenter.obtenerServiciosActivos(latitud, longitud,
                locationBase.getLatitude(), locationBase.getLongitude(), manager.getUser().getId(), serviciosListener);
        direccionRequest.obtenerDireccion(latitud, longitud);

        positionDestino.setLt(latitud);
        positionDestino.setLg(longitud);
    }

    /**
     * Uses the client-specific pin bitmap when one is available, otherwise the bundled destination
     * pin.
     */
    private void cargarImgPin() {
        EtiquetaCliente etiquetaCliente = new EtiquetaCliente(getApplicationContext());
        Bitmap bitmap = etiquetaCliente.obtenerPin();
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pin_destino);
        }
        ivPin.setImageBitmap(bitmap);
    }
}
