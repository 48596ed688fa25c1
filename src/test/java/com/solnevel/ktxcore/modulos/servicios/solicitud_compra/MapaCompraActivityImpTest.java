/*
 * Checks that a verified client can ask for a purchase from MainActivity and that
 * MapaCompraActivityImp is started with the request filled in. verificado marks the phone and
 * e-mail verified on the backend and in the saved session before Main opens. servicio selects a
 * carousel service by name through RequestServiceHandler, as the carousel does. The purchase test
 * fills in the place and the list and lets the looper run. It taps request and reads the started
 * intent and the request held by Main. The last test checks the currency looked up for two country
 * codes.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_compra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Pais;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.MainActivityTest;
import com.solnevel.ktxcore.modulos.home.RequestServiceHandler;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapaCompraActivityImpTest {

    /** The backend and the phone hold the client's phone and e-mail as verified (the verification screens do it through the app). */
    public static void verificado(StubBackend b, Context context, String correo) throws Exception {
        // These coordinates are set before sign-in; the returned user gives the id sent to the
        // backend.
        Device.ready(context, -0.18, -78.47);
        DatosCliente.Usuario usuario = Device.signedIn(context, correo, "clave123");
        // With output enabled and no method set, HttpURLConnection sends a POST, here with a
        // form-encoded body.
        HttpURLConnection con = (HttpURLConnection) new URL(b.url + "editar-cliente").openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = con.getOutputStream()) {
            // Both flags are sent as 1 for this client's id.
            out.write(("idCliente=" + usuario.getId() + "&celularValidado=1&correoValidado=1").getBytes(StandardCharsets.UTF_8));
        }
        // A status other than 200 fails the calling test here.
        assertEquals(200, con.getResponseCode());
        // The local user is marked and saved too, so the app sees the phone verified without
        // fetching the user again.
        usuario.setIsPhoneValido(true);
        new SesionManager(context).saveUser(usuario);
    }

    /** Picks a service of the carousel by name, as its item-changed listener does. */
    public static void servicio(MainActivity main, String nombre) {
        // Every service is checked; each whose name matches is loaded in turn, and no match loads
        // nothing.
        for (RespuestaServicios.Servicio s : main.getRespuestaServicios().getS()) {
            if (s.getnS().equals(nombre)) new RequestServiceHandler().cargarServicio(main, s);
        }
    }

    /** A verified client asks for a purchase (place + list) and MapaCompraActivityImp starts with it. */
    @Test
    public void purchaseRequestStartsThePurchaseMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            verificado(b, context, "compra@correo.ec");
            // Main opens after verificado, so it starts with the verified session already saved.
            MainActivity main = MainActivityTest.abrir(context);
            servicio(main, "Compras");
            ((EditText) main.findViewById(R.id.txtLugarCompra)).setText("Supermercado Central");
            ((EditText) main.findViewById(R.id.txtDetalleCompra)).setText("2 litros de leche y 1 kilo de pan integral");
            // Three seconds of looper time let the text changes and pending main-thread work
            // finish before the tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            main.findViewById(R.id.btnSolicitar).performClick();
            // Only the target is checked here; the purchase map never runs.
            Intent compra = shadowOf(main).getNextStartedActivity();
            assertEquals(MapaCompraActivityImp.class.getName(), compra.getComponent().getClassName());
            // The request type is 1 after choosing "Compras", and the typed place and list are
            // copied into it.
            assertEquals(1, main.getSolicitudServicio().getTipo());
            assertEquals("Supermercado Central", main.getSolicitudServicio().getLugarCompra());
            assertTrue(main.getSolicitudServicio().getPedido().contains("leche"));
        }
    }

    /** The purchase's prices are shown in the client's currency: Mexico has its own. */
    @Test
    public void pricesAreInTheCurrencyOfTheClientsCountry() {
        // Each country code maps to its own currency string: Mexico to MXN, Ecuador to USD.
        assertEquals("MXN", Pais.getMonedaPais(Pais.CODIGO_MEXICO));
        assertEquals("USD", Pais.getMonedaPais(Pais.CODIGO_ECUADOR));
    }
}
