/*
 * onCreate binds the views, creates one listener object per concern (services, companies, address,
 * fare, payment, markers, form) and then picks the map engine from the saved map source: osmdroid
 * through onMapInit, or the Google or Huawei map through their async callbacks. The helper classes
 * receive this activity and read or write its public fields and setters, so those fields are the
 * shared state of the screen. Outside entry points (geo URIs, dynamic links, favourite shortcuts)
 * are each handled once, guarded by a flag, and are fed into onActivityResult as if a child screen
 * had answered, so ActivityResultHandler is the one place where results are applied. Opening the
 * destination waits until servicioActual has been loaded.
 */
package com.solnevel.ktxcore.modulos.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosNotificacion;
import com.solnevel.ktxcore.data.models.ItemDinamicLink;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.Lugar;
import com.solnevel.ktxcore.data.models.MensajeContacto;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.PuntoDireccion;
import com.solnevel.ktxcore.data.models.Recordatorio;
import com.solnevel.ktxcore.data.models.ResponseCalcularValor;
import com.solnevel.ktxcore.data.models.ResponseDynamicLink;
import com.solnevel.ktxcore.data.models.ResposeFormasPago;
import com.solnevel.ktxcore.data.models.RespuestaEmpresas;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.peticiones.ContactoRequest;
import com.solnevel.ktxcore.data.peticiones.DireccionRequest;
import com.solnevel.ktxcore.data.peticiones.DynamicLinkRequest;
import com.solnevel.ktxcore.data.peticiones.MapboxRequest;
import com.solnevel.ktxcore.data.peticiones.ServiciosBaseRequest;
import com.solnevel.ktxcore.modulos.base.BaseMapOsmActivity;
import com.solnevel.ktxcore.modulos.componentes_publicitarios.ComponentesActivity;
import com.solnevel.ktxcore.modulos.cuenta.perfil.FormularioValidarCorreoActivity;
import com.solnevel.ktxcore.modulos.cuenta.perfil.PinClienteActivity;
import com.solnevel.ktxcore.modulos.cuenta.verificacion.verificacion_celular.VerificacionCelularActivity;
import com.solnevel.ktxcore.modulos.destino.MapaDestino;
import com.solnevel.ktxcore.modulos.formas_pago.FormaPagoActivity;
import com.solnevel.ktxcore.modulos.home.impl.BottomSheetImpl;
import com.solnevel.ktxcore.modulos.home.impl.CalcularValorListenerImpl;
import com.solnevel.ktxcore.modulos.home.impl.DireccionRequestImpl;
import com.solnevel.ktxcore.modulos.home.impl.EmpresasListenerImpl;
import com.solnevel.ktxcore.modulos.home.impl.FormViewImpl;
import com.solnevel.ktxcore.modulos.home.impl.FormaPagoImpl;
import com.solnevel.ktxcore.modulos.home.impl.GpsLocationImpl;
import com.solnevel.ktxcore.modulos.home.impl.MapAsyncImpl;
import com.solnevel.ktxcore.modulos.home.impl.MapAsyncImplHuawei;
import com.solnevel.ktxcore.modulos.home.impl.MapViewImpl;
import com.solnevel.ktxcore.modulos.home.impl.MarkerClickListenerImpl;
import com.solnevel.ktxcore.modulos.home.impl.ServiciosListenerImpl;
import com.solnevel.ktxcore.modulos.home.impl.TouchMapListenerImpl;
import com.solnevel.ktxcore.modulos.home.util.UtilMainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilRequestMainActivity;
import com.solnevel.ktxcore.modulos.lecturaQR.QrScannerActivity;
import com.solnevel.ktxcore.modulos.mensajes.DetalleMensajeNotificacionActivity;
import com.solnevel.ktxcore.modulos.search_location.SearchLocation;
import com.solnevel.ktxcore.modulos.servicios.ServicioAdapter;
import com.solnevel.ktxcore.modulos.servicios.ServicioProximamenteActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.CustomAppBarLayout;
import com.solnevel.ktxcore.util.CustomMarker;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.Gps;
import com.solnevel.ktxcore.util.MapViewConfig;
import com.solnevel.ktxcore.util.UtilMap;
import com.solnevel.ktxcore.util.UtilNavigationView;
import com.solnevel.ktxcore.util.VehiculoMarker;
import com.tomer.fadingtextview.FadingTextView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.zenrenex.widgets.bottomdialogfragment.ActionBottomDialogFragment;
import com.zenrenex.widgets.cpp.CountryCodePicker;
import com.zenrenex.widgets.showcaseview.ShowcaseView;
import com.zenrenex.widgets.showcaseview.targets.ViewTarget;
import com.zenrenex.widgets.views.FormView;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.geolocator.plugin.GeolocatorPlugin;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Home screen: map, pickup address, services carousel and request form. It keeps the screen
 * state; the impl and util classes of this package do the work on it.
 */
public class MainActivity extends BaseMapOsmActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult and requestPermissions; every result, real or built
     * here, goes through ActivityResultHandler by its code, so a new code must not clash with
     * these or with the codes of the other screens started from here.
     */
    public static final int REQUEST_PERMISOS_UBICACION = 1;
    /**
     * Also used by verificarDynamicLink, which replays an opened link as if the QR scanner had
     * returned it.
     */
    public static final int REQUEST_LECTURA_QR = 101;
    public static final int REQUEST_VALIDAR_CELULAR = 3004;
    public static final int REQUEST_FORMA_PAGO = 5000;
    /**
     * Also used by verificarShortCut to load a favourite from a launcher shortcut.
     */
    public static final int REQUEST_FAVORITO = 1112;

    /*Butter knife binding*/
    public TextView tvCallePrincipal;
    public TextView tvBarrioCiudad;
    public ImageView ivPin;
    public ImageView ibtnComponentesPublicitarios;
    public ImageView ibtnUbicacionUsuario;
    public ImageView ibtnUbicacionUsuarioGps;
    public CardView cardDetalle;
    /**
     * Made visible by conexionRedPerdida and hidden by conexionRedEstablecida.
     */
    public LinearLayout llSinConexion;
    public LinearLayout llDetalleDestino;
    public CustomAppBarLayout appbar;
    public FormView formView;
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;
    public ImageView ivLogo;
    public NestedScrollView nestedScrollview;
    /**
     * Collapsed with animation when the close icon of the place selection is clicked.
     */
    public ExpandableLayout llVerLugares;
    public LinearLayout llDetalleLugar;
    public RelativeLayout rlDireccion;
    public TextView tvDetalleLugar;
    public TextView tvDescripcionLugar;
    public TextView tvTituloLugar;
    public DiscreteScrollView serviciosPicker;
    public LinearLayout llFormulario;
    public LinearLayout contDestino;
    public ImageView icIconoDireccion;
    public ImageView icIconoDireccionGps;
    public ImageView ibtnLecturaQr;
    public ImageView ibtnDelivery;
    public View bottomSheet;
    public LinearLayout llTopPartBs;
    public LinearLayout llContDirConexDetDest;
    public NestedScrollView svFormulario;
    public CoordinatorLayout clBottomsheet;
    public ImageView ibtnHelpScroll;
    /**
     * Filled by initHelpDelivery with the texts split on ";".
     */
    public FadingTextView ftAvisoDelivery;
    /**
     * Hidden as soon as the delivery button or the notice itself is clicked.
     */
    public LinearLayout llAvisoDelivery;

    /**
     * Looked up with findViewById in onCreate, not by ButterKnife.
     */
    public NavigationView navigationView;
    /**
     * onBackPressed closes the drawer before anything else.
     */
    public DrawerLayout drawer;

    /**
     * Asked for the active services at the map centre in onMapInit.
     */
    public ServiciosBaseRequest serviciosPresenter;
    public ServiciosListenerImpl serviciosListener;
    public EmpresasListenerImpl empresasListener;
    public DireccionRequest direccionRequest;
    public CalcularValorListenerImpl calcularValorListener;
    public FormaPagoImpl formasPagoListener;
    public MarkerClickListenerImpl markerClickListenerDisableVehiculo;
    /**
     * Handles both the drawer items and the toolbar options menu.
     */
    public NavigationItemSelectedImpl navigationItemSelected;
    /**
     * Receives every result of onActivityResult, including the ones built by the link, shortcut
     * and dynamic-link methods.
     */
    public ActivityResultHandler activityResultHandler;
    /**
     * Created in onCreate before the map is set up, because onMapInit ends by calling
     * verificarPermisosGps, which may use it straight away.
     */
    public GpsLocationImpl gpsLocation;
    /**
     * Created lazily by centrarUbicacionGps and stopped and cleared in onDestroy.
     */
    public Gps gps;
    /**
     * Created once by initPreCacheDelivery and destroyed in onDestroy.
     */
    public FlutterEngine flutterEngine;

    /**
     * A fresh request is created in onCreate; abrirFormasPago reads the current payment choice
     * from it.
     */
    public SolicitudServicio solicitudServicio;
    /**
     * Null until the services are loaded; abrirDestino and verificarUriGeo do nothing useful while
     * it is null.
     */
    public RespuestaServicios.Servicio servicioActual;
    public RespuestaServicios respuestaServicios;
    /**
     * Together with destinoActivo, lets abrirDestino reopen the destination screen at the
     * previously chosen point.
     */
    public ResponseCalcularValor responseApiDestino;
    public RespuestaEmpresas respuestaEmpresas;
    public ResposeFormasPago resposeFormasPago;
    public ItemHistorialSolicitud itemHistorialSolicitud;
    public List<RespuestaServicios.Servicio> listaServiciosDisponibles;
    public InfiniteScrollAdapter<ServicioAdapter.ViewHolder> serviciosAdapter;
    public ServicioAdapter servicioAdapter;
    public BottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * Sent to the child screens at launch time, so a later change only affects screens opened
     * afterwards.
     */
    public int idCiudad;
    /**
     * The address parts start as empty strings, not null.
     */
    public String barrio = "";
    public String callePrincipal = "";
    public String calleSecundaria = "";
    /**
     * Pickup coordinates; onMapInit sets them from the initial map centre and they are sent to the
     * destination and payment screens.
     */
    public double latitudOrigen, longitudOrigen;
    /**
     * When set, it is preselected in the scheduling bottom dialog.
     */
    public Date fechaAgenda;
    public Location lastLocation;
    /**
     * Kept only when the launching intent has the geo scheme; cleared after the destination screen
     * answers or when it holds no readable coordinates.
     */
    public Uri uriGeo;
    public String appExtraPakage;
    public String advertenciaVoucher;

    public Lugar lugar;
    /**
     * Starts as an empty list, so a reader needs no null check until a setter replaces it.
     */
    public List<PuntoDireccion> direccionsLugar = new ArrayList<>();

    public CameraPosition centerPosition;
    /**
     * Kept alongside the Google position, since the Google and Huawei map libraries each need
     * their own CameraPosition type.
     */
    public com.huawei.hms.maps.model.CameraPosition centerPositionHuawei;
    public List<LatLng> decoded;
    public List<com.huawei.hms.maps.model.LatLng> decodedHuawei;
    public Marker marcadorInicial, marcadorFinal;
    public com.huawei.hms.maps.model.Marker marcadorInicialHuawei, marcadorFinalHuawei;
    public Polyline polyline;
    public com.huawei.hms.maps.model.Polyline polylineHuawei;
    public LatLng[] puntosArray;
    public com.huawei.hms.maps.model.LatLng[] puntosArrayHuawei;
    /**
     * Markers of the osmdroid map, separate from the Google and Huawei markers above.
     */
    public org.osmdroid.views.overlay.Marker markerOrigen, markerDestino, markerClick;
    public List<CustomMarker> listCustomMarker;
    public List<Marker> listMarkerFavorito;
    public List<com.huawei.hms.maps.model.Marker> listMarkerFavoritoHuawei;
    /**
     * Created once and never replaced; the getter hands out this same list.
     */
    public List<VehiculoMarker> taxiCercanos = new ArrayList<>();

    /**
     * Its visibility follows nuevoMensaje.
     */
    public MenuItem itemNotificacion;
    public MenuItem itemEventosLugaresMenu;

    public boolean destinoActivo;
    public boolean enGeocerca;
    public boolean enLugarHabilitado;
    public boolean mostrarDestino;
    /**
     * While true, puedeMoverMapa stops GPS updates from moving the map; procesarLink clears it
     * when a link cannot be loaded.
     */
    public boolean showFromHistorialOFavorito;
    public boolean afterCollapsed;
    /**
     * While true, puedeMoverMapa also stops GPS updates from moving the map.
     */
    public boolean drawing;
    /**
     * Read from the launching intent and cleared after the first delivery notice, so
     * initHelpDelivery shows the notice once.
     */
    public boolean firstOpen;
    /**
     * Starts true so the first onResume checks the notification message.
     */
    public boolean resume = true;
    public boolean nuevoMensaje;
    /**
     * One flag per outside entry point, so each is handled once per activity instance even if its
     * check method is called again.
     */
    public boolean uriGeoAtendida, dynamicLinkAtendido, shortCutAtendido;

    /**
     * Step of the help tour; onClick reads it and then increases it.
     */
    public int counter;
    public ShowcaseView showcaseView;
    /**
     * The fade animations may stay null; the touch handlers check them before use.
     */
    public AlphaAnimation fadeIn;
    public AlphaAnimation fadeOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and the toolbar is bound there before it
        // becomes the action bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The toggle draws the menu icon on the toolbar and keeps it in step with the drawer once
        // syncState has run.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.home_abrir_menu, R.string.home_cerrar_menu);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationItemSelected = new NavigationItemSelectedImpl(this);
        navigationView.setNavigationItemSelectedListener(navigationItemSelected);

        // These helpers must exist before the map setup below, because onMapInit uses
        // direccionRequest, serviciosPresenter and serviciosListener at once on the osmdroid path.
        solicitudServicio = new SolicitudServicio();
        activityResultHandler = new ActivityResultHandler();
        serviciosPresenter = new ServiciosBaseRequest(getApplicationContext());
        serviciosListener = new ServiciosListenerImpl(this);
        empresasListener = new EmpresasListenerImpl(this);
        direccionRequest = new DireccionRequest(new DireccionRequestImpl(this));
        calcularValorListener = new CalcularValorListenerImpl(this);
        formasPagoListener = new FormaPagoImpl(this);
        markerClickListenerDisableVehiculo = new MarkerClickListenerImpl(this);
        formView.setFormViewListener(new FormViewImpl(this));

        // The extra is read under exactly this key; a sender using any other key leaves firstOpen
        // false.
        firstOpen = getIntent().getBooleanExtra("firtOpen", false);
        mostrarDestino = getPreferencia().isMostrarSeleccionDestino();
        // Only a geo URI is kept here; other data, such as a dynamic link, is read again from the
        // intent by verificarDynamicLink.
        Uri data = getIntent().getData();
        if (data != null && "geo".equalsIgnoreCase(data.getScheme())) {
            uriGeo = data;
        }

        UtilMainActivity utilMainActivity = new UtilMainActivity();
        utilMainActivity.initAnim(this);
        utilMainActivity.cargarImgPin(this);
        // Built only for what its constructor does; no reference to it is kept.
        new BottomSheetImpl(this);

        // The osmdroid view is configured even when a vendor map is shown, because the form and
        // the request code read its centre and zoom.
        mapViewConfig = new MapViewConfig();
        // If the map token listener reports an invalid token, the tiles switch to MAPNIK.
        mapView = mapViewConfig.configure(getApplicationContext(), true, mapView, new MapboxRequest.MBTokenListener() {
            @Override
            public void status(boolean valido) {
                if (!valido) {
                    mapView.setTileSource(TileSourceFactory.MAPNIK);
                }
            }
        });
        // gpsLocation must exist before onMapInit or the vendor map callbacks can start a location
        // request.
        gpsLocation = new GpsLocationImpl(this);
        // Value 2 hides the osmdroid view and shows a vendor map; any other value keeps osmdroid.
        if (getPreferencia().getFuenteMapa() == 2) {
            mapView.setVisibility(View.GONE);
            // The Huawei map is used when HMS is available, otherwise the Google map.
            if (GmsHmsHelper.isHmsAvailable(this)) {
                mapViewHuawei.setVisibility(View.VISIBLE);
                // The saved state is forwarded to the map view's own onCreate, as both map
                // libraries require before getMapAsync.
                mapViewHuawei.onCreate(savedInstanceState);
                mapViewHuawei.getMapAsync(new MapAsyncImplHuawei(this));
            } else {
                mapViewGoogle.setVisibility(View.VISIBLE);
                mapViewGoogle.onCreate(savedInstanceState);
                mapViewGoogle.getMapAsync(new MapAsyncImpl(this));
            }
        } else {
            // On the osmdroid path initialisation runs at once, not through a callback.
            onMapInit();
        }

        new UtilNavigationView().cargarHeaderNavigation(navigationView, this, latitudOrigen, longitudOrigen, this);
        utilMainActivity.comprobarUsuario(this);
        // The e-mail validation and the PIN are mandatory: ActivityResultHandler closes Main unless each screen succeeds.
        DatosCliente.Usuario usuario = getUsuario();
        // Asked only when the verify-account preference is on and the mail flag is anything other
        // than 1.
        if (usuario != null && getPreferencia().isVerifyAccount() && usuario.getIsMailValidado() != 1) {
            startActivityForResult(new Intent(this, FormularioValidarCorreoActivity.class), FormularioValidarCorreoActivity.REQUEST_VALIDAR_CUENTA);
        }
        // A null or empty PIN opens the PIN screen; when both checks apply it is started second,
        // so it appears above the e-mail screen.
        if (usuario != null && (usuario.getPinCliente() == null || usuario.getPinCliente().isEmpty())) {
            startActivityForResult(new Intent(this, PinClienteActivity.class), PinClienteActivity.REQUEST_CODE_CAMBIAR_PIN);
        }
        utilMainActivity.comprobarPendiente(this);
        utilMainActivity.comprobarMensajePendinte(this);
        utilMainActivity.comprobarCambioIdFacebook(this);
        utilMainActivity.activarAyuda(this);
        UtilRequestMainActivity utilRequestMainActivity = new UtilRequestMainActivity();
        utilRequestMainActivity.verificarAptoPedidos(this);
        utilRequestMainActivity.verificarMensajeNotificacion(this);

        // A reminder passed in the launching intent is loaded into the screen.
        Recordatorio recordatorio = getIntent().getParcelableExtra("recordatorio");
        if (recordatorio != null) {
            utilMainActivity.cargarRecordatorio(this, recordatorio);
        }
        // A welcome text from the launching intent is shown in the information dialog.
        String mensajeBienvenida = getIntent().getStringExtra("mensajeBienvenida");
        if (mensajeBienvenida != null) {
            mensaje(mensajeBienvenida);
        }
    }

    /**
     * Puts the osmdroid map at the last saved position (or the country's) and asks for the address
     * and the services there; the vendor maps do the same in MapAsyncImpl and MapAsyncImplHuawei.
     */
    @Override
    public void onMapInit() {
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        Position position = sesionManager.getLastPostion();
        GeoPoint punto;
        // Either coordinate being 0 discards the saved point; for example a saved point with lt 0
        // and lg -79.9 also falls back to the country.
        if (position != null && position.getLt() != 0 && position.getLg() != 0) {
            punto = new GeoPoint(position.getLt(), position.getLg());
        } else {
            punto = new UtilMap().obtenerCoordenadasPais(getApplicationContext());
        }
        // Zoom 17 is set on the osmdroid controller and recorded again through setCenterPosition,
        // so both vendor positions agree with it.
        mapView.getController().setZoom(17.0);
        mapView.getController().setCenter(punto);
        setCenterPosition(punto.getLatitude(), punto.getLongitude(), 17);
        latitudOrigen = punto.getLatitude();
        longitudOrigen = punto.getLongitude();

        // MapViewImpl receives the scroll and zoom events of the map.
        mapView.addMapListener(new MapViewImpl(this));
        final TouchMapListenerImpl touchMapListener = new TouchMapListenerImpl(this);
        // The touch listener runs the pin and card animation and then lets TouchMapListenerImpl
        // decide whether the event is consumed.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing fades the address card out and starts the pin transition; lifting
                // reverses both.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    iniciarAnimacion();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    pararAnimacion();
                }
                return touchMapListener.onTouch(v, event);
            }
        });

        DatosCliente.Usuario usuario = sesionManager.getUser();
        // Favourites and the requests below are loaded only for a logged-in user; without a
        // network connection neither request is made here.
        if (usuario != null) {
            new UtilMainActivity().cargarFavoritosMapa(this);
            if (isConexcionRedEstablecida()) {
                direccionRequest.obtenerDireccion(latitudOrigen, longitudOrigen);
                // The service list is asked for the map centre together with the device's last
                // known location.
                Location location = new Gps().getLastLocation(getApplicationContext());
                serviciosPresenter.obtenerServiciosActivos(latitudOrigen, longitudOrigen,
                        location.getLatitude(), location.getLongitude(), usuario.getId(), serviciosListener);
            }
        }
        // Runs even without a user or a connection, so an already granted permission starts
        // centring on the GPS at once.
        verificarPermisosGps();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resume is false only right after a notification detail was opened from here.
        if (resume) {
            // Checks again for a pending notification message each time the screen returns, except
            // right after one was opened.
            new UtilRequestMainActivity().verificarMensajeNotificacion(this);
        }
        // Reset so that only the one resume after abrirPublicidad is skipped.
        resume = true;
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped before the reference is cleared, so centrarUbicacionGps
        // builds a new Gps if it runs again.
        if (gps != null) {
            gps.stopLocationUpdates();
            gps.onstop();
            gps = null;
        }
        // The engine is destroyed before super.onDestroy and the field cleared, so a later
        // initPreCacheDelivery would create a new one.
        if (flutterEngine != null) {
            flutterEngine.destroy();
            flutterEngine = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then collapses a visible expanded sheet, and only then
        // leaves the screen.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (bottomSheetBehavior != null && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED
                && bottomSheet.getVisibility() == View.VISIBLE) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu creation is delegated to the navigation handler, which also covers the toolbar
        // options.
        boolean creado = navigationItemSelected.onCreateOptionsMenu(menu);
        // Re-applies nuevoMensaje, because setNuevoMensaje only stores the flag when it runs
        // before the menu exists.
        itemNotificacion.setVisible(nuevoMensaje);
        return creado;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The handler gets the item first; the framework sees it only when the handler returns
        // false.
        return navigationItemSelected.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Public because the map, fare and favourite helpers hand their results in here directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler also receives the results built here by verificarDynamicLink,
        // verificarShortCut and procesarLink.
        activityResultHandler.onActivityResult(this, requestCode, resultCode, data);
        // Once the destination screen answers, a geo link that opened it no longer holds the map.
        if (requestCode == MapaDestino.REQUEST_LOCATION_DESTINO) {
            uriGeo = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISOS_UBICACION) {
            // Only the first result is checked, which is ACCESS_FINE_LOCATION because
            // verificarPermisosGps lists it first.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                centrarUbicacionGps();
            } else {
                showToast(getString(R.string.msg_permisos_ubicacion_obligatorios));
            }
        }
    }

    @Override
    public void conexionRedPerdida() {
        super.conexionRedPerdida();
        // The offline banner is shown while the shared receiver reports no connection.
        llSinConexion.setVisibility(View.VISIBLE);
    }

    @Override
    public void conexionRedEstablecida(int tipoConexion) {
        super.conexionRedEstablecida(tipoConexion);
        llSinConexion.setVisibility(View.GONE);
    }

    /**
     * Dispatches the clicks of the screen's buttons by view id.
     */
    public void onClickOptions(View view) {
        int id = view.getId();
        if (id == R.id.ibtnComponentesPublicitarios) {
            // The ads screen needs a connection; without one only a toast is shown.
            if (isConexcionRedEstablecida()) {
                Intent intent = new Intent(this, ComponentesActivity.class);
                intent.putExtra("idCiudad", idCiudad);
                startActivity(intent);
            } else {
                showToast(getString(R.string.msg_sin_conexcion_internet));
            }
        } else if (id == R.id.ibtnUbicacionUsuarioGps) {
            verificarPermisosGps();
        } else if (id == R.id.ivLogo) {
            abrirPublicidad();
        } else if (id == R.id.rlDireccion) {
            // The origin search is opened for the current city and answers with SearchLocation's
            // own request code.
            Intent intent = new Intent(this, SearchLocation.class);
            intent.putExtra("idCiudad", idCiudad);
            startActivityForResult(intent, SearchLocation.REQUEST_SEARCH_LOCATION_ORIGEN);
        } else if (id == R.id.cont_destino) {
            // With no position given, abrirDestino picks the previous destination or the map
            // centre.
            abrirDestino(null);
        } else if (id == R.id.ibtn_lecturaQr) {
            startActivityForResult(new Intent(this, QrScannerActivity.class), REQUEST_LECTURA_QR);
        } else if (id == R.id.ibtn_delivery || id == R.id.ll_aviso_delivery) {
            // The delivery module is a Flutter screen that is not part of this build.
            llAvisoDelivery.setVisibility(View.GONE);
            startActivity(new Intent(this, ServicioProximamenteActivity.class));
        } else if (id == R.id.btnFormaPago) {
            abrirFormasPago();
        } else if (id == R.id.btnSeleccionarEmpresa) {
            // Uses a new FormViewImpl, not the instance registered on formView, so no state is
            // shared between the two.
            new FormViewImpl(this).onSeleccionarEmpresa();
        } else if (id == R.id.ivCerrarSeleccionLugar) {
            llVerLugares.collapse(true);
        }
    }

    /**
     * Steps of the help tour started by UtilMainActivity.activarAyuda; its button lands here.
     */
    @Override
    public void onClick(View v) {
        // Clicks after the tour has ended do nothing, because the last step clears showcaseView.
        if (showcaseView == null) {
            return;
        }
        // Step 0 points at the address, step 1 at the logo with the Aceptar button text, and any
        // later step hides the tour.
        switch (counter) {
            case 0:
                showcaseView.setShowcase(new ViewTarget(rlDireccion), true);
                showcaseView.setContentText(getString(R.string.home_ayuda_direccion));
                break;
            case 1:
                showcaseView.setShowcase(new ViewTarget(ivLogo), true);
                showcaseView.setContentText(getString(R.string.home_ayuda_menu));
                showcaseView.setButtonText(getString(R.string.str_aceptar));
                break;
            default:
                showcaseView.hide();
                showcaseView = null;
                break;
        }
        // The counter keeps growing after the tour ends; it restarts only when setCounter is
        // called.
        counter++;
    }

    private void abrirPublicidad() {
        EtiquetaCliente etiquetaCliente = new EtiquetaCliente(getApplicationContext());
        DatosNotificacion publicidad = etiquetaCliente.getNotificacionPublicidad();
        // A stored advertising notification is opened instead of the drawer; without one the logo
        // opens the drawer.
        if (publicidad != null) {
            new UtilMainActivity().setBadgeCount(this, 0);
            // The stored notification is deleted, so the next tap on the logo opens the drawer.
            etiquetaCliente.eliminarDatosNotificacionPublicidad();
            // Stops the next onResume from checking notifications again when the detail screen
            // closes.
            resume = false;
            Intent intent = new Intent(this, DetalleMensajeNotificacionActivity.class);
            intent.putExtra("mensaje", publicidad);
            startActivity(intent);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    private void abrirDestino(Position positionDestino) {
        // The destination screen needs the active service id, so it does not open until the
        // services have loaded.
        if (servicioActual == null) {
            showToast(getString(R.string.msg_cargando_servicios));
            return;
        }
        Intent intent = new Intent(this, MapaDestino.class);
        intent.putExtra("idCiudad", idCiudad);
        intent.putExtra("idServicioActivo", servicioActual.getIdSa());
        intent.putExtra("latitudOrigen", latitudOrigen);
        intent.putExtra("longitudOrigen", longitudOrigen);
        // A given position is a geo link and is marked with isUriGeo; otherwise an active
        // destination reopens at its saved point, else at the current osmdroid map centre.
        if (positionDestino != null) {
            intent.putExtra("isUriGeo", true);
        } else if (destinoActivo && responseApiDestino != null) {
            positionDestino = new Position(responseApiDestino.getLatitudDestino(), responseApiDestino.getLongitudDestino());
        } else {
            positionDestino = new Position(mapView.getMapCenter().getLatitude(), mapView.getMapCenter().getLongitude());
        }
        intent.putExtra("positionDestino", positionDestino);
        startActivityForResult(intent, MapaDestino.REQUEST_LOCATION_DESTINO);
    }

    private void abrirFormasPago() {
        Intent intent = new Intent(this, FormaPagoActivity.class);
        // Sends the cached payment options and the current choice held in solicitudServicio, plus
        // the voucher warning and the pickup point.
        intent.putExtra("resposeFormasPago", resposeFormasPago);
        intent.putExtra("idCiudad", idCiudad);
        intent.putExtra("room", solicitudServicio.getRoom());
        intent.putExtra("idCredito", solicitudServicio.getIdCredito());
        intent.putExtra("idPago", solicitudServicio.getIdPago());
        intent.putExtra("tipoPago", solicitudServicio.getTipoPago());
        intent.putExtra("nombreFormaPago", solicitudServicio.getNombreFormaPago());
        intent.putExtra("idCaracteristica", solicitudServicio.getIdCaracteristicaFormaPago());
        intent.putExtra("advertenciaVoucher", advertenciaVoucher);
        intent.putExtra("latitud", latitudOrigen);
        intent.putExtra("longitud", longitudOrigen);
        startActivityForResult(intent, REQUEST_FORMA_PAGO);
    }

    private void iniciarAnimacion() {
        // fadeOut may not exist yet, so the card animation is skipped while it is null.
        if (fadeOut != null) cardDetalle.startAnimation(fadeOut);
        // The 150 ms transition runs only when the pin image is a TransitionDrawable.
        if (ivPin.getDrawable() instanceof TransitionDrawable) {
            ((TransitionDrawable) ivPin.getDrawable()).startTransition(150);
        }
    }

    private void pararAnimacion() {
        if (fadeIn != null) cardDetalle.startAnimation(fadeIn);
        if (ivPin.getDrawable() instanceof TransitionDrawable) {
            ((TransitionDrawable) ivPin.getDrawable()).reverseTransition(150);
        }
    }

    /**
     * Starts a one-shot GPS fix, handled by GpsLocationImpl; a fix already on its way is reused.
     */
    public void centrarUbicacionGps() {
        // A single Gps is created and reused, with gpsLocation as its location listener.
        if (gps == null) {
            gps = new Gps(getApplicationContext(), gpsLocation);
            gps.setLocationListener(gpsLocation);
        }
        // With a vendor map the last known location is also requested directly from gpsLocation.
        if (getPreferencia().getFuenteMapa() == 2) {
            gpsLocation.getLastLocation(this);
        }
    }

    public void verificarPermisosGps() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            centrarUbicacionGps();
        } else {
            // Both fine and coarse location are requested; the answer arrives in
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISOS_UBICACION);
        }
    }

    /**
     * The GPS may move the map only while the sheet is still and no history, favourite or link
     * position is being shown.
     */
    public boolean puedeMoverMapa() {
        // Both flags must be false for the GPS to move the map.
        return !drawing && !showFromHistorialOFavorito;
    }

    public void cerrarTeclado(EditText editText) {
        // With no field given, the keyboard is hidden from whatever view has focus.
        if (editText == null) {
            ocultarTeclado();
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void mensaje(String mensaje, DialogInterface.OnClickListener aceptar, DialogInterface.OnClickListener cancelar) {
        // The Cancelar button appears only when cancelar is not null, as decided by mostrarAlerta.
        mostrarAlerta(getString(R.string.str_title_informacion), mensaje, aceptar, cancelar);
    }

    public void mostrarAlertaCustom(String titulo, String mensaje, final View.OnClickListener aceptar, final View.OnClickListener cancelar) {
        if (isFinishing()) return;
        // The buttons are created with null handlers and replaced in onShow, because getButton
        // returns the button views only once the dialog is showing.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.str_aceptar), null)
                .setNegativeButton(getString(R.string.str_cancelar), null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the caller's handler runs, so the handler
                        // can open another dialog.
                        dialog.dismiss();
                        aceptar.onClick(v);
                    }
                });
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        cancelar.onClick(v);
                    }
                });
            }
        });
        // Stored so that BaseActivity.onDestroy dismisses it if it is still showing.
        alertDialogBase = dialog;
        dialog.show();
    }

    public void mostrarDialogoValidarCelular() {
        // This dialog is not stored in alertDialogBase.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_validar_celular))
                .setPositiveButton(getString(R.string.str_si), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(MainActivity.this, VerificacionCelularActivity.class);
                        DatosCliente.Usuario usuario = getUsuario();
                        // The mobile number is passed only when a user is in session.
                        if (usuario != null) {
                            intent.putExtra("numero", usuario.getCelular());
                        }
                        startActivityForResult(intent, REQUEST_VALIDAR_CELULAR);
                    }
                })
                .setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    public void showBottomSheet(ActionBottomDialogFragment.ItemClickListener itemClickListener) {
        ActionBottomDialogFragment dialogFragment = ActionBottomDialogFragment.newInstance();
        dialogFragment.setItemClickListener(itemClickListener);
        // A previously chosen date is preselected in the dialog.
        if (fechaAgenda != null) {
            dialogFragment.setDefaultDate(fechaAgenda);
        }
        dialogFragment.show(getSupportFragmentManager(), ActionBottomDialogFragment.TAG);
    }

    public void enviarContactenos(MensajeContacto mensajeContacto) {
        // Every outcome of the contact request is reported only as a toast.
        ContactoRequest contactoRequest = new ContactoRequest(new ContactoRequest.ContactoListener() {
            @Override
            public void mensajeEnviado(String mensaje) {
                showToast(mensaje);
            }

            @Override
            public void onException() {
                showToast(getString(R.string.msg_excepcion_enviar_contactenos));
            }

            @Override
            public void error(String error) {
                showToast(error);
            }
        });
        contactoRequest.enviarContacto(mensajeContacto);
    }

    /**
     * A dynamic link opened from outside is expanded by the same path as a scanned QR code.
     */
    public void verificarDynamicLink() {
        // Runs at most once per activity instance.
        if (dynamicLinkAtendido) return;
        Uri data = getIntent().getData();
        if (data == null || data.getHost() == null) return;
        // The host only has to contain one of the two configured link hosts, so subdomains also
        // match.
        if (data.getHost().contains(getString(R.string.str_host_dynamic_link)) || data.getHost().contains(getString(R.string.str_host_dynamic_link_2))) {
            dynamicLinkAtendido = true;
            Intent intent = new Intent();
            intent.putExtra("url", data.toString());
            // Replayed as a successful QR scan with the full link in the url extra.
            onActivityResult(REQUEST_LECTURA_QR, RESULT_OK, intent);
        }
    }

    public void verificarUriGeo() {
        // Returns without marking the link handled while the services are still loading, so a
        // later call can still open it.
        if (uriGeo == null || uriGeoAtendida || servicioActual == null) return;
        Position destino = leerUriGeo(uriGeo);
        // A geo URI without readable coordinates is dropped so it is not tried again.
        if (destino == null) {
            uriGeo = null;
            return;
        }
        uriGeoAtendida = true;
        abrirDestino(destino);
    }

    /**
     * A launcher shortcut of a favourite loads it as if it had been picked from the favourites.
     */
    public void verificarShortCut() {
        if (shortCutAtendido || !getIntent().getBooleanExtra("isShortcutFavorito", false)) return;
        shortCutAtendido = true;
        // A missing position extra gives -1.
        ItemFavorito itemFavorito = ItemFavorito.getFavorito(getIntent().getIntExtra("solicitudPosicion", -1));
        if (itemFavorito != null) {
            Intent intent = new Intent();
            intent.putExtra("solicitud", itemFavorito);
            intent.putExtra("centerMap", true);
            onActivityResult(REQUEST_FAVORITO, RESULT_OK, intent);
        }
    }

    /**
     * geo:lat,lng or geo:0,0?q=lat,lng(etiqueta); null when it carries no coordinates.
     */
    private Position leerUriGeo(Uri uri) {
        // Example: geo:0,0?q=-2.19,-79.88(Casa) gives 0,0 from the first part, which counts as
        // empty, so the q value is used; it is cut before the parenthesis and gives -2.19, -79.88.
        String parte = uri.getSchemeSpecificPart();
        if (parte == null) return null;
        String coordenadas = parte;
        String consulta = null;
        int inicioConsulta = parte.indexOf('?');
        if (inicioConsulta >= 0) {
            coordenadas = parte.substring(0, inicioConsulta);
            consulta = parte.substring(inicioConsulta + 1);
        }
        Position position = leerCoordenadas(coordenadas);
        if ((position == null || (position.getLt() == 0 && position.getLg() == 0)) && consulta != null) {
            // When several q parameters exist, the last one read wins.
            for (String parametro : consulta.split("&")) {
                if (parametro.startsWith("q=")) {
                    String q = Uri.decode(parametro.substring(2));
                    int etiqueta = q.indexOf('(');
                    position = leerCoordenadas(etiqueta >= 0 ? q.substring(0, etiqueta) : q);
                }
            }
        }
        // The point 0,0 is rejected in every form.
        if (position == null || (position.getLt() == 0 && position.getLg() == 0)) return null;
        return position;
    }

    private Position leerCoordenadas(String texto) {
        // Example: "1.5,2.5;u=35" splits into "1.5" and "2.5;u=35", and the part after ";" is
        // dropped, giving 1.5, 2.5; any third value is ignored.
        String[] valores = texto.split(",");
        if (valores.length < 2) return null;
        try {
            return new Position(Double.parseDouble(valores[0].trim()), Double.parseDouble(valores[1].split(";")[0].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Reads the address stored behind a link identifier and loads it like a dynamic link result.
     */
    public void procesarLink(String identificador) {
        DatosCliente.Usuario usuario = getUsuario();
        // Asks the server for the data behind the identifier as an address-type QR, sending the
        // device imei, the system constant, the city and the device metadata.
        new DynamicLinkRequest(getApplicationContext()).obtenerData(identificador, usuario.getImei(), Constantes.SISTEMA, idCiudad,
                QrScannerActivity.TIPO_QR_DIRECCION, new Metadata(getApplicationContext()), new DynamicLinkRequest.ObtenerLinkDinamicoListener() {
                    @Override
                    public void onResponse(ResponseDynamicLink link) {
                        // The progress dialog is hidden in each of the three outcomes.
                        ocultarProgressDialog();
                        ItemDinamicLink itemDinamicLink = null;
                        // Only an address-type code is accepted; any other type falls through to
                        // the invalid-QR toast.
                        if (link.getC() != null && link.getC().getIdCodigoQRTipo() == QrScannerActivity.TIPO_QR_DIRECCION) {
                            try {
                                JSONObject datos = new JSONObject(link.getC().getData());
                                // lt and lg must both be present; the other keys are optional and
                                // default to an empty string.
                                if (datos.has("lt") && datos.has("lg")) {
                                    itemDinamicLink = new ItemDinamicLink();
                                    itemDinamicLink.setLatitud(datos.optDouble("lt", 0));
                                    itemDinamicLink.setLongitud(datos.optDouble("lg", 0));
                                    itemDinamicLink.setBarrioCliente(datos.optString("b"));
                                    itemDinamicLink.setCp(datos.optString("cp"));
                                    itemDinamicLink.setCs(datos.optString("cs"));
                                    itemDinamicLink.setR(datos.optString("r"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Missing data or the point 0,0 counts as an invalid code.
                        if (itemDinamicLink == null || (itemDinamicLink.getLatitud() == 0 && itemDinamicLink.getLongitud() == 0)) {
                            showFromHistorialOFavorito = false;
                            showToast(getString(R.string.msg_qr_no_valido));
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("solicitud", itemDinamicLink);
                        // Valid data is replayed through onActivityResult with the dynamic-link
                        // request code.
                        onActivityResult(ActivityResultHandler.REQUEST_DYNAMIC_LINK, RESULT_OK, intent);
                    }

                    @Override
                    public void onError(String mensaje) {
                        ocultarProgressDialog();
                        // Clearing the flag lets the GPS move the map again.
                        showFromHistorialOFavorito = false;
                        showToast(mensaje);
                    }

                    @Override
                    public void onException() {
                        ocultarProgressDialog();
                        showFromHistorialOFavorito = false;
                    }
                });
    }

    /**
     * Warms the delivery engine once, with the app's plugin registered as Flutter's generated registrant does;
     * the stand-in runs no Dart code.
     */
    public void initPreCacheDelivery() {
        // Built on the application context at most once; onDestroy releases it.
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(getApplicationContext());
            flutterEngine.getPlugins().add(new GeolocatorPlugin());
        }
    }

    /**
     * Shows the delivery notice with the ";"-separated texts of the setting, once per city.
     */
    public void initHelpDelivery(String textos) {
        // Example: "Pide ya;Nuevo" shows two rotating texts; a null, blank or second call shows
        // nothing.
        if (!firstOpen || textos == null || textos.trim().isEmpty()) return;
        firstOpen = false;
        ftAvisoDelivery.setTexts(textos.split(";"));
        llAvisoDelivery.setVisibility(View.VISIBLE);
    }

    public String formatDateTime(Date date, String formato) {
        // Formats in the device locale with the given pattern.
        return new SimpleDateFormat(formato, Locale.getDefault()).format(date);
    }

    public String getCurrentDate() {
        // Example: "2020-03-05 14:07:09" in the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Dial code of a country, e.g. "EC" gives "593"; a code already stored as "+593" gives "593".
     */
    public String getCountryZipCode(String codigoPais) {
        // Returns "" for a null code or a country that is not found.
        if (codigoPais == null) return "";
        if (codigoPais.startsWith("+")) return codigoPais.substring(1);
        CountryCodePicker.Country pais = CountryCodePicker.Country.find(CountryCodePicker.Country.load(this), codigoPais);
        return pais == null ? "" : pais.phoneCode;
    }

    public String quitaEspacios(String texto) {
        // Example: "  a \t b \n\n c " becomes "a b\n c": the edges are trimmed, spaces and tabs
        // collapse to one space, and runs of whitespace ending in newlines collapse to one
        // newline.
        return texto.trim().replaceAll("[ \\t]+", " ").replaceAll("(\\s*\\n)+", "\n");
    }

    public void setCenterPosition(CameraPosition centerPosition) {
        // Sets only the Google position; the Huawei one keeps its previous value.
        this.centerPosition = centerPosition;
    }

    /**
     * Records the centre for both vendor maps, so either one can read it back.
     */
    public void setCenterPosition(double latitud, double longitud, float zoom) {
        // Tilt and bearing are always 0.
        this.centerPosition = new CameraPosition(new LatLng(latitud, longitud), zoom, 0, 0);
        this.centerPositionHuawei = new com.huawei.hms.maps.model.CameraPosition(new com.huawei.hms.maps.model.LatLng(latitud, longitud), zoom, 0, 0);
    }

    public void setNuevoMensaje(boolean nuevoMensaje) {
        this.nuevoMensaje = nuevoMensaje;
        // The menu item may not exist yet; onCreateOptionsMenu applies the stored flag later.
        if (itemNotificacion != null) {
            itemNotificacion.setVisible(nuevoMensaje);
        }
    }

    public TextView getTvCallePrincipal() {
        return tvCallePrincipal;
    }

    public TextView getTvBarrioCiudad() {
        return tvBarrioCiudad;
    }

    public ImageView getIvPin() {
        return ivPin;
    }

    public ImageView getIbtnUbicacionUsuarioGps() {
        return ibtnUbicacionUsuarioGps;
    }

    public CardView getCardDetalle() {
        return cardDetalle;
    }

    public LinearLayout getLlDetalleDestino() {
        return llDetalleDestino;
    }

    public CustomAppBarLayout getAppbar() {
        return appbar;
    }

    public FormView getFormView() {
        return formView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ImageView getIvLogo() {
        return ivLogo;
    }

    public NestedScrollView getNestedScrollview() {
        return nestedScrollview;
    }

    public ExpandableLayout getLlVerLugares() {
        return llVerLugares;
    }

    public LinearLayout getLlDetalleLugar() {
        return llDetalleLugar;
    }

    public TextView getTvDetalleLugar() {
        return tvDetalleLugar;
    }

    public TextView getTvDescripcionLugar() {
        return tvDescripcionLugar;
    }

    public TextView getTvTituloLugar() {
        return tvTituloLugar;
    }

    public DiscreteScrollView getServiciosPicker() {
        return serviciosPicker;
    }

    public LinearLayout getLlFormulario() {
        return llFormulario;
    }

    public LinearLayout getContDestino() {
        return contDestino;
    }

    public ImageView getIcIconoDireccion() {
        return icIconoDireccion;
    }

    public ImageView getIcIconoDireccionGps() {
        return icIconoDireccionGps;
    }

    public ImageView getIbtnLecturaQr() {
        return ibtnLecturaQr;
    }

    public ImageView getIbtnDelivery() {
        return ibtnDelivery;
    }

    public View getBottomSheet() {
        return bottomSheet;
    }

    public LinearLayout getLlTopPartBs() {
        return llTopPartBs;
    }

    public LinearLayout getLlContDirConexDetDest() {
        return llContDirConexDetDest;
    }

    public NestedScrollView getSvFormulario() {
        return svFormulario;
    }

    public LinearLayout getLlAvisoDelivery() {
        return llAvisoDelivery;
    }

    public NavigationView getNavigationView() {
        return navigationView;
    }

    public ServiciosBaseRequest getServiciosPresenter() {
        return serviciosPresenter;
    }

    public ServiciosListenerImpl getServiciosListener() {
        return serviciosListener;
    }

    public EmpresasListenerImpl getEmpresasListener() {
        return empresasListener;
    }

    public DireccionRequest getDireccionRequest() {
        return direccionRequest;
    }

    public CalcularValorListenerImpl getCalcularValorListener() {
        return calcularValorListener;
    }

    public FormaPagoImpl getFormasPagoListener() {
        return formasPagoListener;
    }

    public MarkerClickListenerImpl getMarkerClickListenerDisableVehiculo() {
        return markerClickListenerDisableVehiculo;
    }

    /**
     * Null until initPreCacheDelivery has run and again after onDestroy.
     */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /**
     * Null before the first centring on the GPS and after onDestroy.
     */
    public Gps getGps() {
        return gps;
    }

    /**
     * Only assigns; a Gps that is replaced here is not stopped.
     */
    public void setGps(Gps gps) {
        this.gps = gps;
    }

    public SolicitudServicio getSolicitudServicio() {
        return solicitudServicio;
    }

    /**
     * abrirFormasPago reads its payment fields from the request held at the time of the click.
     */
    public void setSolicitudServicio(SolicitudServicio solicitudServicio) {
        this.solicitudServicio = solicitudServicio;
    }

    public RespuestaServicios.Servicio getServicioActual() {
        return servicioActual;
    }

    /**
     * A non-null service enables abrirDestino and verificarUriGeo.
     */
    public void setServicioActual(RespuestaServicios.Servicio servicioActual) {
        this.servicioActual = servicioActual;
    }

    public RespuestaServicios getRespuestaServicios() {
        return respuestaServicios;
    }

    public void setRespuestaServicios(RespuestaServicios respuestaServicios) {
        this.respuestaServicios = respuestaServicios;
    }

    public ResponseCalcularValor getResponseApiDestino() {
        return responseApiDestino;
    }

    public void setResponseApiDestino(ResponseCalcularValor responseApiDestino) {
        this.responseApiDestino = responseApiDestino;
    }

    public RespuestaEmpresas getRespuestaEmpresas() {
        return respuestaEmpresas;
    }

    public void setRespuestaEmpresas(RespuestaEmpresas respuestaEmpresas) {
        this.respuestaEmpresas = respuestaEmpresas;
    }

    public ResposeFormasPago getResposeFormasPago() {
        return resposeFormasPago;
    }

    public void setResposeFormasPago(ResposeFormasPago resposeFormasPago) {
        this.resposeFormasPago = resposeFormasPago;
    }

    public ItemHistorialSolicitud getItemHistorialSolicitud() {
        return itemHistorialSolicitud;
    }

    public void setItemHistorialSolicitud(ItemHistorialSolicitud itemHistorialSolicitud) {
        this.itemHistorialSolicitud = itemHistorialSolicitud;
    }

    public List<RespuestaServicios.Servicio> getListaServiciosDisponibles() {
        return listaServiciosDisponibles;
    }

    public void setListaServiciosDisponibles(List<RespuestaServicios.Servicio> listaServiciosDisponibles) {
        this.listaServiciosDisponibles = listaServiciosDisponibles;
    }

    public InfiniteScrollAdapter<ServicioAdapter.ViewHolder> getServiciosAdapter() {
        return serviciosAdapter;
    }

    public void setServiciosAdapter(InfiniteScrollAdapter<ServicioAdapter.ViewHolder> serviciosAdapter) {
        this.serviciosAdapter = serviciosAdapter;
    }

    /**
     * There is no getter; only the infinite adapter is read back.
     */
    public void setServicioAdapter(ServicioAdapter servicioAdapter) {
        this.servicioAdapter = servicioAdapter;
    }

    public BottomSheetBehavior<View> getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    public void setBottomSheetBehavior(BottomSheetBehavior<View> bottomSheetBehavior) {
        this.bottomSheetBehavior = bottomSheetBehavior;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    /**
     * The city is copied into child screens when they start, so a change affects only later
     * launches.
     */
    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }

    public String getBarrio() {
        return barrio;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public String getCallePrincipal() {
        return callePrincipal;
    }

    public void setCallePrincipal(String callePrincipal) {
        this.callePrincipal = callePrincipal;
    }

    public String getCalleSecundaria() {
        return calleSecundaria;
    }

    public void setCalleSecundaria(String calleSecundaria) {
        this.calleSecundaria = calleSecundaria;
    }

    public double getLatitudOrigen() {
        return latitudOrigen;
    }

    /**
     * Used as the pickup point for the destination and payment screens.
     */
    public void setLatitudOrigen(double latitudOrigen) {
        this.latitudOrigen = latitudOrigen;
    }

    public double getLongitudOrigen() {
        return longitudOrigen;
    }

    public void setLongitudOrigen(double longitudOrigen) {
        this.longitudOrigen = longitudOrigen;
    }

    public Date getFechaAgenda() {
        return fechaAgenda;
    }

    /**
     * Preselected by showBottomSheet when not null.
     */
    public void setFechaAgenda(Date fechaAgenda) {
        this.fechaAgenda = fechaAgenda;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Stores the location under lastLocation, read back by getLastLocation.
     */
    public void setLasLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * There is no setter; the field is cleared only inside this class.
     */
    public Uri getUriGeo() {
        return uriGeo;
    }

    public String getAppExtraPakage() {
        return appExtraPakage;
    }

    public void setAppExtraPakage(String appExtraPakage) {
        this.appExtraPakage = appExtraPakage;
    }

    /**
     * Passed to the payment screen by abrirFormasPago.
     */
    public void setAdvertenciaVoucher(String advertenciaVoucher) {
        this.advertenciaVoucher = advertenciaVoucher;
    }

    /**
     * There is no getter for the place.
     */
    public void setLugar(Lugar lugar) {
        this.lugar = lugar;
    }

    public List<PuntoDireccion> getDireccionsLugar() {
        return direccionsLugar;
    }

    /**
     * Replaces the initial empty list; a null here would end the no-null guarantee.
     */
    public void setDireccionsLugar(List<PuntoDireccion> direccionsLugar) {
        this.direccionsLugar = direccionsLugar;
    }

    public CameraPosition getCenterPosition() {
        return centerPosition;
    }

    public com.huawei.hms.maps.model.CameraPosition getCenterPositionHuawei() {
        return centerPositionHuawei;
    }

    /**
     * Sets only the Huawei position; setCenterPosition with coordinates updates both.
     */
    public void setCenterPositionHuawei(com.huawei.hms.maps.model.CameraPosition centerPositionHuawei) {
        this.centerPositionHuawei = centerPositionHuawei;
    }

    public List<LatLng> getDecoded() {
        return decoded;
    }

    public void setDecoded(List<LatLng> decoded) {
        this.decoded = decoded;
    }

    public List<com.huawei.hms.maps.model.LatLng> getDecodedHuawei() {
        return decodedHuawei;
    }

    public void setDecodedHuawei(List<com.huawei.hms.maps.model.LatLng> decodedHuawei) {
        this.decodedHuawei = decodedHuawei;
    }

    public Marker getMarcadorInicial() {
        return marcadorInicial;
    }

    public void setMarcadorInicial(Marker marcadorInicial) {
        this.marcadorInicial = marcadorInicial;
    }

    public Marker getMarcadorFinal() {
        return marcadorFinal;
    }

    public void setMarcadorFinal(Marker marcadorFinal) {
        this.marcadorFinal = marcadorFinal;
    }

    public com.huawei.hms.maps.model.Marker getMarcadorInicialHuawei() {
        return marcadorInicialHuawei;
    }

    public void setMarcadorInicialHuawei(com.huawei.hms.maps.model.Marker marcadorInicialHuawei) {
        this.marcadorInicialHuawei = marcadorInicialHuawei;
    }

    public com.huawei.hms.maps.model.Marker getMarcadorFinalHuawei() {
        return marcadorFinalHuawei;
    }

    public void setMarcadorFinalHuawei(com.huawei.hms.maps.model.Marker marcadorFinalHuawei) {
        this.marcadorFinalHuawei = marcadorFinalHuawei;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    public com.huawei.hms.maps.model.Polyline getPolylineHuawei() {
        return polylineHuawei;
    }

    public void setPolylineHuawei(com.huawei.hms.maps.model.Polyline polylineHuawei) {
        this.polylineHuawei = polylineHuawei;
    }

    public LatLng[] getPuntosArray() {
        return puntosArray;
    }

    public void setPuntosArray(LatLng[] puntosArray) {
        this.puntosArray = puntosArray;
    }

    public com.huawei.hms.maps.model.LatLng[] getPuntosArrayHuawei() {
        return puntosArrayHuawei;
    }

    public void setPuntosArrayHuawei(com.huawei.hms.maps.model.LatLng[] puntosArrayHuawei) {
        this.puntosArrayHuawei = puntosArrayHuawei;
    }

    public org.osmdroid.views.overlay.Marker getMarkerOrigen() {
        return markerOrigen;
    }

    public void setMarkerOrigen(org.osmdroid.views.overlay.Marker markerOrigen) {
        this.markerOrigen = markerOrigen;
    }

    public org.osmdroid.views.overlay.Marker getMarkerDestino() {
        return markerDestino;
    }

    public void setMarkerDestino(org.osmdroid.views.overlay.Marker markerDestino) {
        this.markerDestino = markerDestino;
    }

    public org.osmdroid.views.overlay.Marker getMarkerClick() {
        return markerClick;
    }

    public void setMarkerClick(org.osmdroid.views.overlay.Marker markerClick) {
        this.markerClick = markerClick;
    }

    public List<CustomMarker> getListCustomMarker() {
        return listCustomMarker;
    }

    public void setListCustomMarker(List<CustomMarker> listCustomMarker) {
        this.listCustomMarker = listCustomMarker;
    }

    public List<Marker> getListMarkerFavorito() {
        return listMarkerFavorito;
    }

    public void setListMarkerFavorito(List<Marker> listMarkerFavorito) {
        this.listMarkerFavorito = listMarkerFavorito;
    }

    public List<com.huawei.hms.maps.model.Marker> getListMarkerFavoritoHuawei() {
        return listMarkerFavoritoHuawei;
    }

    public void setListMarkerFavoritoHuawei(List<com.huawei.hms.maps.model.Marker> listMarkerFavoritoHuawei) {
        this.listMarkerFavoritoHuawei = listMarkerFavoritoHuawei;
    }

    /**
     * Returns the live list, so callers change the screen's own list.
     */
    public List<VehiculoMarker> getTaxiCercanos() {
        return taxiCercanos;
    }

    public MenuItem getItemNotificacion() {
        return itemNotificacion;
    }

    /**
     * Set by the menu code so that setNuevoMensaje can show or hide the item.
     */
    public void setItemNotificacion(MenuItem itemNotificacion) {
        this.itemNotificacion = itemNotificacion;
    }

    public MenuItem getItemEventosLugaresMenu() {
        return itemEventosLugaresMenu;
    }

    public void setItemEventosLugaresMenu(MenuItem itemEventosLugaresMenu) {
        this.itemEventosLugaresMenu = itemEventosLugaresMenu;
    }

    public boolean isDestinoActivo() {
        return destinoActivo;
    }

    /**
     * Together with responseApiDestino, makes abrirDestino start from the previous destination.
     */
    public void setDestinoActivo(boolean destinoActivo) {
        this.destinoActivo = destinoActivo;
    }

    public boolean isEnGeocerca() {
        return enGeocerca;
    }

    public void setEnGeocerca(boolean enGeocerca) {
        this.enGeocerca = enGeocerca;
    }

    public boolean isEnLugarHabilitado() {
        return enLugarHabilitado;
    }

    public void setEnLugarHabilitado(boolean enLugarHabilitado) {
        this.enLugarHabilitado = enLugarHabilitado;
    }

    public boolean isMostrarDestino() {
        return mostrarDestino;
    }

    public void setMostrarDestino(boolean mostrarDestino) {
        this.mostrarDestino = mostrarDestino;
    }

    public boolean isShowFromHistorialOFavorito() {
        return showFromHistorialOFavorito;
    }

    /**
     * While true, puedeMoverMapa keeps the GPS from moving the map.
     */
    public void setShowFromHistorialOFavorito(boolean showFromHistorialOFavorito) {
        this.showFromHistorialOFavorito = showFromHistorialOFavorito;
    }

    public boolean isAfterCollapsed() {
        return afterCollapsed;
    }

    public void setAfterCollapsed(boolean afterCollapsed) {
        this.afterCollapsed = afterCollapsed;
    }

    /**
     * While true, puedeMoverMapa keeps the GPS from moving the map.
     */
    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    /**
     * Setting it true again allows initHelpDelivery to show the notice once more.
     */
    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    /**
     * False makes the next onResume skip the notification check once.
     */
    public void setResume(boolean resume) {
        this.resume = resume;
    }

    /**
     * The tour continues from the step set here on its next click.
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }

    /**
     * onClick advances the tour only while this is not null.
     */
    public void setShowcaseView(ShowcaseView showcaseView) {
        this.showcaseView = showcaseView;
    }

    /**
     * Started on the address card when a touch on the map is lifted.
     */
    public void setFadeIn(AlphaAnimation fadeIn) {
        this.fadeIn = fadeIn;
    }

    /**
     * Started on the address card when a touch on the map begins.
     */
    public void setFadeOut(AlphaAnimation fadeOut) {
        this.fadeOut = fadeOut;
    }
}
