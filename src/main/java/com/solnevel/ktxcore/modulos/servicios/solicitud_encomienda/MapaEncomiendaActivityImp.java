/*
 * Runs the customer screen for a parcel-delivery request. It turns intent extras into either a new
 * request or a resumed pending one, hands that to the bound background service once connected, and
 * redraws the map and bottom panels as the service reports progress. Service callbacks that touch
 * views post their work through runOnUiThread. The request moves through a search panel with a
 * countdown (progressTime), a price panel to accept or reject, a driver panel whose label tracks
 * pickup, transit and delivery, and finally a rating panel. The map is backed by Huawei, Google or
 * osmdroid depending on a stored preference and on device support, and marker and centering code
 * branches the same way.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.MapView;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosSolicitud;
import com.solnevel.ktxcore.data.models.Pais;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.models.Taxi;
import com.solnevel.ktxcore.data.peticiones.MapboxRequest;
import com.solnevel.ktxcore.modulos.base.BaseMapImpServiceActivity;
import com.solnevel.ktxcore.modulos.chat.ChatActivity;
import com.solnevel.ktxcore.modulos.contactenos.ContactoActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.otros.DetalleImagen;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.util.CacheManager;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.FacebookEvents;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.GoogleMapUtil;
import com.solnevel.ktxcore.util.HuaweiMapUtil;
import com.solnevel.ktxcore.util.MapViewConfig;
import com.zenrenex.widgets.progressbutton.ProgressCancelButton;
import com.zenrenex.widgets.views.DialogEncomienda;
import com.zenrenex.widgets.views.DialogTaxi;
import com.zenrenex.widgets.views.DriverEncomiendaView;
import com.zenrenex.widgets.views.PriceView;
import com.zenrenex.widgets.views.RateView;
import com.zenrenex.widgets.views.TimeView;

import java.util.Date;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.MapEventsOverlay;

/**
 * Relies on inherited state: service, solicitarcarrera, the nuevaSolicitud and retomarSolictud
 * flags, the map views and markers. onCreate sets this state from the intent, and the service
 * callbacks below read it.
 */
public class MapaEncomiendaActivityImp extends BaseMapImpServiceActivity {

    /**
     * Holds the exit confirmation built in confirmarSalidaApp; each call replaces it with a new
     * dialog.
     */
    public AlertDialog dialogoFinalizo;
    public Toolbar toolbar;
    public PriceView priceView;
    public DriverEncomiendaView driverView;
    public TimeView timeView;
    public RateView rateView;
    public ProgressCancelButton btnCancelarSolicitud;
    /**
     * Both dialogs are created once in onCreate. dialogTxi is filled when a taxi is assigned, and
     * dialogEncomienda is refilled each time driver option 5 is chosen.
     */
    public DialogEncomienda dialogEncomienda;
    public DialogTaxi dialogTxi;
    /**
     * Shown while the network is lost and hidden again when it returns.
     */
    public LinearLayout llSinConexion;

    /**
     * Logs a banner-click event tagged with the request's city id, so solicitarcarrera must be
     * non-null when this runs.
     */
    public void onViewClicked() {
        FacebookEvents facebookEvents = new FacebookEvents(getApplicationContext());
        facebookEvents.LogClickBannerSolicitud(solicitarcarrera.getIdCiudad());
    }

    /**
     * Both outcomes end this screen. When lanzarActivityMain reports false, MainActivity is
     * started explicitly before finishing.
     */
    @Override
    public void solicitudCanceladaOk() {
        lanzarActivityMain(new ListenerFinish() {
            @Override
            public void onFinish(boolean exito) {
                if (exito) {
                    finish();
                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }
        });

    }

    /**
     * Same close-down as solicitudCanceladaOk, used when the service reports the request as
     * finished.
     */
    @Override
    public void solicitudFinalizado() {
        lanzarActivityMain(new ListenerFinish() {
            @Override
            public void onFinish(boolean exito) {
                if (exito) {
                    finish();
                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Runs once the service is bound. The client is registered, and told which class to reopen
     * from its notification, before any request work is done.
     */
    @Override
    public void onServiceConnected() {
        service.registerClient(this);
        service.setServiceName(getString(R.string.app_name));
        service.setClientNotification(MapaEncomiendaActivityImp.class);
        service.setClientClass(MapaEncomiendaActivityImp.class);
        // New request: it is started only if the service holds none. If inciarsolicitud fails, the
        // flag is cleared but the countdown is still shown. If the service already holds a
        // request, its data is replayed instead.
        if (nuevaSolicitud) {
            if (service.getSolicitud() == null) {
                if (!service.inciarsolicitud(solicitarcarrera)) {
                    nuevaSolicitud = false;
                }
                progressTime.show();
            } else {
                service.restaurarDatos();
            }
        } else {
            // Resumed request: the server link is opened and the pending data handed over before
            // restaurarDatos replays it.
            if (retomarSolictud) {
                service.iniciarComunicacionConServer();
                service.setSolicitudPendiente(datosSolicitudPendiente);
                service.restaurarDatos();
            } else {
                // Neither new nor resumed: the screen adopts whatever request the service holds.
                solicitarcarrera = service.getSolicitud();
                service.restaurarDatos();
            }

            // On the resume path solicitarcarrera was never read from the intent, so the client
            // marker is drawn from the service's copy.
            if (solicitarcarrera == null) {
                solicitarcarrera = service.getSolicitud();
            }
            agregarMarkerCliente(solicitarcarrera);
        }

    }

    @Override
    public void onUpdateCronometro(String id, final String tiempo, final int position) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The countdown is updated only while it is visible.
                if (progressTime.isShow()) {
                    progressTime.setTiempo(tiempo);
                    progressTime.setProgress(180 - position);
                }
                // Both branches blank the driver panel's label and value.
                if (tiempo.equals("00:00min")) {
                    driverView.setEtiqueta("");
                    driverView.setValor("");
                } else {
                    driverView.setEtiqueta("");
                    driverView.setValor("");
                }
            }
        });
    }

    @Override
    public boolean isActividadActiva() {
        return true;
    }

    ///////////////////////EVENTOS DO SERVICIO/////////////////////////////////
    @Override
    public void onPedidoAceptado(int idConductor) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                limpiarVehiculos();
                ivBanner.setVisibility(View.GONE);
                driverView.show();
            }
        });
    }

    @Override
    public void onTiempoNoAceptado(String mensaje) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.str_intenta_nuevamente));
                finish();
            }
        });

    }

    @Override
    public void onCanceladaPorConductor(String mensaje, String idSolicitud, final int idConductor, final Taxi taxi) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (taxi == null) {
                    presentarMensajeDialogFinish(getString(R.string.str_taxista_informa_no_poder_atenderte));
                } else {
                    mostrarDialogValoracionCancelado(idConductor, taxi);
                }
            }
        });
    }

    @Override
    public void onEstadoSolicitud(int codigoEstado, SolicitudServicio solicitudServicio) {
        if (hoursBetweenDates(new CacheManager(getApplicationContext()).getLastTime(), new Date().getTime()) >= 2) {
            service.finalizarCarrera("Finalizado por tiempo excedido de 2 horas");
            return;
        }
        // Copies the code into a final local for the Runnable. codigoEstado is also read inside
        // the Runnable, which compiles because the parameter is never reassigned.
        final int codigo = codigoEstado;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read on each update because the currency label depends on the user's country
                // code.
                DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
                // States 0 and 1 show the search countdown. State 2 shows the price panel. States
                // 3 and 4 show the driver panel, and only 3 still allows cancelling. States 5, 6
                // and 9 hide cancel and the price panel. Codes not listed change nothing in this
                // switch.
                switch (codigo) {
                    case 0:
                        progressTime.show();
                        btnCancelarSolicitud.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        progressTime.show();
                        btnCancelarSolicitud.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // Removing the navigation icon takes away the close icon set in onCreate,
                        // from state 2 on.
                        toolbar.setNavigationIcon(null);
                        btnCancelarSolicitud.setVisibility(View.VISIBLE);
                        if (!priceView.isShow()) {
                            priceView.show();
                        }
                        if (progressTime.isShow()) {
                            progressTime.hide();
                        }
                        break;
                    case 3:
                        toolbar.setNavigationIcon(null);
                        btnCancelarSolicitud.setVisibility(View.VISIBLE);
                        if (progressTime.isShow()) {
                            progressTime.hide();
                        }
                        if (!driverView.isShow()) {
                            driverView.show();
                        }
                        driverView.setEtiqueta(getString(R.string.str_encomienda_atendida));
                        // The price is formatted to two decimals with the default locale, so 3.5
                        // becomes 3.50 (or 3,50 on a comma locale), followed by the currency of
                        // the user's country.
                        driverView.setValor("- Valor: " + String.format("%.2f", solicitudServicio.getPrecioPedido()) + " " + Pais.getMonedaPais(usuario.getCodigoPais()));
                        break;
                    case 4:
                        toolbar.setNavigationIcon(null);
                        btnCancelarSolicitud.setVisibility(View.GONE);
                        if (progressTime.isShow()) {
                            progressTime.hide();
                        }
                        if (!driverView.isShow()) {
                            driverView.show();
                        }
                        driverView.setEtiqueta(getString(R.string.str_recogiendo_encomienda));
                        driverView.setValor("- Valor: " + String.format("%.2f", solicitudServicio.getPrecioPedido()) + " " + Pais.getMonedaPais(usuario.getCodigoPais()));
                        break;
                    case 5:
                        toolbar.setNavigationIcon(null);
                        if (priceView.isShow()) {
                            priceView.hide();
                        }
                        if (progressTime.isShow()) {
                            progressTime.hide();
                        }
                        if (!driverView.isShow()) {
                            driverView.show();
                        }
                        btnCancelarSolicitud.setVisibility(View.GONE);
                        driverView.setEtiqueta(getString(R.string.str_encomienda_en_camino));
                        driverView.setValor("- Valor: " + String.format("%.2f", solicitudServicio.getPrecioPedido()) + " " + Pais.getMonedaPais(usuario.getCodigoPais()));
                        break;
                    case 6:
                        toolbar.setNavigationIcon(null);
                        if (priceView.isShow()) {
                            priceView.hide();
                        }
                        if (progressTime.isShow()) {
                            progressTime.hide();
                        }
                        if (!driverView.isShow()) {
                            driverView.show();
                        }
                        driverView.setCompraRealizada();
                        btnCancelarSolicitud.setVisibility(View.GONE);
                        driverView.setEtiqueta(getString(R.string.str_encomienda_entregada));
                        driverView.setValor("- Valor: " + String.format("%.2f", solicitudServicio.getPrecioPedido()) + " " + Pais.getMonedaPais(usuario.getCodigoPais()));
                        break;
                    case 9:
                        toolbar.setNavigationIcon(null);
                        if (priceView.isShow()) {
                            priceView.hide();
                        }
                        if (progressTime.isShow()) {
                            progressTime.hide();
                        }
                        if (!driverView.isShow()) {
                            driverView.show();
                        }
                        btnCancelarSolicitud.setVisibility(View.GONE);
                        break;
                }

                // The banner is hidden for every code from 2 up, which includes 9 and any higher
                // code.
                if (codigoEstado >= 2) {
                    cardBanner.setVisibility(View.GONE);
                }

                // After every state, the assigned taxi, if there is one, is redrawn through
                // onRastreoTaxi.
                Taxi taxi = service.getTaxiAsignado();
                if (taxi != null) {
                    onRastreoTaxi(taxi);
                }

            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_encomienda);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Both paths use the key solicitarcarrera, but with different types: a Parcelable
            // request for a new order and a Serializable DatosSolicitud for a pending one. The
            // boolean flags decide how the extra is read.
            if (intent.getBooleanExtra("nuevaSolicitud", false)) {
                solicitarcarrera = intent.getParcelableExtra("solicitarcarrera");
                nuevaSolicitud = true;
            } else {
                if (intent.getBooleanExtra("solicitudPendiente", false)) {
                    datosSolicitudPendiente = (DatosSolicitud) intent.getSerializableExtra("solicitarcarrera");
                    retomarSolictud = true;
                }
            }
        }
        setSupportActionBar(toolbar);
        // This close icon stays until a state of 2 or more removes it.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.close));
        progressTime.setTitulo(getString(R.string.str_buscando_unidad));
        verificarBarner();

        // Map source 2 means a native map: Huawei when HMS is available, otherwise Google, with
        // the osmdroid view hidden. Any other value keeps osmdroid.
        if (new SesionManager(this).getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                mapViewHuawei = (MapView) findViewById(R.id.mapViewHuawei);
                mapViewHuawei.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);

                mapViewHuawei.onCreate(savedInstanceState);
                // Markers need a ready map, so they are added inside the async callback and not
                // after getMapAsync returns.
                mapViewHuawei.getMapAsync(map -> {
                    HuaweiMapUtil huaweiMapUtil = new HuaweiMapUtil();
                    huaweiMapUtil.configureMap(map, getApplicationContext());
                    setHuaweiMap(map);
                    agregarMarkerDestino(solicitarcarrera);
                    agregarMarkerCliente(solicitarcarrera);
                });
            } else {
                mapViewGoogle = findViewById(R.id.mapViewGoogle);
                mapViewGoogle.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                mapViewGoogle.onCreate(savedInstanceState);
                mapViewGoogle.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap1) {
                        GoogleMapUtil googleMapUtil = new GoogleMapUtil();
                        googleMapUtil.configureMap(googleMap1, getApplicationContext());
                        googleMap = googleMap1;
                        agregarMarkerDestino(solicitarcarrera);
                        agregarMarkerCliente(solicitarcarrera);
                    }
                });
            }
        } else {
            // If the map token is reported invalid, tiles fall back to the MAPNIK source.
            mapView = new MapViewConfig().configure(getApplicationContext(), true, mapView, new MapboxRequest.MBTokenListener() {
                @Override
                public void status(boolean valido) {
                    if (!valido) {
                        mapView.setTileSource(TileSourceFactory.MAPNIK);
                    }
                }
            });
        }
        initMap();
        dialogTxi = new DialogTaxi(this);
        dialogEncomienda = new DialogEncomienda(this);
        // Calls and image views look the taxi up from the service at click time. They do nothing
        // while no service is bound or no taxi is assigned.
        dialogTxi.setDialogTaxiListener(new DialogTaxi.DialogTaxiListener() {
            @Override
            public void onLlamar() {
                if (service != null) {
                    Taxi taxi = service.getTaxiAsignado();
                    if (taxi != null) {
                        // ACTION_DIAL opens the dialer with the driver's number filled in but does
                        // not place the call.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + taxi.getCelularConductor()));
                        startActivity(callIntent);
                    }
                }
            }

            @Override
            public void onChat() {
                startActivity(new Intent(MapaEncomiendaActivityImp.this, ChatActivity.class));
            }

            @Override
            public void onImageVehiculo() {
                cargarImagenVehiculo();
            }

            @Override
            public void onImageView() {
                if (service == null) {
                    return;
                }
                Taxi taxi = service.getTaxiAsignado();
                if (taxi == null) {
                    return;
                }
                showImage(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());
            }
        });

        // Accepting the price tells the service and moves to the driver panel with cancel still
        // offered. Rejecting cancels with code 6, unlike the code 4 used by the cancel button and
        // the exit dialog.
        priceView.setPriceListener(new PriceView.PriceListener() {
            @Override
            public void onAceptar() {
                limpiarVehiculos();
                service.aceptarCosto();
                driverView.show();
                btnCancelarSolicitud.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRechazar() {
                limpiarVehiculos();
                service.cancelarSolicitud(6, "", true);
            }
        });

        driverView.setDriverViewListener(new DriverEncomiendaView.DriverViewListener() {
            @Override
            public void onDriverOption(int idVista) {
                // Option ids from the driver panel: 0 opens the taxi dialog, 1 dials the driver, 2
                // opens chat, 3 centers on the taxi, 4 requests a temporary link, and 5 shows the
                // parcel details.
                switch (idVista) {
                    case 2:
                        startActivity(new Intent(MapaEncomiendaActivityImp.this, ChatActivity.class));
                        break;
                    case 1:
                        Taxi taxi = service.getTaxiAsignado();
                        if (taxi != null) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + taxi.getCelularConductor()));
                            startActivity(callIntent);
                        }
                        break;
                    case 3:
                        // Centers on the taxi marker of whichever map is active, chosen by the
                        // same preference and HMS test as onCreate. If that marker does not exist
                        // yet, nothing happens.
                        if (getPreferencia().getFuenteMapa() == 2) {
                            if (GmsHmsHelper.isHmsAvailable(MapaEncomiendaActivityImp.this)) {
                                if (marcadorTaxiHuawei == null) {
                                    return;
                                }
                                centrarMapa(marcadorTaxiHuawei.getPosition());
                            } else {
                                if (marcadorTaxiGoogle == null) {
                                    return;
                                }
                                centrarMapa(marcadorTaxiGoogle.getPosition());
                            }
                        } else {
                            if (marcadorTaxi == null) {
                                return;
                            }
                            centrarMapa(marcadorTaxi.getPosition());
                        }
                        break;
                    case 0:
                        dialogTxi.show();
                        break;
                    case 4:
                        if (service != null) {
                            // Shows a progress dialog and asks the service for a temporary link.
                            mostrarProgressDiealog(getString(R.string.msg_generando_enlace), true);
                            service.obtenerUrlTemporalKtaxi();
                        }
                        break;
                    case 5:
                        // Fills the details dialog from the service's current request. Each
                        // address joins the main and cross streets with " y ".
                        SolicitudServicio solicitudServicio = service.getSolicitud();
                        if (solicitudServicio == null) {
                            break;
                        }
                        dialogEncomienda.setDireccionRecogida(solicitudServicio.getCallePrincipal() + " y " + solicitudServicio.getCalleSecundaria());
                        dialogEncomienda.setDireccionEntrega(solicitudServicio.getCallePrincipalDestino() + " y " + solicitudServicio.getCalleSecundariaDestino());
                        dialogEncomienda.setEncomienda(solicitudServicio.getPedido());
                        DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
                        dialogEncomienda.setValorCarrera(String.format("%.2f", solicitudServicio.getPrecioPedido()) + " " + Pais.getMonedaPais(usuario.getCodigoPais()));
                        dialogEncomienda.show();
                        break;
                }
            }

            @Override
            public void onFinalizar() {
                btnCancelarSolicitud.setVisibility(View.GONE);
                driverView.hide();
                rateView.show();
            }
        });
        rateView.setRateListener(new RateView.RateListener() {
            @Override
            public void minimizar() {
                rateView.hide();
                driverView.show();
            }

            @Override
            public void onMensaje(String msg) {
                showToast(msg);
            }

            @Override
            public void onRateOk(int cantidad, String comentario) {
                service.finalizarCarrera(cantidad, comentario);
                setResult(1210);

            }

            @Override
            public void onContacto() {
                if (solicitarcarrera != null) {
                    Intent contactoIntent = new Intent(MapaEncomiendaActivityImp.this, ContactoActivity.class);
                    contactoIntent.putExtra("tipo", 6);
                    contactoIntent.putExtra("idSolicitud", solicitarcarrera.getIdSolicitud());
                    startActivity(contactoIntent);
                }
            }

            @Override
            public void onImageView() {
                if (service == null) {
                    return;
                }
                Taxi taxi = service.getTaxiAsignado();
                if (taxi == null) {
                    return;
                }
                Intent intent = new Intent(MapaEncomiendaActivityImp.this, DetalleImagen.class);
                intent.putExtra("imagen", Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());
                startActivity(intent);
            }
        });
        // The contact option of the rating panel is hidden on this screen.
        rateView.hideContactenos();
        btnCancelarSolicitud.setProgressCancelListener(new ProgressCancelButton.ProgressCancelListener() {
            @Override
            public void onFinish() {
                service.cancelarSolicitud(4, "", true);
            }

            @Override
            public void onClick() {
                showToast(getString(R.string.msg_btn_cancelar_servicio));
            }
        });
        // initMap is called here a second time, after every listener has been set.
        initMap();
    }

    /**
     * Plays the click animation, then centers on the user marker of the active map kind, if that
     * marker exists.
     */
    public void onViewClickedUbicacion() {
        View fab = findViewById(R.id.ivUbicacionUsuario);
        Animation animation = AnimationUtils.loadAnimation(this, com.zenrenex.widgets.R.anim.clic_anim);
        fab.startAnimation(animation);
        if (getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                if (marcadorUsuarioHuawei != null) {
                    centrarMapa(marcadorUsuarioHuawei.getPosition());
                }
            } else {
                if (marcadorUsuarioGoogle != null) {
                    centrarMapa(marcadorUsuarioGoogle.getPosition());
                }
            }
        } else {
            if (marcadorUsuario != null) {
                centrarMapa(marcadorUsuario.getPosition());
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (rateView.isShow()) {
                    btnCancelarSolicitud.setVisibility(View.GONE);
                    rateView.hide();
                    driverView.show();
                    return true;
                }

                if (service != null) {
                    switch (service.getEstadoSolicitud()) {
                        case 4:
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(startMain);
                            break;
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            confirmarSalidaApp();
                            break;
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void confirmarSalidaApp() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(getString(R.string.str_title_alerta));
        builder.setIcon(R.drawable.logo);
        builder.setMessage("¿Desea salir?\nSu compra será cancelada.");
        builder.setPositiveButton(getString(R.string.str_si), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes cancels with code 4 when a service is bound. No only closes the dialog.
                if (service != null) {
                    service.cancelarSolicitud(4, "", true);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);

        dialogoFinalizo = builder.create();
        dialogoFinalizo.show();
    }

    @Override
    public void onMapInit() {
        if (mapView != null) {
            MapEventsReceiver mapEventsReceiver = new MapEventsReceiver() {
                @Override
                public boolean singleTapConfirmedHelper(GeoPoint geoPoint) {
                    // A tap hides the rating panel, and brings the driver panel back when no panel
                    // is visible.
                    if (rateView.isShow()) {
                        rateView.hide();
                    }
                    if (!(progressTime.isShow() || priceView.isShow() || driverView.isShow())) {
                        driverView.show();
                    }
                    // Returning false leaves the tap to other overlays.
                    return false;
                }

                @Override
                public boolean longPressHelper(GeoPoint geoPoint) {
                    return false;
                }
            };
            getBaseContext();
            MapEventsOverlay mapEventsOverlay = new MapEventsOverlay(mapEventsReceiver);
            mapView.getOverlays().add(mapEventsOverlay);
        }
        agregarMarkerDestino(solicitarcarrera);
        agregarMarkerCliente(solicitarcarrera);
    }

    @Override
    public void datosCompra(String msg, final double precio, int minutos, boolean agregarMarker) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                limpiarVehiculos();
                progressTime.hide();
                priceView.setTitulo(getString(R.string.str_costo_servicio));
                DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
                priceView.setDetalle("El valor del servicio de encomienda es de " + String.format("%.2f", precio) + " " + Pais.getMonedaPais(usuario.getCodigoPais()));
            }
        });
    }

    @Override
    public void conexionRedPerdida() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llSinConexion.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void conexionRedEstablecida(int tipoConexion) {
        super.conexionRedEstablecida(tipoConexion);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llSinConexion.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void avisoNuevoMensaje(final int nuevosMensajes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                driverView.setCountChat(nuevosMensajes);
            }
        });
    }

    @Override
    public void onFinalizadoPorServidor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.str_intenta_nuevamente));
                if (service != null) {
                    service.reiniciarVariables();
                    service.finalizarConexionSocket(true);
                }

                finish();
            }
        });
    }

    @Override
    public void onAsignacionTaxi(final Taxi taxi, int total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                limpiarVehiculos();
                driverView.setNombre(taxi.getNombreConductor() + " " + taxi.getApellidoConductor());
                driverView.setDetalle(taxi.getNombreEmpresa() + " - " + taxi.getPlacaVehiculo() + (taxi.isRegistroMunicipal() ? ("-" + taxi.getRegMunicipalVehiculo()) : ""));
                driverView.setImagen(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());

                rateView.setNombre(taxi.getNombreConductor() + " " + taxi.getApellidoConductor());
                rateView.setDetalle(taxi.getNombreEmpresa() + " - " + taxi.getPlacaVehiculo());
                rateView.setImagen(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());

                dialogTxi.setNombre(taxi.getNombreConductor() + " " + taxi.getApellidoConductor());
                dialogTxi.setImagen(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());
                dialogTxi.setEmpresa(taxi.getNombreEmpresa());
                dialogTxi.setModelo(taxi.getModelo());
                dialogTxi.setNumUnidad(taxi.getNumUnidad() + "");
                dialogTxi.setPlaca(taxi.getPlacaVehiculo());
                dialogTxi.setRegistro(taxi.getRegMunicipalVehiculo());
            }
        });
    }

    @Override
    public void estadoPedidoAtendido(final double precio, String idSolicitud, int idNotificacion) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                limpiarVehiculos();
                cardBanner.setVisibility(View.GONE);
                btnCancelarSolicitud.setVisibility(View.GONE);
                progressTime.hide();
                priceView.setTitulo(getString(R.string.str_costo_servicio));
                DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
                priceView.setDetalle("El valor del servicio de encomienda es de " + String.format("%.2f", precio) + " " + Pais.getMonedaPais(usuario.getCodigoPais()));
                priceView.show();
            }
        });
    }

    @Override
    public void estadoPedidoEnCompra(final int idSolicitud) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnCancelarSolicitud.setVisibility(View.GONE);
                driverView.setEtiqueta(getString(R.string.str_recogiendo_encomienda));
                final SolicitudServicio solicitudServicio = service.getSolicitud();
                if (solicitudServicio != null) {
                    DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
                    driverView.setValor("- Valor:" + String.format("%.2f", solicitudServicio.getPrecioPedido()) + " " + Pais.getMonedaPais(usuario.getCodigoPais()));
                }
                presentarMensaje("El conductor se encuentra recogiendo su encomienda. \nA partir de ahora ud. no podrá cancelar el servicio.");
            }
        });
    }

    @Override
    public void estadoPedidoAdquirido(final int idSolicitud) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressTime.isShow()) {
                    progressTime.hide();
                }
                btnCancelarSolicitud.setVisibility(View.GONE);
                driverView.setEtiqueta(getString(R.string.str_encomienda_en_camino));
                final SolicitudServicio solicitudServicio = service.getSolicitud();
                if (solicitudServicio != null) {
                    DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
                    driverView.setValor("- Valor:" + String.format("%.2f", solicitudServicio.getPrecioPedido()) + " " + Pais.getMonedaPais(usuario.getCodigoPais()));
                }
                presentarMensaje("El conductor ha recogido su encomienda. \nPor favor comunique al destinatario estar atento para la recepción de su encomienda.");
            }
        });
    }

    @Override
    public void estadoPedidoEntregado(final int idSolicitud) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressTime.isShow()) {
                    progressTime.hide();
                }
                driverView.setCompraRealizada();
                btnCancelarSolicitud.setVisibility(View.GONE);
                driverView.setEtiqueta(getString(R.string.str_encomienda_entregada));
                final SolicitudServicio solicitudServicio = service.getSolicitud();
                if (solicitudServicio != null) {
                    DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
                    driverView.setValor("- Valor:" + String.format("%.2f", solicitudServicio.getPrecioPedido()) + " " + Pais.getMonedaPais(usuario.getCodigoPais()));
                }
                presentarMensaje("El conductor afirma haber entregado su encomienda. \nAhora ud. puede finalizar el proceso.");
            }
        });
    }

}
