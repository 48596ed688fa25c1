/*
 * Runs the screen that follows one taxi request on a map, from waiting for a driver through
 * assignment, pickup, bidding, cancellation and rating. A bound service (the inherited service
 * field) calls the callback methods here. Each callback that changes views wraps that work in
 * runOnUiThread, so it runs on the UI thread whichever thread the service calls from. onCreate
 * reads the intent into solicitarcarrera, nuevaSolicitud, datosSolicitudPendiente and
 * retomarSolictud, and picks a Huawei, Google or osmdroid map. onServiceConnected later uses those
 * fields to start a new request or restore an existing one, so onCreate must have run first.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.huawei.hms.maps.HuaweiMap;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ConductorPuja;
import com.solnevel.ktxcore.data.models.Configuracion;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosSolicitud;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.data.models.ServicioCategoria;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.models.Taxi;
import com.solnevel.ktxcore.data.peticiones.MapboxRequest;
import com.solnevel.ktxcore.modulos.base.BaseActivity;
import com.solnevel.ktxcore.modulos.base.BaseMapImpServiceActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl.DialogTaxiImpl;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl.DriverViewImpl;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl.ProgressCancelImpl;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl.RateViewImpl;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl.ResizeDriverViewImpl;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl.TimeViewImpl;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.solnevel.ktxcore.sdk.util.CacheManager;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.ReproducirTextAudio;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.FacebookEvents;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.GoogleMapUtil;
import com.solnevel.ktxcore.util.HuaweiMapUtil;
import com.solnevel.ktxcore.util.MapViewConfig;
import com.zenrenex.widgets.progressbutton.ProgressCancelButton;
import com.zenrenex.widgets.showcaseview.ShowcaseView;
import com.zenrenex.widgets.showcaseview.targets.ViewTarget;
import com.zenrenex.widgets.views.DialogTaxi;
import com.zenrenex.widgets.views.DriverView;
import com.zenrenex.widgets.views.RateView;
import com.zenrenex.widgets.views.TimeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.MapEventsOverlay;

/**
 * Shows one of several panels at a time: progressTime while waiting, timeView once a time is
 * assigned, driverView for the assigned driver, rateView for rating, and the recyclerView of bids
 * when the request uses bidding. The state code returned by service.getEstadoSolicitud() decides
 * what the back key and the exit prompt do.
 */
public class MapaTaxiActivity extends BaseMapImpServiceActivity
    implements View.OnClickListener {

    public static final int REQUEST_SOLICITUD = 1211;
    /**
     * Result code set just before finishing, and only when the rating was sent at once over a
     * connected socket.
     */
    public static final int SOLICITUD_FINALIZADA_OK = 1210;
    /**
     * Request code for ValorarCarreraActivity, started from onEstadoSolicitud and checked in
     * onActivityResult.
     */
    private static final int CALIFICAR_SERVICIO = 2243;
    @BindView(R.id.btnCancelarSolicitud)
    public ProgressCancelButton btnCancelarSolicitud;
    @BindView(R.id.driverView)
    public DriverView driverView;
    @BindView(R.id.rateView)
    public RateView rateView;
    /**
     * Not bound by ButterKnife. It is built in code in onCreate and filled with the driver's data
     * in onAsignacionTaxi.
     */
    public DialogTaxi dialogTaxi;
    @BindView(R.id.timeView)
    public TimeView timeView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.cardResumen)
    public CardView cardResumen;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tvResumenCalles)
    public TextView tvResumenCalles;
    @BindView(R.id.tvResumenBarrio)
    public TextView tvResumenBarrio;
    @BindView(R.id.tvResumenReferencia)
    public TextView tvResumenReferencia;
    @BindView(R.id.ivServicio)
    public ImageView ivServicio;
    @BindView(R.id.progressBarToolbar)
    public ProgressBar progressBarToolbar;
    @BindView(R.id.ivToolbar)
    public ImageView ivToolbar;
    @BindView(R.id.ivConexionServer)
    public ImageView ivConexionServer;
    @BindView(R.id.llSinConexion)
    public LinearLayout llSinConexion;
    /**
     * Pickup point of a new request or a pending request, set in onCreate and used to center the
     * Google map.
     */
    public LatLng latLng;
    /**
     * Service type from the "servicioActivo" extra. When its discount is above zero, the toolbar
     * icon and the promo image are loaded.
     */
    public RespuestaServicios.Servicio servicio;
    /**
     * Holds the dialog last returned by dialogUtil.preguntaAbordado. It is kept apart from the
     * inherited alertDialog, which onStop dismisses.
     */
    public AlertDialog alertDialogGeneral;
    public ReproducirTextAudio reproducirTextAudio;
    public ShowcaseView showcaseView;
    /**
     * Step index of the showcase tour. onClick advances it, and setCounter lets other code reset
     * it.
     */
    public int counter = 0;
    /**
     * Adapter for the bid list. It is created in onCreate before any onConductorPuja call can add
     * to it.
     */
    public ConductorAdapter conductorAdapter;
    public LatLng latLng2;
    /**
     * Process-wide default handler that was active before onCreate, restored in onDestroy.
     */
    private Thread.UncaughtExceptionHandler manejadorAnterior;
    /**
     * Handler installed by onCreate. onDestroy compares against it to tell whether it is still the
     * active one.
     */
    private Thread.UncaughtExceptionHandler manejadorMapa;

    /**
     * Passes the current alertDialogGeneral to dialogUtil and keeps the dialog it returns, so the
     * field always refers to the latest boarding question shown for driverView and service.
     */
    @Override
    public void AbordadoPorTaxista() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialogGeneral = dialogUtil.preguntaAbordado(MapaTaxiActivity.this, alertDialogGeneral, driverView, service);

            }
        });
    }

    /**
     * Shows or hides the chat control on driverView, as the service reports.
     */
    @Override
    public void activarChat(final boolean isChat) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isChat) {
                    driverView.showChat();
                } else {
                    driverView.hideChat();
                }
            }
        });
    }

    /**
     * Puts the count of unread chat messages on driverView's chat badge.
     */
    @Override
    public void avisoNuevoMensaje(final int numeroMensajesNuevos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                driverView.setCountChat(numeroMensajesNuevos);
            }
        });
    }

    /**
     * The server-connection icon is shown only while conectado is false and hidden as soon as it
     * is true.
     */
    @Override
    public void cambioConexion(final boolean conectado) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!conectado) {
                    ivConexionServer.setVisibility(View.VISIBLE);
                } else {
                    ivConexionServer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Picks the panel for the request's algorithm type. If the request already has a state of 2 or
     * more, it shows the normal panel and returns at once, so the type is ignored. Type 2 shows
     * the bidding panel and removes the summary, the timer and the navigation icon. Any other type
     * shows the normal panel with the timer. It also shows the summary card, but only for a
     * request started on this screen.
     */
    public void comprobarTipoSolicitud(int tipoAlgoritmo) {
        //Validar para ver donde debe quitar la información de la solicitud si es que ya esta en un estado mayor o igual a 2
        if (solicitarcarrera != null && solicitarcarrera.getEstado() >= 2) {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.llNormal).setVisibility(View.VISIBLE);
            findViewById(R.id.llPuja).setVisibility(View.GONE);
            return;
        }
        // Without a request it does not return here. The type check below still runs and can
        // switch to the bidding panel.
        if (solicitarcarrera == null) {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.llNormal).setVisibility(View.VISIBLE);
            findViewById(R.id.llPuja).setVisibility(View.GONE);
        }
        // Type 2 hides the summary and the timer and removes the close icon from the toolbar that
        // onCreate set.
        if (tipoAlgoritmo == 2) {
            cardResumen.setVisibility(View.GONE);
            progressTime.setVisibility(View.GONE);
            toolbar.setNavigationIcon(null);
            findViewById(R.id.llNormal).setVisibility(View.GONE);
            findViewById(R.id.llPuja).setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            progressTime.setVisibility(View.VISIBLE);
            // Relies on solicitarcarrera being set whenever nuevaSolicitud is true, as onCreate
            // sets both together from the intent.
            if (nuevaSolicitud) {
                cardResumen.setVisibility(View.VISIBLE);
                if (solicitarcarrera.getServiciosAdicionales() != null && solicitarcarrera.getServiciosAdicionales().size() > 0) {
                    findViewById(R.id.llResumenServiciosAdicionales).setVisibility(View.VISIBLE);
                    TextView tvResumenServiciosAdicionales = (TextView) findViewById(R.id.tvResumenServiciosAdicionales);
                    String serByConcatenados = "";
                    for (ServicioCategoria servicioCategoria : solicitarcarrera.getServiciosAdicionales()) {
                        // Builds one line per extra service, from getCant() then getN(). For
                        // example, two entries give two lines, each ending in a newline.
                        serByConcatenados += servicioCategoria.getCant() + " " + servicioCategoria.getN() + "\n";
                    }
                    tvResumenServiciosAdicionales.setText(serByConcatenados);
                }
            }
            findViewById(R.id.llNormal).setVisibility(View.VISIBLE);
            findViewById(R.id.llPuja).setVisibility(View.GONE);
            verificarBarner();
        }
    }

    /**
     * Lets the base class react first, then clears the offline state. timeView is null-checked
     * because this can be called at any point in the lifecycle.
     */
    @Override
    public void conexionRedEstablecida(final int estadoActual) {
        super.conexionRedEstablecida(estadoActual);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(timeView!=null){
                    timeView.networkConnected(true);
                }

                llSinConexion.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Marks timeView as offline and shows the no-connection strip. conexionRedEstablecida reverses
     * both steps.
     */
    @Override
    public void conexionRedPerdida() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(timeView!=null){
                    timeView.networkConnected(false);
                }
                llSinConexion.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Chooses the exit prompt from the service's request state. State 5 asks to cancel the
     * request. State 9 asks to cancel only when the request's getAbordadoPor() is 1. Without a
     * request, or in any other state, it shows the plain exit dialog. In state 9 with a request
     * whose getAbordadoPor() is not 1, no dialog appears.
     */
    @Override
    public void confirmarSalidaApp() {
        if (service != null) {
            int tipoSolicitud = service.getEstadoSolicitud();
            switch (tipoSolicitud) {
                case 5:
                    alertDialog = dialogUtil.dialogCancelarSolicitud(MapaTaxiActivity.this, service);
                    // requireNonNull throws if the dialog has no window. Setting
                    // SOFT_INPUT_STATE_VISIBLE opens the keyboard when the dialog appears.
                    Objects.requireNonNull(alertDialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    alertDialog.show();
                    break;
                case 9:
                    SolicitudServicio solicitudServicio = service.getSolicitud();
                    if (solicitudServicio != null) {
                        if (solicitudServicio.getAbordadoPor() == 1) {
                            alertDialog = dialogUtil.dialogCancelarSolicitud(MapaTaxiActivity.this, service);
                            Objects.requireNonNull(alertDialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            alertDialog.show();
                        }
                    } else {
                        dialogUtil.dialogSalida(MapaTaxiActivity.this, service);
                    }
                    break;
                default:
                    dialogUtil.dialogSalida(MapaTaxiActivity.this, service);
                    break;
            }
        } else {
            dialogUtil.dialogSalida(MapaTaxiActivity.this, service);
        }

    }

    /**
     * The accessors below hand out bound views, dialogs and markers to other objects that hold a
     * reference to this activity, such as the listener objects created in onCreate.
     */
    public AlertDialog getAlertDialogGeneral() {
        return alertDialogGeneral;
    }

    public ProgressCancelButton getBtnCancelarSolicitud() {
        return btnCancelarSolicitud;
    }

    public CardView getCardResumen() {
        return cardResumen;
    }

    public DialogTaxi getDialogTaxi() {
        return dialogTaxi;
    }

    public DriverView getDriverView() {
        return driverView;
    }

    /**
     * There is one taxi-marker getter per map engine (Google, Huawei, osmdroid), matching the
     * three map views that onCreate can choose from.
     */
    public Marker getMarkerTaxiGoogle() {
        return marcadorTaxiGoogle;
    }

    public com.huawei.hms.maps.model.Marker getMarkerTaxiHuawei() {
        return marcadorTaxiHuawei;
    }

    public org.osmdroid.views.overlay.Marker getMarkerTaxiOsm() {
        return marcadorTaxi;
    }

    public RateView getRateView() {
        return rateView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ReproducirTextAudio getReproducirTextAudio() {
        return reproducirTextAudio;
    }

    public TimeView getTimeView() {
        return timeView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTvResumenBarrio() {
        return tvResumenBarrio;
    }

    public TextView getTvResumenCalles() {
        return tvResumenCalles;
    }

    /**
     * Hands the charge message, this activity and the service to dialogUtil.
     */
    @Override
    public void mostrarCobroSolicitud(String mensaje) {
        dialogUtil.mostrarCobroSolicitud(mensaje, MapaTaxiActivity.this, service);
    }

    /**
     * The base class handles the pin first. The driver card then shows it and clears its time
     * label and value, so the countdown text is replaced. A null pin leaves the card unchanged.
     */
    @Override
    public void mostrarPin(final String pin) {
        super.mostrarPin(pin);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (driverView != null && pin != null) {
                    driverView.enablePin(pin);
                    driverView.setEtiqueta("");
                    driverView.setValor("");
                }
            }
        });
    }

    /**
     * Once the assigned time is accepted, the time panel gives way to the driver card, and the
     * cancel button is hidden because it no longer applies.
     */
    @Override
    public void onAckTiempoAceptado() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timeView.hide();
                driverView.show();
                btnCancelarSolicitud.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Only a RESULT_OK from the rating screen acts. A cancelled rating leaves this activity open.
     * If the network is up and the socket is connected, the rating is sent with finalizarCarrera
     * and the activity finishes with SOLICITUD_FINALIZADA_OK. Otherwise the rating is stored as
     * pending and the socket is closed before finishing, without a result code. A missing
     * "calificacion" extra counts as 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CALIFICAR_SERVICIO) {
            if (resultCode == Activity.RESULT_OK) {
                if (isConexcionRedEstablecida()) {
                    if (service.socketIsConnect()) {
                        service.finalizarCarrera(data.getIntExtra("calificacion", 0), data.getStringExtra("comentario"));
                        setResult(SOLICITUD_FINALIZADA_OK);
                        finish();
                    } else {
                        service.guardarEnvioValoracionPendiente(data.getIntExtra("calificacion", 0), data.getStringExtra("comentario"));
                        service.finalizarConexionSocket(true);
                        finish();
                    }
                } else {
                    service.guardarEnvioValoracionPendiente(data.getIntExtra("calificacion", 0), data.getStringExtra("comentario"));
                    service.finalizarConexionSocket(true);
                    finish();
                }
            }
        }
    }

    /**
     * Clears the vehicle markers, then copies the same taxi into the three views that show a
     * driver: driverView, rateView and dialogTaxi. The registration row appears only when
     * isRegistroMunicipal() is true.
     */
    @Override
    public void onAsignacionTaxi(final Taxi taxi, int numero) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                limpiarVehiculos();
                driverView.setNombre(taxi.getNombreConductor() + " " + taxi.getApellidoConductor());
                driverView.setDetalle(taxi.getNombreEmpresa());
                driverView.setPlaca(taxi.getPlacaVehiculo());
                if (taxi.isRegistroMunicipal()) {
                    driverView.getLlContRegistroMunicipal().setVisibility(View.VISIBLE);
                    driverView.setRegistroMunicipal(taxi.getRegMunicipalVehiculo());
                } else {
                    driverView.getLlContRegistroMunicipal().setVisibility(View.GONE);
                }
                driverView.getTvNumeroUnidad().setText(String.valueOf(taxi.getNumUnidad()));
                driverView.getLlContNumUnidad().setVisibility(View.VISIBLE);
                // The profile URL is Constantes.urlBaseImagenes, then urlRutaPerfilTaxista, then
                // the taxi's image name, joined as is. For example, base "B/", path "P/" and image
                // "x.jpg" give "B/P/x.jpg".
                String perfil = Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen();
                driverView.setImagen(perfil);

                rateView.setNombre(taxi.getNombreConductor() + " " + taxi.getApellidoConductor());
                rateView.setDetalle(taxi.getNombreEmpresa() + " - " + taxi.getPlacaVehiculo());
                rateView.setImagen(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());

                dialogTaxi.setNombre(taxi.getNombreConductor() + " " + taxi.getApellidoConductor());
                dialogTaxi.setImagen(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());
                dialogTaxi.setEmpresa(taxi.getNombreEmpresa());
                dialogTaxi.setModelo(taxi.getModelo());
                dialogTaxi.setNumUnidad("" + taxi.getNumUnidad());
                dialogTaxi.setPlaca(taxi.getPlacaVehiculo());
                dialogTaxi.setRegistro(taxi.getRegMunicipalVehiculo());
            }
        });
    }

    /**
     * Wakes the screen and brings this activity forward, then switches from the waiting panel to
     * the time panel. Data, promo image, banner and summary are hidden. The time is shown as
     * minutes, for example tiempo 7 gives "7 min".
     */
    @Override
    public void onAsignacionTiempo(final int tiempo, String pin, int correlativo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("INFO");
                // Acquiring with a 3000 ms timeout lets the platform release the wake lock by
                // itself after three seconds. ON_AFTER_RELEASE keeps the screen on a little longer
                // after that.
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "INFO");
                wakeLock.acquire(3000);
                Intent intent = new Intent(MapaTaxiActivity.this, MapaTaxiActivity.class);
                // REORDER_TO_FRONT brings an existing instance of this activity to the front of
                // its task instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                limpiarVehiculos();
                cardBanner.setVisibility(View.GONE);
                btnCancelarSolicitud.setVisibility(View.GONE);
                progressTime.hide();
                cardResumen.setVisibility(View.GONE);
                findViewById(R.id.llNormal).setVisibility(View.VISIBLE);
                findViewById(R.id.llPuja).setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                // The promo image appears only for a request started here whose service type has a
                // discount above zero.
                if (nuevaSolicitud && servicio != null && servicio.getDescuento() > 0) {
                    ivServicio.setVisibility(View.VISIBLE);
                    cargarImagen(ivServicio, new UrlManager(getApplicationContext()).load().getUrlBaseImagenes() + Constantes.urlRutaPromociones + "promo.png", R.drawable.logo);
                }
                timeView.setTitulo(getString(R.string.str_tiempo_asignado));
                timeView.setDetalle(tiempo + " min");
                // The pin is read from the service, not from the pin argument, and shown only when
                // the user's preference asks for it.
                if (getPreferencia().isMostrarPinEnTiempoAsignado()) {
                    timeView.enablePin(service.getPin());
                }

                timeView.show();
                // Hides the waiting-screen tour so it does not point at views that have just been
                // hidden.
                if (showcaseView != null) {
                    showcaseView.hide();
                }
                informacion(" ", getString(R.string.str_tiempo_tardara_unidad), timeView.getTvDetalle());
            }
        });
    }

    /**
     * An open rating view takes the back key first and returns to the driver card. Otherwise the
     * request state decides. States 0 to 4 go through confirmarSalidaApp. State 5 asks to cancel
     * with the keyboard up. States 9 and 10 send the app to the home screen. Any other state
     * ignores the key. Only when there is no service does the default back behavior run.
     */
    @Override
    public void onBackPressed() {
        if (rateView.isShow()) {
            rateView.hide();
            driverView.show();
            return;
        }
        if (service != null) {
            int estado = service.getEstadoSolicitud();
            switch (estado) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    confirmarSalidaApp();
                    break;
                case 5:
                    alertDialog = dialogUtil.dialogCancelarSolicitud(MapaTaxiActivity.this, service);
                    if (alertDialog.getWindow() != null) {
                        // Clearing these window flags lets the dialog's text field take focus, so
                        // the keyboard requested in onShow can appear.
                        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Runs in onShow because the comment field exists and can receive
                            // input only once the dialog is on screen.
                            inputMethodManager.showSoftInput(alertDialog.findViewById(R.id.edit_comentario), InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                    alertDialog.show();
                    break;
                case 9:
                    SolicitudServicio solicitudServicio = service.getSolicitud();
                    if (solicitudServicio != null) {
                        if (solicitudServicio.getAbordadoPor() == 1) {
                            alertDialog = dialogUtil.dialogCancelarSolicitud(MapaTaxiActivity.this, service);
                            Objects.requireNonNull(alertDialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            alertDialog.show();
                            // This break only happens when the cancel dialog was shown. Every
                            // other state 9 case falls into case 10.
                            break;
                        }
                    }
                    // Si no aplica la cancelación, se envía la app al inicio como en el caso siguiente
                case 10:
                    // Opens the launcher's home screen instead of finishing, so this activity and
                    // its request stay alive in the background.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Closes any tour still on screen before showing the message and finishing. showcaseViewBase
     * is checked only when showcaseView exists.
     */
    @Override
    public void onCanceladaPorCentral() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showcaseView != null) {
                    if (showcaseView.isShowing()) {
                        showcaseView.hide();
                    }
                    if (showcaseViewBase != null && showcaseViewBase.isShowing()) {
                        showcaseViewBase.hide();
                    }
                }
                presentarMensajeDialogFinish(getString(R.string.str_taxista_informa_no_poder_atenderte));
            }
        });
    }

    /**
     * With no taxi the user only sees the cannot-attend message. With a taxi, a rating dialog for
     * the cancelled request opens, using idSolicitud and that taxi.
     */
    @Override
    public void onCanceladaPorConductor(String mensaje, String title, final int idSolicitud, final Taxi taxi) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showcaseView != null) {
                    if (showcaseView.isShowing()) {
                        showcaseView.hide();
                    }
                    if (showcaseViewBase != null && showcaseViewBase.isShowing()) {
                        showcaseViewBase.hide();
                    }
                }
                if (taxi == null) {
                    presentarMensajeDialogFinish(getString(R.string.str_taxista_informa_no_poder_atenderte));
                } else {
                    mostrarDialogValoracionCancelado(idSolicitud, taxi);
                }
            }
        });
    }

    // Avanza el tour del showcase en cada pulsación
    @Override
    public void onClick(View view) {
        // With the driver card visible the tour has four steps: chat icon, vehicle position, share
        // icon, then close. Otherwise it has two: the cancel button, then close. For example, the
        // first tap on the driver card moves the highlight to the chat icon and counter becomes 1.
        // Once counter passes the last step, taps change nothing.
        if (driverView.isShow()) {
            switch (counter) {
                case 0:
                    showcaseView.setShowcase(new ViewTarget(driverView.getivChat(), this), true);
                    showcaseView.setContentText(getString(R.string.str_preciona_boton_enviar_mensaje));
                    showcaseView.setButtonText(getString(R.string.str_siguiente));
                    break;
                case 1:
                    showcaseView.setShowcase(new ViewTarget(driverView.getivUbicacionVehiculo(), this), true);
                    showcaseView.setContentText(getString(R.string.str_verificar_posicion_unidad));
                    showcaseView.setButtonText(getString(R.string.str_siguiente));
                    break;
                case 2:
                    showcaseView.setShowcase(new ViewTarget(driverView.getivCompartir(), this), true);
                    showcaseView.setContentText(getString(R.string.str_deseas_compartir_viaje));
                    showcaseView.setButtonText(getString(R.string.str_aceptar));
                    break;
                case 3:
                    showcaseView.hide();
                    break;
                default:
                    break;
            }
        } else {
            switch (counter) {
                case 0:
                    showcaseView.setShowcase(new ViewTarget(R.id.btnCancelarSolicitud, this), true);
                    showcaseView.setContentText(getString(R.string.str_manten_presionado_cancelar_solicitud));
                    showcaseView.setButtonText(getString(R.string.str_aceptar));
                    break;
                case 1:
                    showcaseView.hide();
                    break;
                default:
                    break;
            }
        }
        // counter is raised after the switch, so each tap handles the current step and prepares
        // the next one. It is never reset here.
        counter++;
    }

    /**
     * Adds each new driver bid to the adapter and scrolls back to position 0 of the list.
     */
    @Override
    public void onConductorPuja(final ConductorPuja conductorPuja) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                conductorAdapter.add(conductorPuja);
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in a final local for the handler's fallback and in manejadorAnterior so onDestroy
        // can restore it.
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        manejadorAnterior = uncaughtExceptionHandler;

        // This replaces the handler for the whole process, not just this activity, until the
        // activity is destroyed.
        manejadorMapa = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
                // Swallows only a NullPointerException thrown on a thread whose name starts with
                // "GLThread" and whose stack has a frame from a class name containing "maps". In
                // that case it sends a local "crash-broadcast" intent with "Map Crash" set to
                // "Yes" and returns, so the process is not killed. Any other throwable goes to the
                // previous handler.
                if (paramThrowable instanceof NullPointerException && paramThread.getName().startsWith("GLThread")) {
                    String log = "ERROR >> " + paramThrowable.getMessage();
                    log = "ERROR >> " + paramThrowable.getLocalizedMessage();
                    for (StackTraceElement stackTraceElement : paramThrowable.getStackTrace()) {
                        if (stackTraceElement.getClassName().contains("maps")) {
                            Intent intent = new Intent("crash-broadcast");
                            intent.putExtra("Map Crash", "Yes");
                            LocalBroadcastManager.getInstance(MapaTaxiActivity.this.getBaseContext()).sendBroadcast(intent);
                            return;
                        }
                    }
                }
                uncaughtExceptionHandler.uncaughtException(paramThread, paramThrowable);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(manejadorMapa);

        // ButterKnife.bind must follow setContentView so every @BindView field finds its view.
        // Before this point those fields are null.
        setContentView(R.layout.activity_mapa_taxi);
        ButterKnife.bind(this);
        progressBarToolbar.setSecondaryProgress(0);
        // The toolbar bar has a maximum of 180 and starts full. onUpdateCronometro later sets it
        // to 180 minus the seconds it receives.
        progressBarToolbar.setMax(180);
        progressBarToolbar.setProgress(180);
        // The bid-list listener turns a chosen bid into the assigned taxi. onClickRechazar just
        // tells the service to reject the bid.
        conductorAdapter = new ConductorAdapter(new ArrayList<>(), this, new ConductorAdapter.ConductorListener() {
            @Override
            public void onClick(final ConductorPuja puja) {
                Taxi taxi = new Taxi();
                taxi.setIdVehiculo(puja.getIdVehiculo());
                taxi.setNumUnidad(puja.getUnidad());
                taxi.setPlacaVehiculo(puja.getPlaca());
                taxi.setRegMunicipalVehiculo(puja.getRegMunicipal());
                taxi.setNombreConductor(puja.getNombres());
                taxi.setApellidoConductor(puja.getApellidos());
                taxi.setTelefono(puja.getTelefono());
                // A phone string containing ';' is stored only as telefono. Without one, it is
                // also copied as the driver's cell phone.
                if (!puja.getTelefono().contains(";")) {
                    taxi.setCelularConductor(puja.getTelefono());
                }
                taxi.setImagen(puja.getImagen());

                taxi.setImagenVehiculo(puja.getInfo().getImagen());
                taxi.setColor(puja.getInfo().getColor());
                taxi.setModelo(puja.getInfo().getModelo());
                taxi.setMarca(puja.getInfo().getMarca());

                taxi.setNombreEmpresa(puja.getEmpresa());

                // The taxi is stored on the service before the bid is accepted, then the list
                // gives way to the normal panel.
                service.setTaxiAsignado(taxi, puja);
                service.aceptarConductor(puja);
                recyclerView.setVisibility(View.GONE);
                findViewById(R.id.llNormal).setVisibility(View.VISIBLE);
                findViewById(R.id.llPuja).setVisibility(View.GONE);
            }

            @Override
            public void onClickRechazar(ConductorPuja puja) {
                service.rechazarConductor(puja);
            }

            @Override
            public void onTimeFinish(ConductorPuja puja) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(conductorAdapter);

        // Created once per activity and released in onDestroy with terminarProceso.
        reproducirTextAudio = new ReproducirTextAudio(getApplicationContext());

        SesionManager sesionManager = new SesionManager(getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();
        // The taximeter can be enabled only for users whose country code is "EC" or "CO", and then
        // only if the stored preference allows it. Every other country has it disabled.
        if (!usuario.getCodigoPais().equals("EC") && !usuario.getCodigoPais().equals("CO")) {
            driverView.setEnableTaximetro(false);
        } else {
            if (getPreferencia().isMostrarTaximetro()) {
                driverView.setEnableTaximetro(true);
            } else {
                driverView.setEnableTaximetro(false);
            }
        }

        // Intent extras are read only on a fresh start. When the activity is recreated with saved
        // state, these request fields are not set here.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("nuevaSolicitud", false)) {
                // A new request fills solicitarcarrera, the pickup latLng and nuevaSolicitud,
                // which onServiceConnected later uses to start the request.
                solicitarcarrera = intent.getParcelableExtra("solicitarcarrera");
                latLng = new LatLng(solicitarcarrera.getLatitud(), solicitarcarrera.getLongitud());
                nuevaSolicitud = true;
                servicio = (RespuestaServicios.Servicio) intent.getSerializableExtra("servicioActivo");
                if (servicio != null && servicio.getDescuento() > 0) {
                    cargarImagen(ivToolbar, new UrlManager(getApplicationContext()).load().getUrlBaseImagenes() + Constantes.urlRutaServicios + servicio.getIcoTaxi(), R.drawable.logo);
                }
            } else {
                // A pending request is kept in datosSolicitudPendiente, and retomarSolictud is set
                // so onServiceConnected resumes it instead of starting a new one.
                if (intent.getBooleanExtra("solicitudPendiente", false)) {
                    datosSolicitudPendiente = (DatosSolicitud) intent.getSerializableExtra("solicitarcarrera");
                    latLng = new LatLng(datosSolicitudPendiente.getLatitud(), datosSolicitudPendiente.getLongitud());
                    retomarSolictud = true;
                }
            }
        }


        Preferencia preferencia = new SesionManager(this).getPreferencia();
        driverView.enableShare(preferencia.isMostrarCompartir());

        // Map source 2 uses Huawei's map when HMS is available and Google's map otherwise. In both
        // cases the osmdroid mapView is hidden. Any other source keeps the osmdroid mapView.
        if (preferencia.getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                mapViewHuawei = findViewById(R.id.mapViewHuawei);
                mapViewHuawei.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);

                // The map view's onCreate must receive the saved state before getMapAsync is
                // called, following the MapView lifecycle.
                mapViewHuawei.onCreate(savedInstanceState);
                mapViewHuawei.getMapAsync(new com.huawei.hms.maps.OnMapReadyCallback() {
                    @Override
                    public void onMapReady(HuaweiMap huaweiMap) {
                        HuaweiMapUtil huaweiMapUtil = new HuaweiMapUtil();
                        huaweiMapUtil.configureMap(huaweiMap, getApplicationContext());
                        huaweiMap.setMyLocationEnabled(true);

                        setHuaweiMap(huaweiMap);
                        // For a new request, the client marker is drawn and the map is centered at
                        // zoom 18 after a 1000 ms delay. A destination marker is added when the
                        // request has one. A pending request gets its client marker with true and
                        // a destination marker.
                        if (solicitarcarrera != null) {
                            agregarMarkerCliente(solicitarcarrera);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This branch builds a Huawei LatLng from solicitarcarrera.
                                    // The Google branch centers on the latLng field instead.
                                    centrarMapa(new com.huawei.hms.maps.model.LatLng(solicitarcarrera.getLatitud(), solicitarcarrera.getLongitud()), true, 18);
                                }
                            }, 1000);
                            if (solicitarcarrera.isDestino()) {
                                agregarMarkerDestino(solicitarcarrera);
                            }
                        } else if (datosSolicitudPendiente != null) {
                            agregarMarkerCliente(datosSolicitudPendiente, true);
                            // This check tests the destination latitude and longitude, so a
                            // destination with a zero longitude gets no
                            // marker.
                            if (datosSolicitudPendiente.getLatitudDestino() != 0 && datosSolicitudPendiente.getLongitudDestino() != 0) {
                                agregarMarkerDestino(datosSolicitudPendiente);
                            }
                        }
                    }
                });
            } else {
                mapViewGoogle = findViewById(R.id.mapViewGoogle);
                mapViewGoogle.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                mapViewGoogle.onCreate(savedInstanceState);
                mapViewGoogle.getMapAsync(new OnMapReadyCallback() {
                    // setMyLocationEnabled needs the location permission at runtime. The
                    // annotation only silences the lint warning; it grants nothing.
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        GoogleMapUtil googleMapUtil = new GoogleMapUtil();
                        googleMapUtil.configureMap(googleMap, getApplicationContext());
                        googleMap.setMyLocationEnabled(true);
                        // The Google map is kept in the inherited googleMap field, while the
                        // Huawei map goes through setHuaweiMap.
                        MapaTaxiActivity.this.googleMap = googleMap;
                        if (solicitarcarrera != null) {
                            agregarMarkerCliente(solicitarcarrera);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    centrarMapa(latLng, true, 18);
                                }
                            }, 1000);
                            if (solicitarcarrera.isDestino()) {
                                agregarMarkerDestino(solicitarcarrera);
                            }
                        } else if (datosSolicitudPendiente != null) {
                            agregarMarkerCliente(datosSolicitudPendiente, true);
                            // Same destination check as the Huawei branch: both coordinates must
                            // be non-zero.
                            if (datosSolicitudPendiente.getLatitudDestino() != 0 && datosSolicitudPendiente.getLongitudDestino() != 0) {
                                agregarMarkerDestino(datosSolicitudPendiente);
                            }
                        }
                    }
                });
            }
        } else {
            // If the token listener reports an invalid token, the osmdroid view falls back to its
            // MAPNIK tile source.
            MapViewConfig c = new MapViewConfig();
            mapView = c.configure(getApplicationContext(), true, mapView, new MapboxRequest.MBTokenListener() {
                @Override
                public void status(boolean valid) {
                    if (!valid) {
                        mapView.setTileSource(TileSourceFactory.MAPNIK);
                    }
                }
            });
        }
        setSupportActionBar(toolbar);
        // The close icon is set here. comprobarTipoSolicitud removes it again for bidding
        // requests.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.close));
        progressTime.setTitulo(getString(R.string.str_solicitud_sera_atendida_en));

        // "tipoInterfaz" defaults to 0 when missing, which hides the bid list. Only 2 shows it at
        // this point.
        int tipoAlgoritmo = getIntent().getIntExtra("tipoInterfaz", 0);
        if (tipoAlgoritmo == 2) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // Each listener object receives this activity. Separate ResizeDriverViewImpl instances
        // serve the driver view and the rate view.
        dialogTaxi = new DialogTaxi(this);
        dialogTaxi.setDialogTaxiListener(new DialogTaxiImpl(this));
        btnCancelarSolicitud.setProgressCancelListener(new ProgressCancelImpl(this));
        timeView.setTimeViewListener(new TimeViewImpl(this));
        driverView.setDriverViewListener(new DriverViewImpl(this));
        driverView.setResizeListener(new ResizeDriverViewImpl(this));
        rateView.setResizeListener(new ResizeDriverViewImpl(this));
        rateView.setRateListener(new RateViewImpl(this));
        // Called last, after the views, listeners and request fields are set.
        initMap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the previous handler only if ours is still installed, so a handler set later by
        // other code is not overwritten.
        if (Thread.getDefaultUncaughtExceptionHandler() == manejadorMapa) {
            Thread.setDefaultUncaughtExceptionHandler(manejadorAnterior);
        }
        reproducirTextAudio.terminarProceso();
    }

    /**
     * Before handling a state change, this compares the time cached by CacheManager with now using
     * BaseActivity.hoursBetweenDates. When that helper returns 2 or more, the user is told the
     * ride will end for inactivity, and the rating screen opens if there is a request. Otherwise
     * EstadoSolicitudHandler processes the state for this activity.
     */
    @Override
    public void onEstadoSolicitud(int estado, SolicitudServicio solicitudServicio) {
        long deltaTime = BaseActivity.hoursBetweenDates(new CacheManager(getApplicationContext()).getLastTime(), (new Date()).getTime());
        if (deltaTime >= 2) {
            showToast("Su carrera será finalizada por inactividad");
            if (solicitarcarrera != null) {
                Intent intent = new Intent(this, ValorarCarreraActivity.class);
                intent.putExtra("taxi", getService().getTaxiAsignado());
                intent.putExtra("idSolicitud", getSolicitarcarrera().getIdSolicitud());
                // Started for a result with CALIFICAR_SERVICIO, so onActivityResult gets the
                // rating and closes the request.
                startActivityForResult(intent, CALIFICAR_SERVICIO);
            }
        } else {
            EstadoSolicitudHandler estadoSolicitudHandler = new EstadoSolicitudHandler();
            estadoSolicitudHandler.onEstadoSolicitud(estado, MapaTaxiActivity.this, solicitudServicio);
        }
    }

    /**
     * The server ended the request, so the user is asked to try again and the screen closes.
     */
    @Override
    public void onFinalizadoPorServidor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.str_intenta_nuevamente));
                finish();
            }
        });
    }

    /**
     * Only the osmdroid view gets a tap overlay. The client marker is then drawn with false for
     * every map type.
     */
    @Override
    public void onMapInit() {
        if (mapView != null) {
            MapEventsReceiver mReceive = new MapEventsReceiver() {
                @Override
                public boolean singleTapConfirmedHelper(GeoPoint p) {
                    // A single tap with an active request hides the rating view. If no panel is
                    // showing, it brings back the driver card with the product summary. Returning
                    // false leaves the tap for other overlays.
                    if (solicitarcarrera != null) {
                        if (rateView.isShow()) {
                            rateView.hide();
                        }
                        if (!(progressTime.isShow() || timeView.isShow() || driverView.isShow())) {
                            driverView.show();
                            if (service.getSolicitud().getCantiadesProductos() != null && !service.getSolicitud().getCantiadesProductos().isEmpty()) {
                                // The product string is split on "<>". For example, "2 x A<>1 x B"
                                // gives two summary entries.
                                driverView.enableResumenCaracteristicas(service.getSolicitud().getCantiadesProductos().split("<>"));
                            }
                        }
                    }
                    return false;
                }

                @Override
                public boolean longPressHelper(GeoPoint p) {
                    return false;
                }
            };
            Context c = getBaseContext();
            MapEventsOverlay mapEventsOverlay = new MapEventsOverlay(mReceive);
            mapView.getOverlays().add(mapEventsOverlay);
        }
        agregarMarkerCliente(solicitarcarrera, false);
    }

    @Override
    public void onCameraIdle() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Always reports this activity as active to the service and base code.
     */
    @Override
    public boolean isActividadActiva() {
        return true;
    }

    /**
     * Registers this activity with the service, then takes one of three paths. If a new request
     * has no request on the service yet, it fills the summary and starts the request. If the
     * service already has one, it restores that data and centers on the taxi. Any other case
     * restores or resumes the request held by the service.
     */
    @Override
    public void onServiceConnected() {
        service.registerClient(this);
        service.setServiceName(getString(R.string.app_name));
        service.setClientNotification(MapaTaxiActivity.class);
        service.setClientClass(MapaTaxiActivity.class);
        if (nuevaSolicitud) {
            if (service.getSolicitud() == null) {
                LinearLayout llResumenReferencia = (LinearLayout) findViewById(R.id.llResumenReferencia);
                LinearLayout llResumenBarrio = (LinearLayout) findViewById(R.id.llResumenBarrio);
                LinearLayout llResumenCalles = (LinearLayout) findViewById(R.id.llResumenCalles);
                String callePrincipal = solicitarcarrera.getCallePrincipal();
                String calleSecundaria = solicitarcarrera.getCalleSecundaria();
                // A null street hides the street row and sets "Sin dirección". One "NONE" street
                // becomes empty, so "A" with "NONE" gives "A  ". Two real streets give "A y B".
                if (callePrincipal == null || calleSecundaria == null) {
                    llResumenCalles.setVisibility(View.GONE);
                    tvResumenCalles.setText("Sin dirección");
                } else {
                    if (callePrincipal.equalsIgnoreCase("NONE") || calleSecundaria.equalsIgnoreCase("NONE")) {
                        callePrincipal = callePrincipal.equalsIgnoreCase("NONE") ? "" : callePrincipal;
                        calleSecundaria = calleSecundaria.equalsIgnoreCase("NONE") ? "" : calleSecundaria;
                        tvResumenCalles.setText(callePrincipal + "  " + calleSecundaria);
                    } else {
                        tvResumenCalles.setText(callePrincipal + " y " + calleSecundaria);
                    }
                }
                // A "NONE" neighbourhood or reference hides its row and empties its text.
                llResumenBarrio.setVisibility(solicitarcarrera.getBarrio().equalsIgnoreCase("NONE") ? View.GONE : View.VISIBLE);
                llResumenReferencia.setVisibility(solicitarcarrera.getReferencia().equalsIgnoreCase("NONE") ? View.GONE : View.VISIBLE);
                tvResumenBarrio.setText(solicitarcarrera.getBarrio().equalsIgnoreCase("NONE") ? "" : solicitarcarrera.getBarrio());
                tvResumenReferencia.setText(solicitarcarrera.getReferencia().equalsIgnoreCase("NONE") ? "" : solicitarcarrera.getReferencia());
                // If the service refuses to start the request, nuevaSolicitud is cleared.
                // comprobarTipoSolicitud then skips the summary card.
                if (!service.inciarsolicitud(solicitarcarrera)) {
                    nuevaSolicitud = false;
                }

                progressTime.show();
                comprobarTipoSolicitud(solicitarcarrera.getTipoAlgoritmo());

                ViewTarget target = new ViewTarget(progressTime.getIdTvTiempo(), this);
                // The tour starts on the waiting timer. This activity is its click listener, so
                // each button press goes to onClick and advances counter.
                showcaseView = new ShowcaseView.Builder(this)
                        .setTarget(target)
                        .replaceEndButton(R.layout.view_custom_button)
                        .setOnClickListener(this)
                        .hideOnTouchOutside()
                        .setStyle(R.style.styleInfo)
                        .setContentText(getString(R.string.str_espera_el_tiempo))
                        .singleShot(2)
                        .build();
                showcaseView.setButtonText(getString(R.string.str_siguiente));

                agregarMarkerCliente(solicitarcarrera);

            } else {
                // The service already has the request, so its data is restored and the map centers
                // on the taxi marker of whichever engine is in use, if that marker exists.
                service.restaurarDatos();
                if (new SesionManager(getApplicationContext()).getPreferencia().getFuenteMapa() == 2) {
                    if (GmsHmsHelper.isHmsAvailable(this)) {
                        if (marcadorTaxiHuawei != null) {
                            centrarMapa(marcadorTaxiHuawei.getPosition());
                        }
                    } else {
                        if (marcadorTaxiGoogle != null) {
                            centrarMapa(marcadorTaxiGoogle.getPosition());
                        }
                    }
                } else {
                    if (marcadorTaxi != null) {
                        centrarMapa(marcadorTaxi.getPosition());
                    }
                }
            }
        } else {
            if (retomarSolictud) {
                // A resumed request first opens the server connection, then passes the pending
                // data to the service, then restores.
                service.iniciarComunicacionConServer();
                service.setSolicitudPendiente(datosSolicitudPendiente);
                service.restaurarDatos();
            } else {
                service.restaurarDatos();
            }

            // When no request came from the intent, it is taken from the service, along with any
            // pin. The next lines expect the service to have a request at this point.
            if (solicitarcarrera == null) {
                solicitarcarrera = service.getSolicitud();
                String pin = service.getPin();
                if (pin != null && !pin.isEmpty()) {
                    driverView.enablePin(pin);
                    driverView.setEtiqueta("");
                    driverView.setValor("");
                }
            }

            comprobarTipoSolicitud(solicitarcarrera.getTipoAlgoritmo());
            agregarMarkerCliente(solicitarcarrera);

        }
    }

    /**
     * Loads a remote image into imageView, decoded as RGB_565 (16 bits per pixel instead of 32)
     * and cached on disk. If loading fails, the imagenDefecto resource is shown.
     */
    private void cargarImagen(final ImageView imageView, String url, final int imagenDefecto) {
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        imageLoader.displayImage(url, imageView, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                imageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                imageView.setImageResource(imagenDefecto);
            }
        });
    }

    /**
     * Marks the service as no longer to be bound and goes back to the main screen. If a cost label
     * is configured, it may also open the charge form. The activity finishes in every case.
     */
    @Override
    public void onSolicitudFinalizadaCorrectamente(final int idSolicitud) {
        super.onSolicitudFinalizadaCorrectamente(idSolicitud);
        enableBindService = false;
        // Lanzar activity main
        lanzarActivityMain(new ListenerFinish() {
            @Override
            public void onFinish(boolean cambiarUI) {
                if (!cambiarUI) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }

                EtiquetaCliente etiquetaCliente = new EtiquetaCliente(getApplicationContext());
                Configuracion.DatoConfiguracion etiqueta = etiquetaCliente.obtenerEtiquetaRegistroCosto();
                if (etiqueta != null) {
                    String valorEtiqueta = etiqueta.getVd();
                    if (valorEtiqueta != null) {
                        // The label value is split on "&" into cost, increment, maximum
                        // passengers, default passengers and a mandatory flag that is true only
                        // for "1". There is an optional sixth part for currency. For example,
                        // "2,50&0,25&4&1&1" gives 2.5, 0.25, 4, 1 and true. With fewer than five
                        // parts, no form opens.
                        String[] defaultValues = valorEtiqueta.split("&");

                        if (defaultValues.length >= 5) {
                            // Commas become dots so Double.parseDouble accepts decimal commas. A
                            // part that is not a number throws NumberFormatException.
                            String defaultCosto = defaultValues[0].replace(",", ".");
                            String defaultIncremeto = defaultValues[1].replace(",", ".");
                            Intent intent = new Intent(MapaTaxiActivity.this, FormularioCobroCarreraActivity.class);
                            intent.putExtra("idSolicitud", idSolicitud);
                            intent.putExtra("defaultCosto", Double.parseDouble(defaultCosto));
                            intent.putExtra("defaultIncremeto", Double.parseDouble(defaultIncremeto));
                            intent.putExtra("maximoPasajeros", Integer.parseInt(defaultValues[2]));
                            intent.putExtra("defaultPasajeros", Integer.parseInt(defaultValues[3]));
                            intent.putExtra("obligatorio", defaultValues[4].equals("1"));
                            // The currency is passed only when there are exactly six parts. Seven
                            // or more parts send none.
                            if (defaultValues.length == 6) {
                                intent.putExtra("moneda", defaultValues[5]);
                            }
                            startActivity(intent);
                        }
                    }
                }
                finish();
            }
        });
    }

    /**
     * Dismisses the dialog in alertDialog when the screen stops, so it does not stay attached
     * while the activity is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * A time that was not accepted ends this screen with a retry message.
     */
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

    /**
     * Both bars show time used. For example, tiempoSeg 45 sets progress to 135 of 180. Until the
     * text reads "00:00 min", the driver card shows the approximate time. At zero it shows the
     * service's pin if there is one. With no service it clears the label.
     */
    @Override
    public void onUpdateCronometro(String formatToMinute, final String tiempoListo, final int tiempoSeg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressTime.isShow()) {
                    progressTime.setTiempo(tiempoListo);
                    progressTime.setProgress(180 - tiempoSeg);

                }
                progressBarToolbar.setProgress(180 - tiempoSeg);
                if (!tiempoListo.equals("00:00 min")) {
                    driverView.setEtiqueta(getString(R.string.str_tiempo_aproximado_dp));
                    driverView.setValor(tiempoListo);
                } else {
                    if (service != null) {
                        String pin = service.getPin();
                        if (pin != null && !pin.isEmpty()) {
                            driverView.enablePin(pin);
                            driverView.setEtiqueta("");
                            driverView.setValor("");
                        }
                    } else {
                        driverView.setEtiqueta("");
                        driverView.setValor("");
                    }
                }
            }
        });
    }

    /**
     * Plays the click animation, then centers on the user marker of the engine in use, if that
     * marker exists.
     */
    @OnClick(R.id.ivUbicacionUsuario)
    public void onViewClicked() {
        Animation animation = AnimationUtils.loadAnimation(this, com.zenrenex.widgets.R.anim.clic_anim);
        findViewById(R.id.ivUbicacionUsuario).startAnimation(animation);

        if (new SesionManager(getApplicationContext()).getPreferencia().getFuenteMapa() == 2) {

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

    @OnClick(R.id.llBanner)
    public void onViewClickedBanner() {
        // Logs a banner click with the request's city id, so solicitarcarrera must be set.
        FacebookEvents facebookEvents = new FacebookEvents(getApplicationContext());
        facebookEvents.LogClickBannerSolicitud(solicitarcarrera.getIdCiudad());
    }

    /**
     * Lets other code restart the tour at a chosen step.
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setShowCaseView(ShowcaseView showcaseView) {
        this.showcaseView = showcaseView;
    }

    /**
     * After a successful cancellation, opens the main screen when lanzarActivityMain reports no UI
     * change, then always finishes.
     */
    @Override
    public void solicitudCanceladaOk() {
        // Lanzar activity main
        lanzarActivityMain(new ListenerFinish() {
            @Override
            public void onFinish(boolean cambiarUI) {
                if (!cambiarUI) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
                finish();
            }
        });
    }

}
