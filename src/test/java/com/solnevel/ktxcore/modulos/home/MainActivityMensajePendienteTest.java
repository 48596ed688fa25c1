/*
 * Checks the pending message stored through EtiquetaCliente before MainActivity starts. Main shows
 * it as an AlertDialog, and accepting it creates one reminder named "Automático" for the signed-in
 * client, schedules one alarm and clears the pending message. The message JSON is saved first and
 * the activity is built afterwards. The main looper is then advanced in virtual time before the
 * offer is searched for among all the dialogs that have been shown.
 */
package com.solnevel.ktxcore.modulos.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Recordatorio;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The message a finished ride left (finalizar_solicitud's ack, en 1) is offered on Main and, accepted, becomes a reminder. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMensajePendienteTest {

    @Test
    public void pendingRideMessageOffersAReminderThatIsSavedAndScheduled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend ignored = StubBackend.start(context)) {
            Device.ready(context, -0.18, -78.47);
            DatosCliente.Usuario usuario = Device.signedIn(context, "pendiente@correo.ec", "clave123");
            SesionManager sesionManager = new SesionManager(context);
            Preferencia preferencia = sesionManager.getPreferencia();
            preferencia.setFuenteMapa(1);
            sesionManager.savePreferencia(preferencia);
            // The fine location permission is granted up front, as MainActivityTest.abrir also
            // does before building Main.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            // What EmitService keeps from the ack of finalizar_solicitud, enriched with the pickup of the ride.
            String m = "¿Desea que le recordemos pedir un taxi mañana a la misma hora?";
            // fecha is formatted as local time one day (86,400,000 ms) ahead, so the reminder
            // built from it lies in the future. idCliente is the signed-in user's id, the same id
            // that Recordatorio.getAll is queried with below.
            new EtiquetaCliente(context).guardarMensajePendiente(new JSONObject().put("en", 1).put("m", m)
                    .put("fecha", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 86400_000L)))
                    .put("barrio", "Centro").put("referencia", "Casa azul").put("latitud", -0.18).put("longitud", -78.47).put("idCiudad", 1)
                    .put("callePrincipal", "Av. Central").put("calleSecundaria", "Calle Sucre").put("idCliente", usuario.getId())
                    .put("idAplicativo", 18).toString());

            Robolectric.buildActivity(MainActivity.class).setup();
            // Advances 2.1 s of virtual time so that work posted with delays up to that span runs
            // before the dialogs are inspected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            AlertDialog oferta = null;
            // Several dialogs can be shown at once. The offer is the AlertDialog whose message
            // view holds exactly m, and if more than one matches, the last match wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView texto = d.findViewById(android.R.id.message);
                if (d instanceof AlertDialog && texto != null && m.equals(texto.getText().toString())) oferta = (AlertDialog) d;
            }
            assertNotNull(oferta);
            oferta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The count is polled for up to 10 s until it reaches one, instead of being read right
            // after the click.
            assertTrue(StubBackend.await(() -> Recordatorio.getAll(usuario.getId()).size() == 1, 10000));
            assertEquals("Automático", Recordatorio.getAll(usuario.getId()).get(0).getNombre());
            // Exactly one alarm is expected on the shadow AlarmManager after accepting.
            assertEquals(1, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
            // Once the offer is accepted, the stored pending message reads back as null.
            assertNull(new EtiquetaCliente(context).obtenerMensajePendiente());
        }
    }
}
