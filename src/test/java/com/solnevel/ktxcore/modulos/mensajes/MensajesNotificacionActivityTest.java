/*
 * Exercises the message inbox and its detail screen under Robolectric, each test against its own
 * StubBackend. abrirPrimerMensaje signs a client in, opens the inbox for city 1 and waits for two
 * items from the server. It then lays out the list so its first row exists, taps that row and
 * waits until the backend reports one unread message. It returns the intent the inbox started.
 * noLeidos reads that unread count straight over HTTP, outside the app, and the tests check the
 * message carried in the intent and answer the survey on the detail screen.
 */
package com.solnevel.ktxcore.modulos.mensajes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosNotificacion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The inbox and the broadcast message / survey, against the stand-in backend's inbox of a new client. */
@RunWith(RobolectricTestRunner.class)
public class MensajesNotificacionActivityTest {

    /**
     * One application context is shared by the helper and both tests, and Device and StubBackend
     * are all given it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the inbox, waits for the server's page and taps its first item (the newest: the survey). */
    private Intent abrirPrimerMensaje(StubBackend backend, String correo) throws Exception {
        // Coordinates are set before signing in; the returned user's id is the one noLeidos asks
        // the backend about.
        Device.ready(context, -0.95, -78.20);
        DatosCliente.Usuario usuario = Device.signedIn(context, correo, "clave123");
        MensajesNotificacionActivity activity = Robolectric.buildActivity(MensajesNotificacionActivity.class,
                new Intent(context, MensajesNotificacionActivity.class).putExtra("idCiudad", 1)).setup().get();
        // The list fills asynchronously; await polls for up to 10000 ms and the assertion fails if
        // two items never arrive.
        assertTrue(StubBackend.await(() -> activity.adapter.getItemCount() == 2, 10000));
        // Without measure and layout the RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition(0) would return null and the click would throw.
        activity.recyclerView.measure(1080, 1920);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Reaching a count of 1 confirms the tap's read mark got to the server before the started
        // intent is inspected.
        assertTrue(StubBackend.await(() -> noLeidos(backend, usuario.getId()) == 1, 10000));
        // The shadow only records the intent; DetalleMensajeNotificacionActivity is not launched,
        // and this call consumes the record.
        Intent detalle = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetalleMensajeNotificacionActivity.class.getName(), detalle.getComponent().getClassName());
        return detalle;
    }

    /**
     * Any failure (no connection, bad body) gives -1, so await keeps polling instead of the test
     * throwing.
     */
    private static int noLeidos(StubBackend backend, int idCliente) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url + "mensajes-clientes/cuantos/" + idCliente + "/1/18/1").openConnection();
            try (InputStream in = c.getInputStream()) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // For a body such as {"total":2,"noLeidos":1} the regex keeps just "1"; if the key
                // is absent the whole body stays, parseInt throws and the catch returns -1.
                return Integer.parseInt(json.replaceAll(".*\"noLeidos\":(\\d+).*", "$1"));
            }
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void inboxListsTheServerMessagesAndTappingOneMarksItReadAndOpensIt() throws Exception {
        // try-with-resources stops the backend when the test ends, even on a failed assertion.
        try (StubBackend backend = StubBackend.start(context)) {
            Intent detalle = abrirPrimerMensaje(backend, "bandeja@correo.ec");
            // The first item is the newest, the survey, so its subject is "Encuesta".
            DatosNotificacion mensaje = detalle.getParcelableExtra("mensaje");
            assertEquals("Encuesta", mensaje.getAsunto());
        }
    }

    @Test
    public void surveyShowsItsChoicesAndSendsTheOneChosen() throws Exception {
        try (StubBackend backend = StubBackend.start(context)) {
            Intent intent = abrirPrimerMensaje(backend, "encuesta@correo.ec");
            // The detail screen is built from the very intent the inbox produced, so it sees the
            // same "mensaje" extra.
            DetalleMensajeNotificacionActivity detalle = Robolectric.buildActivity(DetalleMensajeNotificacionActivity.class, intent).setup().get();
            assertEquals("¿Cómo conoció nuestra aplicación?", detalle.tvMensaje.getText().toString());
            // Each choice is one child of listaPreguntas; child 1 of the three is "Redes
            // sociales".
            assertEquals(3, detalle.listaPreguntas.getChildCount());
            RadioButton redes = (RadioButton) detalle.listaPreguntas.getChildAt(1);
            assertEquals("Redes sociales", redes.getText().toString());
            redes.performClick();
            detalle.findViewById(R.id.btnAceptar).performClick();
            // The screen closes only when the server took the answer (an unknown choice is refused).
            assertTrue(StubBackend.await(detalle::isFinishing, 10000));
            // No toast at all means no error message was shown while sending.
            assertEquals(null, ShadowToast.getTextOfLatestToast());
        }
    }
}
