/*
 * Drives the screen for a purchase-and-delivery request from the moment it is placed until the
 * driver delivers it and the user rates the service. onCreate reads the intent extras into request
 * flags, picks a map backend (Huawei or Google when the map source is 2, osmdroid otherwise) and
 * attaches listeners to the price, driver, rating and dialog views. Once the background `service`
 * is bound, onServiceConnected uses those flags to start, resume or restore the request. From then
 * on the service reports progress through the overridden callbacks. Those callbacks hop to the UI
 * thread, then choose which panel is visible and what label and amount the driver panel shows.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_compra;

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
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosSolicitud;
import com.solnevel.ktxcore.data.models.Pais;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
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
import com.zenrenex.widgets.views.DialogCompra;
import com.zenrenex.widgets.views.DialogTaxi;
import com.zenrenex.widgets.views.DriverCompraView;
import com.zenrenex.widgets.views.PriceView;
import com.zenrenex.widgets.views.RateView;

import java.util.Date;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.MapEventsOverlay;

public class MapaCompraActivityImp extends BaseMapImpServiceActivity {

    /**
     * Cancel control shown while the request can still be cancelled; a tap only shows a hint, and
     * the actual cancel is sent from its onFinish listener.
     */
    public ProgressCancelButton btnCancelarSolicitud;
    /**
     * Panel where the user accepts or rejects the service cost; accepting switches to the driver
     * panel.
     */
    public PriceView priceView;
    public DialogCompra dialogCompra;
    public DialogTaxi dialogTaxi;
    /**
     * Rating panel shown after the user finishes; back or minimizar returns to the driver panel.
     */
    public RateView rateView;
    /**
     * Main status panel for the assigned driver: its label and "- Valor:" line are rewritten by
     * each order-state callback, and its options are handled by number in onDriverOption.
     */
    public DriverCompraView driverView;
    public Toolbar toolbar;
    /**
     * Service data read from the "servicioActivo" extra on first creation; only its discount is
     * used, when the assigned cost is shown.
     */
    public RespuestaServicios.Servicio servicio;
    /**
     * Holds the most recently built exit-confirmation dialog from confirmarSalidaApp.
     */
    public AlertDialog dialogoFinalizo;
    /**
     * No-connection banner, toggled by the network loss and restore callbacks.
     */
    public LinearLayout llSinConexion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class must be created first because the map views, progressTime, the banners
        // and the service binding referenced below come from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_compra);

        // Must follow setContentView, because ButterKnife looks up views in the layout that call
        // inflated.
        ButterKnife.bind(this);

        // Extras are read only on a fresh start; after recreation this block is skipped, so the
        // request flags are not set again here.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            servicio = (RespuestaServicios.Servicio) intent.getSerializableExtra("servicioActivo");
            // "nuevaSolicitud" takes priority: when both booleans are true, only the new-request
            // path runs, and the request is taken as a Parcelable.
            if (intent.getBooleanExtra("nuevaSolicitud", false)) {
                solicitarcarrera = intent.getParcelableExtra("solicitarcarrera");
                nuevaSolicitud = true;
            } else if (intent.getBooleanExtra("solicitudPendiente", false)) {
                // The same "solicitarcarrera" key carries a Serializable DatosSolicitud for a
                // pending request, unlike the Parcelable read for a new one.
                datosSolicitudPendiente = (DatosSolicitud) intent.getSerializableExtra("solicitarcarrera");
                retomarSolictud = true;
            }
        }

        SesionManager sesionManager = new SesionManager(this);
        boolean mapaMapbox;
        // Map source 2 uses a native map view and hides the osmdroid mapView; HMS availability
        // decides between Huawei and Google. Any other value keeps osmdroid.
        if (sesionManager.getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                mapViewHuawei = findViewById(R.id.mapViewHuawei);
                mapViewHuawei.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                // The native MapView must receive onCreate with the saved state before
                // getMapAsync, or the map will not initialise.
                mapViewHuawei.onCreate(savedInstanceState);
                mapViewHuawei.getMapAsync(map -> {
                    new HuaweiMapUtil().configureMap(map, getApplicationContext());
                    setHuaweiMap(map);
                    // Places the client marker with solicitarcarrera as it stands when the map is
                    // ready; on the resume paths onServiceConnected places it again once the
                    // request is known.
                    agregarMarkerCliente(solicitarcarrera);
                });
            } else {
                mapViewGoogle = findViewById(R.id.mapViewGoogle);
                mapViewGoogle.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                mapViewGoogle.onCreate(savedInstanceState);
                mapViewGoogle.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        new GoogleMapUtil().configureMap(map, getApplicationContext());
                        googleMap = map;
                        agregarMarkerCliente(solicitarcarrera);
                    }
                });
            }
        } else {
            // Only this branch assigns mapaMapbox, and it always passes true to MapViewConfig.
            mapaMapbox = true;
            mapView = new MapViewConfig().configure(getApplicationContext(), mapaMapbox, mapView, new MapboxRequest.MBTokenListener() {
                @Override
                public void status(boolean ok) {
                    // When the token check fails, the osmdroid view falls back to the MAPNIK tile
                    // source so tiles still load.
                    if (!ok)
                        mapView.setTileSource(TileSourceFactory.MAPNIK);
                }
            });
        }

        setSupportActionBar(toolbar);
        this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.close));

        // Sets the progress panel title for the search phase; the panel itself is shown only once
        // a state or service callback asks for it.
        progressTime.setTitulo(getString(R.string.str_buscando_unidad));
        verificarBarner();
        initMap();

        dialogTaxi = new DialogTaxi(this);
        dialogCompra = new DialogCompra(this);

        dialogTaxi.setDialogTaxiListener(new DialogTaxi.DialogTaxiListener() {
            @Override
            public void onImageView() {
                // The service may not be bound yet, and the taxi may not be assigned, so both are
                // checked before building the image URL.
                if (service == null) return;
                Taxi taxi = service.getTaxiAsignado();
                if (taxi == null) return;
                Intent intent = new Intent(MapaCompraActivityImp.this, DetalleImagen.class);
                // Profile image URL = base image URL + driver profile path + the taxi's image
                // name; the same formula is used for the driver, rating and dialog views.
                intent.putExtra("imagen", Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());
                startActivity(intent);
            }

            @Override
            public void onChat() {
                Intent intent = new Intent(MapaCompraActivityImp.this, ChatActivity.class);
                startActivity(intent);
            }

            @Override
            public void onLlamar() {
                if (service != null) {
                    Taxi taxi = service.getTaxiAsignado();
                    if (taxi != null) {
                        // ACTION_DIAL only opens the dialer with the number filled in; nothing is
                        // called until the user confirms.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + taxi.getCelularConductor()));
                        startActivity(callIntent);
                    }
                }
            }

            @Override
            public void onImageVehiculo() {
                cargarImagenVehiculo();
            }
        });

        priceView.setPriceListener(new PriceView.PriceListener() {
            @Override
            public void onAceptar() {
                // Accepting clears the vehicles on the map, confirms the cost with the service,
                // removes the toolbar close icon and moves to the driver panel with the cancel
                // button visible.
                limpiarVehiculos();
                service.aceptarCosto();
                toolbar.setNavigationIcon(null);
                driverView.show();
                btnCancelarSolicitud.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRechazar() {
                limpiarVehiculos();
                // Rejecting the cost clears the vehicles and cancels the request with code 6.
                service.cancelarSolicitud(6, "", true);
            }
        });

        driverView.setDriverViewListener(new DriverCompraView.DriverViewListener() {
            @Override
            public void onDriverOption(int option) {
                // Option numbers come from DriverCompraView: 0 taxi dialog, 1 dial driver, 2 chat,
                // 3 centre on the taxi, 4 temporary link, 5 purchase details.
                switch (option) {
                    case 1:
                        Taxi taxi = service.getTaxiAsignado();
                        if (taxi != null) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + taxi.getCelularConductor()));
                            startActivity(callIntent);
                        }
                        break;

                    case 2:
                        Intent intent = new Intent(MapaCompraActivityImp.this, ChatActivity.class);
                        startActivity(intent);
                        break;

                    case 3:
                        // Centres on the taxi marker of the backend chosen in onCreate; the return
                        // leaves the handler silently if that marker has not been placed yet.
                        if (getPreferencia().getFuenteMapa() == 2) {
                            if (GmsHmsHelper.isHmsAvailable(MapaCompraActivityImp.this)) {
                                if (marcadorTaxiHuawei == null) return;
                                centrarMapa(marcadorTaxiHuawei.getPosition());
                            } else {
                                if (marcadorTaxiGoogle == null) return;
                                centrarMapa(marcadorTaxiGoogle.getPosition());
                            }
                        } else {
                            if (marcadorTaxi == null) return;
                            centrarMapa(marcadorTaxi.getPosition());
                        }
                        break;

                    case 0:
                        dialogTaxi.show();
                        break;

                    case 4:
                        if (service == null) return;
                        // The progress dialog stays up until the service answers the request for a
                        // temporary link.
                        mostrarProgressDiealog(getString(R.string.msg_generando_enlace), true);
                        service.obtenerUrlTemporalKtaxi();
                        break;

                    case 5:
                        SolicitudServicio solicitud = service.getSolicitud();
                        if (solicitud != null) {
                            // The address reads "principal y secundaria"; a null street would
                            // print as "null".
                            dialogCompra.setDireccion(solicitud.getCallePrincipal() + " y " + solicitud.getCalleSecundaria());
                            dialogCompra.setBarrio(solicitud.getBarrio());
                            dialogCompra.setLugarCompra(solicitud.getLugarCompra());
                            DatosCliente.Usuario datosUsuario = new SesionManager(getApplicationContext()).getUser();
                            // The price is formatted to two decimals in the default locale and
                            // followed by the user's country currency; for example 12.5 becomes
                            // "12.50" (or "12,50" where the locale uses commas).
                            dialogCompra.setValorCarrera(String.format("%.2f", solicitud.getPrecioPedido()) + " " + Pais.getMonedaPais(datosUsuario.getCodigoPais()));
                            dialogCompra.setDetalleCompra(solicitud.getPedido());
                            dialogCompra.show();
                        }
                        break;
                }
            }

            @Override
            public void onFinalizar() {
                // Finishing hides the cancel button and swaps the driver panel for the rating
                // panel; the service is not told yet, which happens when the rating is sent.
                btnCancelarSolicitud.setVisibility(View.GONE);
                driverView.hide();
                rateView.show();
            }
        });

        rateView.setRateListener(new RateView.RateListener() {
            @Override
            public void onRateOk(int puntos, String comentario) {
                // Sends the score and comment to the service and sets result code 1210 for the
                // calling activity.
                service.finalizarCarrera(puntos, comentario);
                setResult(1210);
            }

            @Override
            public void onImageView() {
                if (service == null) return;
                Taxi taxi = service.getTaxiAsignado();
                if (taxi != null) {
                    showImage(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());
                }
            }

            @Override
            public void onContacto() {
                // Needs solicitarcarrera for its request id; opens the contact screen with type 6.
                if (solicitarcarrera != null) {
                    Intent intent = new Intent(MapaCompraActivityImp.this, ContactoActivity.class);
                    intent.putExtra("tipo", 6);
                    intent.putExtra("idSolicitud", solicitarcarrera.getIdSolicitud());
                    startActivity(intent);
                }
            }

            @Override
            public void onMensaje(String mensaje) {
                showToast(mensaje);
            }

            @Override
            public void minimizar() {
                // Minimising the rating panel returns to the driver panel without sending a
                // rating.
                rateView.hide();
                driverView.show();
            }
        });

        // Hides the contact entry in the rating panel, so onContacto is reached only if the view
        // exposes it again.
        rateView.hideContactenos();

        btnCancelarSolicitud.setProgressCancelListener(new ProgressCancelButton.ProgressCancelListener() {
            @Override
            public void onClick() {
                showToast(getString(R.string.msg_btn_cancelar_servicio));
            }

            @Override
            public void onFinish() {
                // Cancels with code 4, the same code used when the user confirms leaving from the
                // exit dialog.
                service.cancelarSolicitud(4, "", true);
            }
        });

        initMap();
    }

    public void onViewClicked() {
        // Logs the banner click with the request's city id, so solicitarcarrera must already be
        // set.
        new FacebookEvents(getApplicationContext()).LogClickBannerSolicitud(solicitarcarrera.getIdCiudad());
    }

    /**
     * Plays the click animation on the location button, then centres the map on the user marker of
     * the active backend; nothing moves if that marker is not placed.
     */
    public void onViewClickedUbicacion() {
        View view = findViewById(R.id.ivUbicacionUsuario);
        Animation anim = AnimationUtils.loadAnimation(this, com.zenrenex.widgets.R.anim.clic_anim);
        view.startAnimation(anim);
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
        // Back is always consumed here: it never reaches the default handler, so the activity is
        // never closed by back alone.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the rating panel open, back returns to the driver panel and hides the cancel
            // button instead of leaving.
            if (rateView.isShow()) {
                btnCancelarSolicitud.setVisibility(View.GONE);
                rateView.hide();
                driverView.show();
                return true;
            }
            if (service != null) {
                switch (service.getEstadoSolicitud()) {
                    // States 0 to 3 ask for confirmation, and confirming cancels the request.
                    // State 4 only sends the app to the home screen and leaves this activity
                    // alive. Other states, or no bound service, make back do nothing.
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        confirmarSalidaApp();
                        break;

                    case 4:
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean isActividadActiva() {
        // Always reports the screen as active, whatever its lifecycle state.
        return true;
    }

    @Override
    public void conexionRedPerdida() {
        // Network callbacks may arrive off the main thread, so the banner change is posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llSinConexion.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void conexionRedEstablecida(final int estado) {
        // Lets the base class handle the restored connection before the banner is hidden.
        super.conexionRedEstablecida(estado);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llSinConexion.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onMapInit() {
        // Only the osmdroid view is non-null here. The tap overlay hides the rating panel and
        // shows the driver panel only when no progress, price or driver panel is already visible.
        if (mapView != null) {
            MapEventsReceiver mReceive = new MapEventsReceiver() {
                @Override
                public boolean singleTapConfirmedHelper(GeoPoint geoPoint) {
                    if (rateView.isShow()) {
                        rateView.hide();
                    }
                    if (!progressTime.isShow() &&
                            !priceView.isShow() &&
                            !driverView.isShow()) {
                        driverView.show();
                    }
                    // Returning false leaves the tap unconsumed, so other overlays still receive
                    // it.
                    return false;
                }

                @Override
                public boolean longPressHelper(GeoPoint geoPoint) {
                    return false;
                }
            };
            MapEventsOverlay OverlayEventos = new MapEventsOverlay(mReceive);
            mapView.getOverlays().add(OverlayEventos);
        }

        // Runs for every backend, so the client marker is placed once the map initialises even
        // when the async native callbacks also place it.
        agregarMarkerCliente(solicitarcarrera);
    }

    @Override
    public void onEstadoSolicitud(int estado, final SolicitudServicio solicitudServicio) {

        CacheManager sesionManager = new CacheManager(getApplicationContext());
        // Runs before any UI work. If hoursBetweenDates reports 2 or more between the cached last
        // time and now, the request is finalised with a fixed reason and this update is not shown.
        long hours = hoursBetweenDates(sesionManager.getLastTime(), new Date().getTime());
        if (hours >= 2) {
            service.finalizarCarrera("Finalizado por tiempo excedido de 2 horas");
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DatosCliente.Usuario datosUsuario = new SesionManager(getApplicationContext()).getUser();

                // Each state shows one panel and sets the cancel button. States 0 and 1 keep
                // searching with the progress panel, 2 shows the price, and 3 to 6 show the driver
                // panel with the matching label. States not listed change no panel but still go
                // through the banner and tracking steps below.
                switch (estado) {
                    case 0:
                        progressTime.show();
                        btnCancelarSolicitud.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        progressTime.show();
                        btnCancelarSolicitud.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        // Once a price is shown, the toolbar close icon is removed, so leaving
                        // goes through back and its confirmation.
                        toolbar.setNavigationIcon(null);
                        btnCancelarSolicitud.setVisibility(View.VISIBLE);
                        if (!priceView.isShow()) priceView.show();
                        if (progressTime.isShow()) progressTime.hide();
                        break;

                    case 3:
                        toolbar.setNavigationIcon(null);
                        btnCancelarSolicitud.setVisibility(View.VISIBLE);
                        if (progressTime.isShow()) progressTime.hide();

                        if (!driverView.isShow()) driverView.show();
                        driverView.setEtiqueta(getString(R.string.str_pedido_atendido));
                        // Uses the request passed with the state, not service.getSolicitud(); the
                        // amount is formatted like the other "- Valor:" lines.
                        driverView.setValor("- Valor: " + String.format("%.2f", solicitudServicio.getPrecioPedido()) + " " + Pais.getMonedaPais(datosUsuario.getCodigoPais()));
                        break;

                    case 4:
                        toolbar.setNavigationIcon(null);
                        // From state 4 on, the cancel button stays hidden.
                        btnCancelarSolicitud.setVisibility(View.GONE);
                        if (progressTime.isShow()) progressTime.hide();

                        if (!driverView.isShow()) driverView.show();
                        driverView.setEtiqueta(getString(R.string.str_comprando_pedido));
                        driverView.setValor("- Valor: " + String.format("%.2f", solicitudServicio.getPrecioPedido()) + " " + Pais.getMonedaPais(datosUsuario.getCodigoPais()));
                        break;

                    case 5:
                        toolbar.setNavigationIcon(null);
                        if (priceView.isShow()) priceView.hide();
                        if (progressTime.isShow()) progressTime.hide();

                        if (!driverView.isShow()) driverView.show();
                        btnCancelarSolicitud.setVisibility(View.GONE);
                        driverView.setEtiqueta(getString(R.string.str_compra_realizada));
                        driverView.setValor("- Valor: " + String.format("%.2f", solicitudServicio.getPrecioPedido()) + " " + Pais.getMonedaPais(datosUsuario.getCodigoPais()));
                        break;

                    case 6:
                        toolbar.setNavigationIcon(null);
                        if (priceView.isShow()) priceView.hide();
                        if (progressTime.isShow()) progressTime.hide();

                        if (!driverView.isShow()) driverView.show();
                        // setCompraRealizada is applied only for state 6, as in
                        // estadoPedidoEntregado.
                        driverView.setCompraRealizada();
                        btnCancelarSolicitud.setVisibility(View.GONE);
                        driverView.setEtiqueta(getString(R.string.str_pedido_entregado));
                        driverView.setValor("- Valor: " + String.format("%.2f", solicitudServicio.getPrecioPedido()) + " " + Pais.getMonedaPais(datosUsuario.getCodigoPais()));
                        break;

                    case 9:
                        toolbar.setNavigationIcon(null);
                        if (priceView.isShow()) priceView.hide();
                        if (progressTime.isShow()) progressTime.hide();

                        if (!driverView.isShow()) driverView.show();
                        btnCancelarSolicitud.setVisibility(View.GONE);
                        break;
                }

                // From state 2 on, the promotional card is hidden for good, since no shown code
                // makes it visible again.
                if (estado >= 2) {
                    cardBanner.setVisibility(View.GONE);
                }

                // Every state update also refreshes tracking of the assigned taxi, when there is
                // one.
                Taxi taxi = service.getTaxiAsignado();
                if (taxi != null) {
                    onRastreoTaxi(taxi);
                }
            }
        });

    }

    @Override
    public void onAsignacionTaxi(final Taxi taxi, int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the candidate vehicles, then copies the assigned driver into three
                // places: the driver panel, the rating panel and the taxi dialog.
                limpiarVehiculos();
                driverView.setNombre(taxi.getNombreConductor() + " " + taxi.getApellidoConductor());
                // The municipal registration is appended only when isRegistroMunicipal is true;
                // for example company "X", plate "P" and registration "R" give "X - P-R",
                // otherwise "X - P".
                driverView.setDetalle(taxi.getNombreEmpresa() + " - " + taxi.getPlacaVehiculo() +
                        (taxi.isRegistroMunicipal() ? "-" + taxi.getRegMunicipalVehiculo() : ""));
                driverView.setImagen(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());

                rateView.setNombre(taxi.getNombreConductor() + " " + taxi.getApellidoConductor());
                // Unlike the driver panel, the rating panel's detail never includes the municipal
                // registration.
                rateView.setDetalle(taxi.getNombreEmpresa() + " - " + taxi.getPlacaVehiculo());
                rateView.setImagen(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());

                dialogTaxi.setNombre(taxi.getNombreConductor() + " " + taxi.getApellidoConductor());
                dialogTaxi.setImagen(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());
                dialogTaxi.setEmpresa(taxi.getNombreEmpresa());
                dialogTaxi.setModelo(taxi.getModelo());
                // Concatenating with "" turns the unit number into text for the dialog.
                dialogTaxi.setNumUnidad(taxi.getNumUnidad() + "");
                dialogTaxi.setPlaca(taxi.getPlacaVehiculo());
                dialogTaxi.setRegistro(taxi.getRegMunicipalVehiculo());
            }
        });
    }

    @Override
    public void datosCompra(final String pedido, final double costoCompra, final int diferencial, final boolean dineroAGenerar) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the search progress with the price text built from costoCompra; the
                // price panel is not shown here, only filled in.
                limpiarVehiculos();
                progressTime.hide();
                priceView.setTitulo(getString(R.string.str_costo_asignado));
                DatosCliente.Usuario datosUsuario = new SesionManager(getApplicationContext()).getUser();
                // For example a cost of 2.5 gives "El valor del servicio es 2.50" plus the
                // currency and the rest of the sentence.
                priceView.setDetalle("El valor del servicio es "
                        + String.format("%.2f", costoCompra) + " " + Pais.getMonedaPais(datosUsuario.getCodigoPais()) + " adicional al valor del producto");
            }
        });
    }

    @Override
    public void estadoPedidoEnCompra(final int banderaPedidoRecibido) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks the buying phase: the cancel button is hidden, the label changes, the
                // amount is refreshed from the service's request when present, and a dialog tells
                // the user that cancelling is no longer possible.
                if (progressTime.isShow()) progressTime.hide();

                btnCancelarSolicitud.setVisibility(View.GONE);
                driverView.setEtiqueta(getString(R.string.str_comprando_pedido));
                SolicitudServicio solicitud = service.getSolicitud();
                if (solicitud != null) {
                    DatosCliente.Usuario datosUsuario = new SesionManager(getApplicationContext()).getUser();
                    driverView.setValor("- Valor: " + String.format("%.2f", solicitud.getPrecioPedido()) + " "
                            + Pais.getMonedaPais(datosUsuario.getCodigoPais()));
                }
                presentarMensaje("El conductor se encuentra comprando su pedido. \nA partir de ahora ud. no podrá cancelar su compra.");
            }
        });
    }

    @Override
    public void avisoNuevoMensaje(final int cont) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the unread-message count on the driver panel's chat option.
                driverView.setCountChat(cont);
            }
        });
    }

    @Override
    public void onCanceladaPorConductor(String title, String msg, int idSolicitud, final Taxi taxi) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a taxi, a message is shown that finishes the screen. With a taxi, the
                // user is offered a rating for the cancelled request.
                if (taxi == null) {
                    presentarMensajeDialogFinish(getString(R.string.str_taxista_informa_no_poder_atenderte));
                } else {
                    mostrarDialogValoracionCancelado(idSolicitud, taxi);
                }
            }
        });
    }

    @Override
    public void onPedidoAceptado(int cont) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the candidate vehicles, hides the image banner (not the card banner) and
                // shows the driver panel.
                limpiarVehiculos();
                ivBanner.setVisibility(View.GONE);
                driverView.show();
            }
        });
    }

    @Override
    public void estadoPedidoAdquirido(final int bandera) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same steps as estadoPedidoEnCompra, but with the on-the-way label and message.
                if (progressTime.isShow()) progressTime.hide();
                btnCancelarSolicitud.setVisibility(View.GONE);
                driverView.setEtiqueta(getString(R.string.str_pedido_en_camino));
                SolicitudServicio solicitud = service.getSolicitud();
                if (solicitud != null) {
                    DatosCliente.Usuario datosUsuario = new SesionManager(getApplicationContext()).getUser();
                    driverView.setValor("- Valor: " + String.format("%.2f", solicitud.getPrecioPedido()) + " "
                            + Pais.getMonedaPais(datosUsuario.getCodigoPais()));
                }
                presentarMensaje("El conductor ha comprado su pedido. \nPor favor espere en la dirección de entrega.");
            }
        });
    }

    @Override
    public void estadoPedidoEntregado(int estade) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressTime.isShow()) progressTime.hide();
                // Marks the purchase as delivered in the driver panel; the user then finishes it
                // through onFinalizar and the rating panel.
                driverView.setCompraRealizada();
                btnCancelarSolicitud.setVisibility(View.GONE);
                driverView.setEtiqueta(getString(R.string.str_pedido_entregado));
                SolicitudServicio solicitud = service.getSolicitud();
                if (solicitud != null) {
                    DatosCliente.Usuario datosUsuario = new SesionManager(getApplicationContext()).getUser();
                    driverView.setValor("- Valor: " + String.format("%.2f", solicitud.getPrecioPedido()) + " "
                            + Pais.getMonedaPais(datosUsuario.getCodigoPais()));
                }
                presentarMensaje("El conductor afirma haber entregado su compra. \nAhora ud. puede finalizar el proceso.");
            }
        });
    }

    @Override
    public void estadoPedidoAtendido(final double costoCarrera, final String tipoCarrera, int estado) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the banner, the cancel button and the search progress, then shows the
                // price panel with the assigned cost.
                limpiarVehiculos();
                cardBanner.setVisibility(View.GONE);
                btnCancelarSolicitud.setVisibility(View.GONE);
                progressTime.hide();
                priceView.setTitulo(getString(R.string.str_costo_asignado));
                DatosCliente.Usuario datosUsuario = new SesionManager(getApplicationContext()).getUser();
                // When servicio is present, the detail is set only for a positive discount. The
                // plain cost text is used only when servicio is null.
                if (servicio != null) {
                    if (servicio.getDescuento() > 0.0) {
                        priceView.setDetalle("El valor del servicio - " + String.format("%.2f", servicio.getDescuento())
                                + " % dto. es " + String.format("%.2f", costoCarrera - (costoCarrera * servicio.getDescuento()) / 100.0d) + " "
                                + Pais.getMonedaPais(datosUsuario.getCodigoPais()) + " adicional al valor del producto");
                    }
                } else {
                    priceView.setDetalle("El valor del servicio es "
                            + String.format("%.2f", costoCarrera) + " " + Pais.getMonedaPais(datosUsuario.getCodigoPais()) + " adicional al valor del producto");
                }
                // The panel is shown even when the detail text above was not updated.
                priceView.show();
            }
        });
    }

    @Override
    public void onTiempoNoAceptado(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A request that was not accepted in time closes the screen after a toast; msg is
                // not shown.
                showToast(getString(R.string.str_intenta_nuevamente));
                finish();
            }
        });
    }

    @Override
    public void onUpdateCronometro(String labelTime, final String time, final int porcent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The countdown is drawn only while the progress panel is visible, with progress
                // 180 minus porcent; for example porcent 30 gives 150.
                if (progressTime.isShow()) {
                    progressTime.setTiempo(time);
                    progressTime.setProgress(180 - porcent);
                }
                // Both branches clear the driver label and amount, so each timer tick blanks them
                // until a state callback fills them again.
                if (!time.equals("00:00 min")) {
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
    public void onFinalizadoPorServidor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.str_intenta_nuevamente));
                // Resets the service state and closes its socket before finishing, so a later
                // request starts without the old connection.
                if (service != null) {
                    service.reiniciarVariables();
                    service.finalizarConexionSocket(true);
                }
                finish();
            }
        });
    }

    @Override
    public void confirmarSalidaApp() {
        AlertDialog.Builder builder;
        // From Lollipop on, the dialog uses the Material light alert theme; older versions use the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(getString(R.string.str_title_alerta));
        builder.setIcon(R.drawable.logo);
        builder.setMessage(getString(R.string.str_desea_salir_compra_cancelada));
        builder.setPositiveButton(getString(R.string.str_si), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (service != null) {
                    // Confirming cancels with code 4. The screen does not close here; it closes
                    // when the service reports the cancellation through solicitudCanceladaOk.
                    service.cancelarSolicitud(4, "", true);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Not cancelable, so only Yes or No can dismiss it.
        builder.setCancelable(false);
        dialogoFinalizo = builder.create();
        dialogoFinalizo.show();
    }

    @Override
    public void solicitudCanceladaOk() {
        // The base class decides how to go back to the main screen. If it reports failure,
        // MainActivity is started here directly, and this activity finishes either way.
        lanzarActivityMain(new BaseMapImpServiceActivity.ListenerFinish() {
            @Override
            public void onFinish(boolean correcto) {
                if (!correcto) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
                finish();
            }
        });
    }

    @Override
    public void solicitudFinalizado() {
        // Same outcome as solicitudCanceladaOk: MainActivity is started here only when
        // lanzarActivityMain reports failure, and this activity always finishes.
        lanzarActivityMain(new BaseMapImpServiceActivity.ListenerFinish() {
            @Override
            public void onFinish(boolean correcto) {
                if (correcto) {
                    finish();
                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }
        });
    }

    @Override
    public void onServiceConnected() {
        // Registers this activity for callbacks and sets it as the notification and client class
        // before any request is started or restored.
        service.registerClient(this);
        service.setServiceName(getString(R.string.app_name));
        service.setClientNotification(MapaCompraActivityImp.class);
        service.setClientClass(MapaCompraActivityImp.class);
        // A new request starts only if the service has none, so a reconnect does not place it
        // twice. If the start fails, the flag is cleared and a later connection takes the restore
        // path. The progress panel is shown in both cases.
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
            if (retomarSolictud) {
                // A pending request needs the server connection opened before the service receives
                // its data and restores the state.
                service.iniciarComunicacionConServer();
                service.setSolicitudPendiente(datosSolicitudPendiente);
                service.restaurarDatos();
            } else {
                // With no flag set, the screen adopts whatever request the service already holds.
                solicitarcarrera = service.getSolicitud();
                service.restaurarDatos();
            }
            // After resuming a pending request, solicitarcarrera can still be null, so it is taken
            // from the service before the client marker is placed.
            if (solicitarcarrera == null) {
                solicitarcarrera = service.getSolicitud();
            }
            agregarMarkerCliente(solicitarcarrera);
        }
    }


}
