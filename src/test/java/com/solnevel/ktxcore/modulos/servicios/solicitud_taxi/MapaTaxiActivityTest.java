/*
 * Exercises the live taxi ride screen against a StubBackend. Each test signs in a client and opens
 * MapaTaxiActivity bound to a real BaseSolicitudService instance. It then follows the request
 * through the backend states read from the stub's _stub/solicitudes endpoint: at least 1 once
 * requested, 5 after accepting, 6 after cancelling, 9 after boarding and 10 after rating.
 * pedirTaxi builds the service and the request, and aceptado adds accepting the offered time. The
 * servicio field carries the service from pedirTaxi to the @After teardown. Small HTTP helpers
 * read and change the stub's state, and siguiente and siguienteDe drain the recorded activity
 * starts.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ChatMessage;
import com.solnevel.ktxcore.data.models.ConfiguracionSolictud;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.modulos.chat.ChatActivity;
import com.solnevel.ktxcore.modulos.chat.ChatAdapter;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.servicios.service.BaseSolicitudService;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.NotificationAdmin;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The live ride: MapaTaxiActivity bound to the app's own request service, over socket.io. */
@RunWith(RobolectricTestRunner.class)
public class MapaTaxiActivityTest {
    /**
     * The pickup point, used both for the device position and for the request. The tracking test
     * checks that the car ends within 1e-4 degrees of LAT, which is about 11 m.
     */
    private static final double LAT = -0.95, LNG = -78.20;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced on every pedirTaxi call. It stays null in a test that fails before requesting,
     * which the teardown checks for.
     */
    private ServiceController<BaseSolicitudService> servicio;

    /** Stops the service's socket, countdown and tracking threads, which would outlive the test. */
    @After
    public void detenerServicio() {
        if (servicio == null) return;
        // Raises the flag on the same instance the activity is bound to, then ends that instance
        // through its controller.
        servicio.get().setFinalizaRastreoTaxi(true);
        servicio.destroy();
    }

    /**
     * Plain interface (tipoInterfaz 0). The test waits for backend state 1 or higher, then for the
     * toolbar progress to drop below 180, so the countdown is running before the cancel.
     */
    @Test
    public void requestIsNotifiedCountsDownAndIsCancelledByHoldingTheButton() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            MapaTaxiActivity activity = pedirTaxi("cancela@correo.ec", 0, 0);
            int id = activity.getService().getSolicitud().getIdSolicitud();
            assertTrue(StubBackend.await(() -> estado(b, id) >= 1, 10000));
            ProgressBar cuenta = activity.findViewById(R.id.progressBarToolbar);
            assertTrue(StubBackend.await(() -> cuenta.getProgress() < 180, 5000));

            View cancelar = activity.getBtnCancelarSolicitud();
            // Only ACTION_DOWN is dispatched and no ACTION_UP follows, so the button stays
            // pressed. The 5 s of main-looper time below let the hold complete.
            cancelar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(StubBackend.await(() -> estado(b, id) == 6, 10000));
            // After the backend records the cancellation, the screen closes itself.
            assertTrue(StubBackend.await(activity::isFinishing, 5000));
        }
    }

    // Bidding service
    @Test
    public void driverBidsAreListedAndChoosingOneAssignsThatDriver() throws Exception {
        // tipoInterfaz 2 is used both as the interface value and as the algorithm in pedirTaxi.
        // The stub then answers with three bids.
        try (StubBackend b = StubBackend.start(app)) {
            MapaTaxiActivity activity = pedirTaxi("puja@correo.ec", 2, 0);
            int id = activity.getService().getSolicitud().getIdSolicitud();
            RecyclerView pujas = activity.getRecyclerView();
            assertTrue(StubBackend.await(() -> pujas.getAdapter().getItemCount() == 3, 10000));
            // Measuring and laying out at a fixed 1080x1920 makes the list bind its rows, so
            // findViewHolderForAdapterPosition(0) returns a holder instead of null.
            pujas.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pujas.layout(0, 0, 1080, 1920);
            View oferta = pujas.findViewHolderForAdapterPosition(0).itemView;
            String conductor = ((TextView) oferta.findViewById(R.id.tvNombres)).getText().toString();
            oferta.findViewById(R.id.btnAceptar).performClick();
            assertTrue(StubBackend.await(() -> estado(b, id) == 5, 10000));
            // Uses startsWith rather than equals: the row's text only has to begin with the
            // assigned driver's name. The row text is the failure message.
            assertTrue(conductor, conductor.startsWith(activity.getService().getTaxiAsignado().getNombreConductor()));
        }
    }

    @Test
    public void assignedTaxiOffersItsTimeAndAcceptingConfirmsIt() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            MapaTaxiActivity activity = pedirTaxi("acepta@correo.ec", 0, 0);
            int id = activity.getService().getSolicitud().getIdSolicitud();
            // The time offer must show a value in the form "N min" and a driver name longer than
            // three characters.
            assertTrue(StubBackend.await(() -> activity.getTimeView().isShow(), 10000));
            assertTrue(texto(activity.getTimeView(), R.id.tvDetalle).matches("\\d+ min"));
            assertTrue(texto(activity.getDriverView(), R.id.tvNombre).trim().length() > 3);
            // Away from the map, the offer comes as a notification (EstadoSolicitudHandler) with the same two buttons.
            BaseSolicitudService base = servicio.get();
            // Builds the notification directly with id 3, which getNotification(3) then reads back
            // to check its expanded layout.
            new NotificationAdmin(base, base.getIconNotificaction(), base.getServiceName())
                    .notificacionTiempo(base, base.getClientClass(), 3, "5 min", 4, base.getTonoNotificaction());
            NotificationManager avisos = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(R.layout.mostrar_tiempo_notification, shadowOf(avisos).getNotification(3).bigContentView.getLayoutId());
            // The driver's picture and the car's stay apart.
            assertTrue(activity.getService().getTaxiAsignado().getImagen().startsWith("conductor_"));
            assertTrue(activity.getService().getTaxiAsignado().getImagenVehiculo().startsWith("vehiculo_"));
            // Accepting moves the backend to state 5 and leaves the driver panel visible.
            activity.getTimeView().findViewById(R.id.btnAceptar).performClick();
            assertTrue(StubBackend.await(() -> estado(b, id) == 5, 10000));
            assertTrue(activity.getDriverView().isShow());
        }
    }

    @Test
    public void rejectingTheTimeCancelsTheRequest() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            MapaTaxiActivity activity = pedirTaxi("rechaza@correo.ec", 0, 0);
            int id = activity.getService().getSolicitud().getIdSolicitud();
            assertTrue(StubBackend.await(() -> activity.getTimeView().isShow(), 10000));
            // Rejecting the offered time has the same effect as cancelling: state 6, and the
            // screen closes.
            activity.getTimeView().findViewById(R.id.btnRechazar).performClick();
            assertTrue(StubBackend.await(() -> estado(b, id) == 6, 10000));
            assertTrue(StubBackend.await(activity::isFinishing, 5000));
        }
    }

    @Test
    public void unansweredTimeIsAcceptedAutomatically() throws Exception {
        // The preferences are saved before the backend starts and before pedirTaxi, so auto-accept
        // is on, with its time set to 2, when the offer arrives. No button is pressed, so state 5
        // has to be reached on its own.
        SesionManager sesionManager = new SesionManager(app);
        Preferencia preferencia = sesionManager.getPreferencia();
        preferencia.setAutoAceptadoCarrera(true);
        preferencia.setTiempoAutoAceptado(2);
        sesionManager.savePreferencia(preferencia);
        try (StubBackend b = StubBackend.start(app)) {
            MapaTaxiActivity activity = pedirTaxi("autoacepta@correo.ec", 0, 0);
            int id = activity.getService().getSolicitud().getIdSolicitud();
            assertTrue(StubBackend.await(() -> activity.getTimeView().isShow(), 10000));
            assertTrue(StubBackend.await(() -> estado(b, id) == 5, 10000));
        }
    }

    @Test
    public void acceptedTaxiIsTrackedOnTheMapAndItsArrivalIsAnnounced() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            // Sets pasosRecorrido to 1 on the stub before the ride is requested.
            put(b.url + "_stub/settings", "{\"pasosRecorrido\":1}");
            MapaTaxiActivity activity = aceptado(b, "rastreo@correo.ec", 0);
            // The car's reported position reaches the pickup; its marker glides there (an animation on the main clock).
            assertTrue(StubBackend.await(() -> activity.getMarkerTaxiOsm() != null
                    && Math.abs(activity.getService().getTaxiAsignado().getLatitud() - LAT) < 1e-4, 10000));
            // The notice may already be covered by the driver's "on board?" question that follows it.
            String aviso = activity.getString(R.string.msg_unidad_proxima_arribar);
            // Compares through String.valueOf, so a dialog with no message reads as "null" and
            // never matches.
            assertTrue(StubBackend.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                    && aviso.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))), 10000));
        }
    }

    @Test
    public void driverCancellationAsksToRateTheDriver() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            MapaTaxiActivity activity = aceptado(b, "cancelaconductor@correo.ec", 0);
            // Cancels through the stub as the driver. The app must then show a dialog that
            // contains the rating bar.
            post(b.url + "_stub/solicitudes/" + activity.getService().getSolicitud().getIdSolicitud() + "/cancelar", "{\"por\":\"conductor\"}");
            assertTrue(StubBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.rbEditarValoracion) != null, 10000));
        }
    }

    @Test
    public void centralCancellationIsAnnounced() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            MapaTaxiActivity activity = aceptado(b, "cancelacentral@correo.ec", 0);
            post(b.url + "_stub/solicitudes/" + activity.getService().getSolicitud().getIdSolicitud() + "/cancelar", "{\"por\":\"central\"}");
            String aviso = activity.getString(R.string.str_taxista_informa_no_poder_atenderte);
            // mensajeDialogo returns "" while no dialog is showing, so this poll never meets a
            // null.
            assertTrue(StubBackend.await(() -> mensajeDialogo().equals(aviso), 10000));
        }
    }

    @Test
    public void boardingIsReportedToTheBackend() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            MapaTaxiActivity activity = aceptado(b, "abordo@correo.ec", 0);
            int id = activity.getService().getSolicitud().getIdSolicitud();
            activity.getDriverView().findViewById(R.id.btnAbordar).performClick();
            // Boarding moves the backend to state 9 and reveals the finish button on the driver
            // panel.
            assertTrue(StubBackend.await(() -> estado(b, id) == 9, 10000));
            assertEquals(View.VISIBLE, activity.getDriverView().findViewById(R.id.btnFinalizar).getVisibility());
        }
    }

    @Test
    public void callButtonDialsTheDriver() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            MapaTaxiActivity activity = aceptado(b, "llamada@correo.ec", 0);
            activity.getDriverView().findViewById(R.id.ivLlamar).performClick();
            // siguiente keeps the last ACTION_DIAL among the recorded starts. Its data must be
            // "tel:" followed by the driver's phone.
            Intent llamada = siguiente(Intent.ACTION_DIAL);
            assertEquals("tel:" + activity.getService().getTaxiAsignado().getTelefono(), llamada.getDataString());
        }
    }

    @Test
    public void sharingTheTripOffersTheBackendsLink() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            MapaTaxiActivity activity = aceptado(b, "compartir@correo.ec", 0);
            activity.getDriverView().findViewById(R.id.ivCompartir).performClick();
            // The chooser carries the real share intent in EXTRA_INTENT, and the link is in its
            // EXTRA_HTML_TEXT.
            Intent compartir = siguiente(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
            String enlace = compartir.getStringExtra(Intent.EXTRA_HTML_TEXT);
            assertTrue(enlace, enlace.startsWith(b.url + "compartir/"));
            // The shared link must be a page the stub actually serves with HTTP 200.
            assertEquals(200, ((HttpURLConnection) new URL(enlace).openConnection()).getResponseCode());
        }
    }

    @Test
    public void chatSendsTheMessageAndShowsTheDriversAnswer() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            MapaTaxiActivity activity = aceptado(b, "chat@correo.ec", 0);
            activity.getDriverView().findViewById(R.id.ivChat).performClick();
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, siguienteDe(ChatActivity.class)).setup().get();
            ((TextView) chat.findViewById(R.id.txtMensaje)).setText("¿Cuánto le falta?");
            chat.findViewById(R.id.ibtn_enviar_mensaje).performClick();
            ListView mensajes = chat.findViewById(R.id.listaMensajes);
            // Two rows means the sent message plus the driver's reply. The stub's stored request
            // must hold the text and "conductor".
            assertTrue(StubBackend.await(() -> mensajes.getAdapter().getCount() == 2, 10000));
            String solicitud = get(b.url + "_stub/solicitudes/" + activity.getService().getSolicitud().getIdSolicitud());
            assertTrue(solicitud, solicitud.contains("¿Cuánto le falta?") && solicitud.contains("conductor"));

            // An audio row that is built again lets go of the player it prepared and never played.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat.getFilesDir().getAbsolutePath() + "/nota.aac"),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
            ChatMessage nota = new ChatMessage();
            nota.setTipo(1);
            nota.setNombreArchivo("nota.aac");
            chat.adapter.add(nota);
            // Position 2, because the two chat messages come first. The row's tag is the audio
            // view holder that owns the prepared player.
            View fila = chat.adapter.getView(2, null, mensajes);
            MediaPlayer preparado = ((ChatAdapter.ViewHolderAudio) fila.getTag()).mediaPlayer;
            // Rebinds the same row through convertView. The player prepared for the first bind
            // must end up released, which is the END state.
            chat.adapter.getView(2, fila, mensajes);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(preparado).getState());
        }
    }

    @Test
    public void endingTheRideSendsTheRatingAndClosesIt() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            MapaTaxiActivity activity = aceptado(b, "fin@correo.ec", 0);
            int id = activity.getService().getSolicitud().getIdSolicitud();
            // Main keeps the backend's fare-form setting (cnf 31) with the services it loads.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits until main has loaded its current service, and with it the fare-form setting
            // the later form depends on.
            assertTrue(StubBackend.await(() -> main.getServicioActual() != null, 10000));
            activity.getDriverView().findViewById(R.id.btnAbordar).performClick();
            assertTrue(StubBackend.await(() -> estado(b, id) == 9, 10000));
            activity.getDriverView().findViewById(R.id.btnFinalizar).performClick();
            // Finishing the ride starts the rating screen, found among the recorded starts.
            Intent valorar = siguienteDe(ValorarCarreraActivity.class);
            ValorarCarreraActivity valoracion = Robolectric.buildActivity(ValorarCarreraActivity.class, valorar).setup().get();
            ((RatingBar) valoracion.findViewById(R.id.rbValoracion)).setRating(5);
            valoracion.findViewById(R.id.btnAceptar).performClick();
            assertTrue(valoracion.isFinishing());
            // The rating result is passed back to the ride screen by hand. Only after that does
            // the backend reach state 10 and the screen close.
            shadowOf(activity).receiveResult(valorar, shadowOf(valoracion).getResultCode(), shadowOf(valoracion).getResultIntent());
            assertTrue(StubBackend.await(() -> estado(b, id) == 10, 10000));
            assertTrue(StubBackend.await(activity::isFinishing, 5000));
            // The fare form sends the cost it shows (cnf 31's default) and the passengers.
            FormularioCobroCarreraActivity cobro = Robolectric.buildActivity(FormularioCobroCarreraActivity.class,
                    siguienteDe(FormularioCobroCarreraActivity.class)).setup().get();
            // Registering the cost must produce the "Costo registrado" toast.
            cobro.findViewById(R.id.btnRegistrarCosto).performClick();
            assertTrue(StubBackend.await(() -> ShadowToast.showedToast("Costo registrado"), 10000));
        }
    }

    @Test
    public void voucherChargeIsShownAndAcceptingPaysIt() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            // A positive credit id makes pedirTaxi mark the request as a credit payment.
            MapaTaxiActivity activity = aceptado(b, "voucher@correo.ec", 701);
            int id = activity.getService().getSolicitud().getIdSolicitud();
            activity.getDriverView().findViewById(R.id.btnAbordar).performClick();
            // With credit payment, boarding shows a cost dialog whose label starts with the
            // service value in dollars. Accepting it must leave "pagado" in the stub's record.
            assertTrue(StubBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.lblCosto) != null, 10000));
            assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblCosto)).getText().toString().startsWith("El valor del servicio es de: $"));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnAceptar).performClick();
            assertTrue(StubBackend.await(() -> get(b.url + "_stub/solicitudes/" + id).contains("\"pagado\""), 10000));
        }
    }

    /** A ride whose offered time the client accepted (backend state 5). */
    private MapaTaxiActivity aceptado(StubBackend b, String correo, int idCredito) throws Exception {
        MapaTaxiActivity activity = pedirTaxi(correo, 0, idCredito);
        int id = activity.getService().getSolicitud().getIdSolicitud();
        // Each stage throws IllegalStateException with its own message, so a failing test names
        // the step that stalled.
        if (!StubBackend.await(() -> activity.getTimeView().isShow(), 10000)) throw new IllegalStateException("no time offered");
        activity.getTimeView().findViewById(R.id.btnAceptar).performClick();
        // Any state from 5 upward counts, so a ride that has already moved past acceptance still
        // passes.
        if (!StubBackend.await(() -> estado(b, id) >= 5, 10000)) throw new IllegalStateException("time not accepted");
        return activity;
    }

    /** Signs a client in, then opens the ride screen as RequestServiceHandler does and lets it bind to the app's service. */
    private MapaTaxiActivity pedirTaxi(String correo, int tipoInterfaz, int idCredito) throws Exception {
        Device.ready(app, LAT, LNG);
        DatosCliente.Usuario usuario = Device.signedIn(app, correo, "clave123");
        SesionManager sesionManager = new SesionManager(app);
        Preferencia preferencia = sesionManager.getPreferencia();
        preferencia.setFuenteMapa(1);
        sesionManager.savePreferencia(preferencia);
        // Robolectric only records startService/bindService: the app's own service is created here and handed to bindService.
        servicio = Robolectric.buildService(BaseSolicitudService.class).create();
        BaseSolicitudService service = servicio.get();
        // Registers this instance's binder for the service's component, so the activity's
        // bindService connects to the very object the test holds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BaseSolicitudService.class), service.onBind(null));

        SolicitudServicio solicitud = new SolicitudServicio();
        solicitud.setIdCliente(usuario.getId());
        solicitud.setNombreUsuario(usuario.getNombres() + " " + usuario.getApellidos());
        solicitud.setCelularCliente(usuario.getCelular());
        solicitud.setLatitud(LAT);
        solicitud.setLongitud(LNG);
        solicitud.setCallePrincipal("Av. Central");
        solicitud.setCalleSecundaria("Calle Sucre");
        solicitud.setBarrio("Centro");
        solicitud.setReferencia("Casa azul");
        solicitud.setIdSa(1);
        solicitud.setTipo(0);
        ConfiguracionSolictud configuracion = new ConfiguracionSolictud();
        configuracion.setValor(tipoInterfaz);
        // The configuration value and the algorithm both carry tipoInterfaz, so one number selects
        // both.
        solicitud.setConfiguracionSolictud(configuracion);
        solicitud.setTipoAlgoritmo(tipoInterfaz);
        // Only a positive credit id sets payment id 2 and the credit. With 0, the request keeps
        // its default payment.
        if (idCredito > 0) {
            solicitud.setIdPago(2);
            solicitud.setIdCredito(idCredito);
        }
        // The intent uses the extras the activity reads: a new-request flag, the request itself
        // and the interface type.
        Intent intent = new Intent(app, MapaTaxiActivity.class).putExtra("nuevaSolicitud", true)
                .putExtra("solicitarcarrera", solicitud).putExtra("tipoInterfaz", tipoInterfaz);
        MapaTaxiActivity activity = Robolectric.buildActivity(MapaTaxiActivity.class, intent).setup().get();
        // The service the activity started runs its start command, whose "servicioDeFondo" broadcast makes the activity bind.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        // The request counts as created only once the bound service holds it with a backend id
        // above 0.
        if (!StubBackend.await(() -> activity.getService() != null && activity.getService().getSolicitud() != null
                && activity.getService().getSolicitud().getIdSolicitud() > 0, 10000)) {
            throw new IllegalStateException("the request got no id");
        }
        return activity;
    }

    /**
     * On every poll it drains all recorded activity starts and keeps the last one whose action
     * matches. Non-matching intents are consumed and lost. After 10 s without a match it throws
     * AssertionError.
     */
    private Intent siguiente(String accion) throws InterruptedException {
        Intent[] encontrado = new Intent[1];
        StubBackend.await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) if (accion.equals(i.getAction())) encontrado[0] = i;
            return encontrado[0] != null;
        }, 10000);
        if (encontrado[0] == null) throw new AssertionError("no " + accion + " started");
        return encontrado[0];
    }

    /**
     * Works like siguiente, but matches on the component class name. Intents without a component
     * are skipped.
     */
    private Intent siguienteDe(Class<?> pantalla) throws InterruptedException {
        Intent[] encontrado = new Intent[1];
        StubBackend.await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(pantalla.getName())) encontrado[0] = i;
            }
            return encontrado[0] != null;
        }, 10000);
        if (encontrado[0] == null) throw new AssertionError("no " + pantalla.getSimpleName() + " started");
        return encontrado[0];
    }

    /**
     * Returns "" when there is no dialog, the dialog is not showing or it has no message, so
     * callers can compare with equals.
     */
    static String mensajeDialogo() {
        AlertDialog dialogo = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (dialogo == null || !dialogo.isShowing()) return "";
        CharSequence m = shadowOf(dialogo).getMessage();
        return m == null ? "" : m.toString();
    }

    static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 on any failure, such as an unreachable stub, a body that is not JSON or a missing
     * field. No awaited condition accepts -1.
     */
    static int estado(StubBackend b, int id) {
        try {
            return new JSONObject(get(b.url + "_stub/solicitudes/" + id)).getInt("estado");
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Reads the error stream for statuses of 400 and above. Any exception, including a null error
     * stream, yields "".
     */
    static String get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static void put(String url, String json) throws Exception {
        enviar("PUT", url, json);
    }

    static void post(String url, String json) throws Exception {
        enviar("POST", url, json);
    }

    /**
     * Sends the JSON as a UTF-8 body and throws IllegalStateException with the method, URL and
     * status when the response is 400 or higher.
     */
    private static void enviar(String metodo, String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(metodo);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() >= 400) throw new IllegalStateException(metodo + " " + url + ": " + c.getResponseCode());
    }
}
