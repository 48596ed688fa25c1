/*
 * Runs the move-to-a-new-app flow against the stub backend. The test reads the configuration entry
 * with id 42 from the backend's settings endpoint, hands it to TransicionActivity as the
 * datoConfiguracion extra, accepts the message, and builds the pre-registration screen from the
 * intent that was started. That screen must show a six-digit password, and its button must open
 * the market page of the new app's package. A second TransicionActivity opened with the same
 * intent must finish by itself and go straight to PreregistroActivoActivity, so the pre-registered
 * state outlives the first screen.
 */
package com.solnevel.ktxcore.modulos.transicion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.Configuracion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The transition to a new app pre-registers the client, shows its password and leads to the new app's store page. */
@RunWith(RobolectricTestRunner.class)
public class TransicionActivityTest {

    @Test
    public void preRegistersShowsThePasswordAndOpensTheNewApp() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            Device.signedIn(context, "transicion@correo.ec", "clave123");
            // Granted up front because Robolectric reports a permission as denied until the test
            // grants it.
            shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            Configuracion.DatoConfiguracion cnf42 = null;
            try (InputStreamReader in = new InputStreamReader(new URL(b.url + "_stub/settings").openStream(), StandardCharsets.UTF_8)) {
                // Scans the cnf array for the entry whose id is 42; if none matches, cnf42 stays
                // null and is still put in the intent.
                for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("cnf")) {
                    if (e.getAsJsonObject().get("id").getAsInt() == 42) cnf42 = new Gson().fromJson(e, Configuracion.DatoConfiguracion.class);
                }
            }

            Intent abrir = new Intent(context, TransicionActivity.class).putExtra("datoConfiguracion", cnf42);
            TransicionActivity transicion = Robolectric.buildActivity(TransicionActivity.class, abrir).setup().get();
            assertEquals("Descargue la nueva app", transicion.tvMensaje.getText().toString());
            transicion.btnAceptar.performClick();
            assertTrue(StubBackend.await(() -> shadowOf(transicion).peekNextStartedActivity() != null, 10000));
            Intent preregistro = shadowOf(transicion).getNextStartedActivity();

            PreregistroActivoActivity activo = Robolectric.buildActivity(PreregistroActivoActivity.class, preregistro).setup().get();
            // Only the form of the password is checked: matches requires the whole text to be
            // exactly six digits.
            assertTrue(activo.tvPassword.getText().toString().matches("\\d{6}"));
            assertEquals("Abrir la nueva app", activo.btnAceptar.getText().toString());
            activo.btnAceptar.performClick();
            assertEquals("market://details?id=com.pelnorio.nueva", shadowOf(activo).getNextStartedActivity().getDataString());

            // Once pre-registered, the transition goes straight to the password.
            TransicionActivity otraVez = Robolectric.buildActivity(TransicionActivity.class, abrir).setup().get();
            // There is no click this time; the wait ends once the activity finishes by itself
            // during setup.
            assertTrue(StubBackend.await(otraVez::isFinishing, 10000));
            Intent directo = shadowOf(otraVez).getNextStartedActivity();
            assertEquals(PreregistroActivoActivity.class.getName(), directo.getComponent().getClassName());
        }
    }
}
