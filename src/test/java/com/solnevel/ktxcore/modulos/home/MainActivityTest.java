/*
 * Exercises MainActivity on the osmdroid map against StubBackend and exposes helpers that other
 * tests reuse. home signs a client in and calls abrir. abrir saves map source 1, grants fine
 * location, builds the activity, feeds a first GPS fix and waits until both services and a
 * location exist. elegirFormaPago drives FormaPagoActivity and hands its result back to Main. The
 * tests cover the address and nearby cars, the first-login mail and PIN requests, choosing a
 * payment method, the request flow, geo links, the directory service and the geolocator channel of
 * the embedded Flutter engine.
 */
package com.solnevel.ktxcore.modulos.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.modulos.cuenta.perfil.FormularioValidarCorreoActivity;
import com.solnevel.ktxcore.modulos.cuenta.perfil.PinClienteActivity;
import com.solnevel.ktxcore.modulos.destino.MapaDestino;
import com.solnevel.ktxcore.modulos.formas_pago.FormaPagoActivity;
import com.solnevel.ktxcore.modulos.formas_pago.FormaPagoAdapter;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivityTest;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;

/** The home screen (osmdroid map): address, services carousel and nearby companies and cars from the backend. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A client signed in opens the home screen on the osmdroid map, once its services have arrived. */
    public static MainActivity home(Context context, String correo) throws Exception {
        Device.ready(context, -0.18, -78.47);
        Device.signedIn(context, correo, "clave123");
        return abrir(context);
    }

    /** The home screen for the client already signed in. */
    public static MainActivity abrir(Context context) throws Exception {
        return abrir(context, new Intent(context, MainActivity.class));
    }

    /**
     * Shared by abrir(Context) and the geo-link test. Whether the intent carries data decides if
     * the activities Main started by itself are cleared at the end.
     */
    static MainActivity abrir(Context context, Intent intent) throws Exception {
        Device.ready(context, -0.18, -78.47);
        SesionManager sesionManager = new SesionManager(context);
        Preferencia preferencia = sesionManager.getPreferencia();
        // Map source 1 selects the osmdroid map and is saved before the activity is built.
        preferencia.setFuenteMapa(1);
        sesionManager.savePreferencia(preferencia);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() takes the activity through create, start and resume before the GPS fix below is
        // pushed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Device.moveTo(context, -0.18, -78.47); // the first GPS fix after the screen asked for one
        // Both conditions are polled for up to 10 s. If either is missing, the helper throws
        // instead of returning a half-loaded screen, so callers see one clear error.
        if (!StubBackend.await(() -> main.getServicioActual() != null && main.getLastLocation() != null, 10000)) {
            throw new IllegalStateException("no services or GPS fix");
        }
        // A test that opens Main with link data still needs the activities Main started, such as
        // the destination screen read in geoLinkOpensTheDestinationAtItsPoint.
        if (intent.getData() == null) shadowOf(main).clearNextStartedActivities(); // what Main opens by itself (e.g. a pending message)
        return main;
    }

    /** The map centres on the position, names its streets, lists the services and loads companies and cars. */
    @Test
    public void homeShowsAddressServicesCompaniesAndCars() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            MainActivity main = home(context, "home@correo.ec");
            // Locate me, then the GPS fixes a position next to a free car of the backend's fleet.
            main.ibtnUbicacionUsuarioGps.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Device.moveTo(context, -0.1727, -78.4618);
            // The latitude is negative, so the centre check adds 0.1727: -0.1727 + 0.1727 = 0
            // within 1e-4. Companies and at least one nearby car must also have loaded.
            assertTrue(StubBackend.await(() -> Math.abs(main.getMapView().getMapCenter().getLatitude() + 0.1727) < 1e-4
                    && main.getRespuestaEmpresas() != null && !main.getTaxiCercanos().isEmpty(), 10000));
            String direccion = main.getTvCallePrincipal().getText().toString();
            // Either connector is accepted between the two street names, and the assertion message
            // shows the text if it fails.
            assertTrue(direccion, direccion.contains(" y ") || direccion.contains(" e "));
            // There is one carousel item per service in the backend's answer, and the current
            // service is Taxi.
            assertEquals(main.getRespuestaServicios().getS().size(), main.servicioAdapter.getItemCount());
            assertEquals("Taxi", main.getServicioActual().getnS());
            assertFalse(main.getTvBarrioCiudad().getText().toString().isEmpty());
        }
    }

    /** A new client's home screen asks for the e-mail validation and a PIN, and closes unless both succeed. */
    @Test
    public void newClientIsAskedToValidateTheMailAndSetAPin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.18, -78.47);
            Device.signedInFirstTime(context, "nuevo@correo.ec", "clave123");
            // Built without abrir: no GPS fix or wait is needed, only the activities started for a
            // result during setup.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Map<Integer, Intent> pedidos = new HashMap<>();
            // Drains every activity started for a result into a map keyed by request code, so the
            // order they were started in does not matter. A second start with the same code would
            // replace the first.
            for (ShadowActivity.IntentForResult i; (i = shadowOf(main).getNextStartedActivityForResult()) != null; ) pedidos.put(i.requestCode, i.intent);
            Intent correo = pedidos.get(FormularioValidarCorreoActivity.REQUEST_VALIDAR_CUENTA);
            assertEquals(FormularioValidarCorreoActivity.class.getName(), correo.getComponent().getClassName());
            Intent pedido = pedidos.get(PinClienteActivity.REQUEST_CODE_CAMBIAR_PIN);
            // The PIN screen is built from the very intent Main sent, so it carries whatever
            // extras Main set on it.
            PinClienteActivity pin = Robolectric.buildActivity(PinClienteActivity.class, pedido).setup().get();
            pin.txtPin.setText("2468");
            pin.findViewById(R.id.btnGuardarPin).performClick();
            // Saving the PIN goes through the backend, so the screen's finishing is polled for up
            // to 10 s.
            assertTrue(StubBackend.await(pin::isFinishing, 10000));
            // Main is handed the PIN screen's own result code. Main stays open afterwards, so a
            // PIN alone does not close it.
            shadowOf(main).receiveResult(pedido, shadowOf(pin).getResultCode(), null);
            assertFalse(main.isFinishing());
            shadowOf(main).receiveResult(correo, Activity.RESULT_CANCELED, null); // back from the validation screen
            // A cancelled mail validation finishes Main even though the PIN was set.
            assertTrue(main.isFinishing());
        }
    }

    /** Opens the payment methods from Main's form, picks one by name and hands the answer back to Main. */
    static void elegirFormaPago(MainActivity main, String nombre) {
        main.findViewById(R.id.btnFormaPago).performClick();
        // The next intent started for a result is taken to be FormaPagoActivity's.
        Intent abierto = shadowOf(main).getNextStartedActivityForResult().intent;
        FormaPagoActivity formas = Robolectric.buildActivity(FormaPagoActivity.class, abierto).setup().get();
        // Measuring and laying out a 1000×3000 box makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition returns holders for the positions that fit. A row
        // outside that box can come back null.
        formas.mRecyclerView.measure(0, 0);
        formas.mRecyclerView.layout(0, 0, 1000, 3000);
        for (int i = 0; i < formas.mRecyclerView.getAdapter().getItemCount(); i++) {
            FormaPagoAdapter.ViewHolder fila = (FormaPagoAdapter.ViewHolder) formas.mRecyclerView.findViewHolderForAdapterPosition(i);
            // Rows are matched by their shown name. If none matches, nothing is picked and Aceptar
            // is still pressed.
            if (fila.tvNombre.getText().toString().equals(nombre)) {
                fila.rbFormaPago.performClick();
                break;
            }
        }
        formas.findViewById(R.id.btnAceptar).performClick();
        // Main receives FormaPagoActivity's own result code and result intent, as the framework
        // would deliver them.
        shadowOf(main).receiveResult(abierto, shadowOf(formas).getResultCode(), shadowOf(formas).getResultIntent());
    }

    /** The payment method chosen on FormaPagoActivity (from formas-pago/obtener) goes to the request and the form. */
    @Test
    public void paymentMethodChosenGoesToTheRequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            MainActivity main = home(context, "pago@correo.ec");
            assertTrue(StubBackend.await(() -> main.getResposeFormasPago() != null, 10000));
            assertEquals(0, main.getSolicitudServicio().getIdCaracteristicaFormaPago()); // none chosen yet
            elegirFormaPago(main, "Efectivo");
            // Choosing Efectivo puts tipoPago 0 and characteristic id 1 on the request and shows
            // its name on the form.
            assertEquals(0, main.getSolicitudServicio().getTipoPago());
            assertEquals(1, main.getSolicitudServicio().getIdCaracteristicaFormaPago());
            assertEquals("Efectivo", ((TextView) main.findViewById(R.id.tvNombreFormaPago)).getText().toString());
        }
    }

    /** "Solicitar" asks for a payment method first (mandatory for Pelnorio), then starts MapaTaxiActivity with the request. */
    @Test
    public void taxiRequestNeedsPaymentThenStartsTheRide() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            MainActivity main = home(context, "pedir@correo.ec");
            assertTrue(StubBackend.await(() -> main.getResposeFormasPago() != null, 10000));
            // Three seconds of virtual time let delayed work on Main run before Solicitar is
            // pressed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            main.findViewById(R.id.btnSolicitar).performClick();
            // With no payment method chosen, the click shows a dialog with
            // str_seleccione_forma_pago and starts nothing.
            TextView aviso = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(context.getString(R.string.str_seleccione_forma_pago), aviso.getText().toString());
            assertNull(shadowOf(main).getNextStartedActivity());

            elegirFormaPago(main, "Efectivo");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            main.findViewById(R.id.btnSolicitar).performClick();
            Intent taxi = shadowOf(main).getNextStartedActivity();
            assertEquals(MapaTaxiActivity.class.getName(), taxi.getComponent().getClassName());
            SolicitudServicio solicitud = main.getSolicitudServicio();
            // The request passed to MapaTaxiActivity has idSa 1, the latitude -0.18 from the first
            // fix and a non-empty main street.
            assertEquals(1, solicitud.getIdSa());
            assertEquals(-0.18, solicitud.getLatitud(), 1e-4);
            assertFalse(solicitud.getCallePrincipal().isEmpty());
        }
    }

    /** Geo and app links from outside resolve to Main; a geo link takes its point as the destination, once the services have arrived. */
    @Test
    public void geoLinkOpensTheDestinationAtItsPoint() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.18, -78.47);
            Device.signedIn(context, "geo@correo.ec", "clave123");
            // The geo URI puts 0,0 in the path and the real point in q: -0.1687,-78.4618, followed
            // by a label in parentheses. The test expects the q point as the destination.
            Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=-0.1687,-78.4618(Hospital)")).addCategory(Intent.CATEGORY_BROWSABLE);
            // Both dynamic-link hosts from resources must resolve to MainActivity through the
            // manifest's filters, and so must the geo URI.
            for (String link : new String[]{"https://" + context.getString(R.string.str_host_dynamic_link) + "/abc",
                    "https://" + context.getString(R.string.str_host_dynamic_link_2) + "/abc"}) {
                Intent otro = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
                assertEquals(MainActivity.class.getName(), context.getPackageManager().resolveActivity(otro, 0).activityInfo.name);
            }
            assertEquals(MainActivity.class.getName(), context.getPackageManager().resolveActivity(geo, 0).activityInfo.name);
            // setClassName makes the intent explicit so Robolectric builds MainActivity from it.
            // Its data keeps abrir from clearing the activities Main started.
            MainActivity main = abrir(context, geo.setClassName(context, MainActivity.class.getName()));
            Intent destino = null;
            // All started activities are drained and the last one aimed at MapaDestino is kept.
            // destino stays null if none was started.
            for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
                if (MapaDestino.class.getName().equals(i.getComponent().getClassName())) destino = i;
            }
            assertTrue(destino.getBooleanExtra("isUriGeo", false));
            Position punto = (Position) destino.getSerializableExtra("positionDestino");
            assertEquals(-0.1687, punto.getLt(), 1e-6);
            assertEquals(-78.4618, punto.getLg(), 1e-6);
        }
    }

    /** Choosing the directory service lists the backend's agenda contacts on the form. */
    @Test
    public void directoryServiceListsTheAgenda() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            MainActivity main = home(context, "agenda@correo.ec");
            for (RespuestaServicios.Servicio s : main.getRespuestaServicios().getS()) {
                // cargarServicio is called directly for each service named Directorio. If the
                // backend's list had no such service, nothing would be loaded.
                if (s.getnS().equals("Directorio")) new RequestServiceHandler().cargarServicio(main, s); // as the carousel does
            }
            // Form type 3 is expected after loading Directorio. Once the backend answers, the
            // agenda list gets an adapter with at least one contact.
            assertEquals(3, main.getFormView().getTipoForm());
            assertTrue(StubBackend.await(() -> main.getFormView().getRecyclerViewAgenda().getAdapter() != null, 10000));
            assertTrue(main.getFormView().getRecyclerViewAgenda().getAdapter().getItemCount() > 0);
        }
    }

    /** The engine that Main warms for the delivery module (cnf 61) answers the geolocator's calls from the device. */
    @Test
    public void deliveryEngineAnswersTheGeolocator() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            // The cnf 61 entry is put on the backend before home opens Main, so it is already
            // there when Main starts.
            MapaTaxiActivityTest.put(b.url + "_stub/cnf/61", "{\"h\":1}");
            MainActivity main = home(context, "delivery@correo.ec"); // the user has granted the precise location
            // As the module's Dart code: a permission check, the current position, then position updates.
            BinaryMessenger dart = main.getFlutterEngine().getDartSide();
            List<String> respuestas = new ArrayList<>();
            // Each reply buffer is rewound before UTF-8 decoding so the whole message is read, and
            // a null reply is stored as null.
            BinaryMessenger.BinaryReply leer = r -> respuestas.add(r == null ? null : StandardCharsets.UTF_8.decode(r.rewind()).toString());
            Map<String, Object> opciones = Collections.singletonMap("forceAndroidLocationManager", true);
            // The two method calls on the geolocator channel add two replies: the permission check
            // and the current position.
            dart.send("flutter.baseflow.com/geolocator", JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("checkPermission", null)), leer);
            dart.send("flutter.baseflow.com/geolocator", JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("getCurrentPosition", opciones)), leer);
            // After listen subscribes with the same options, a handler on the updates channel adds
            // each event the device side sends.
            dart.setMessageHandler("flutter.baseflow.com/geolocator_updates", (evento, r) -> leer.reply(evento));
            dart.send("flutter.baseflow.com/geolocator_updates", JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("listen", opciones)));
            // One fix answers both the pending getCurrentPosition and the update stream, and
            // idling the looper delivers them.
            Device.moveTo(context, -0.1727, -78.4618);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, respuestas.size());
            // The permission check answers [2], its result inside the JSON codec's envelope.
            assertEquals("[2]", respuestas.get(0));
            // The two position replies, the current position and the first update, each carry
            // latitude -0.1727 in their first element.
            for (String posicion : respuestas.subList(1, 3)) {
                assertEquals(-0.1727, new JSONArray(posicion).getJSONObject(0).getDouble("latitude"), 1e-6);
            }
        }
    }
}
