/*
 * Drives MainActivity through the result of a QR scan. A signed-in device is set to the osmdroid
 * map and the test waits for the services to load. A code holding an address payload is created on
 * the backend. The scan button's started intent is then answered with a link that ends in that
 * code's id, and the main looper is pumped until the pickup fields show the payload's address. The
 * session's last position is checked too, so the scan also updates stored state.
 */
package com.solnevel.ktxcore.modulos.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.dynamic_link.DynamicLinkActivityTest;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * An address QR scanned on Main (its result, with the scanned link: no camera here) loads that address as the
 * pickup. DynamicLinkRequest reads UrlConfig.getUrlClipp(), a Constantes field with no stored setting: pointed at the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityResultHandlerTest {

    @Test
    public void scannedAddressCodeBecomesThePickup() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.18, -78.47);
            Device.signedIn(context, "qrmain@correo.ec", "clave123");
            SesionManager sesionManager = new SesionManager(context);
            Preferencia preferencia = sesionManager.getPreferencia();
            // Map source 1 is the osmdroid map, and it is saved before MainActivity is built.
            preferencia.setFuenteMapa(1);
            sesionManager.savePreferencia(preferencia);
            // In the payload, cp and cs become the two streets joined by " y " in the asserted
            // text, b becomes the neighbourhood with a trailing period, and lt is the latitude
            // expected in the stored last position.
            String id = DynamicLinkActivityTest.crearCodigo(b.url,
                    "{\"cp\":\"Calle Olmedo\",\"cs\":\"Av. Colón\",\"b\":\"La Mariscal\",\"r\":\"Esquina\",\"lt\":-0.175,\"lg\":-78.465}");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The scan is only attempted after the backend's services have loaded.
            assertTrue(StubBackend.await(() -> main.getServicioActual() != null, 10000));

            main.findViewById(R.id.ibtn_lecturaQr).performClick();
            Intent escanear = shadowOf(main).getNextStartedActivity();
            // The started intent itself is handed back to receiveResult, so the result matches the
            // request code that the scan was started with.
            shadowOf(main).receiveResult(escanear, Activity.RESULT_OK, new Intent().putExtra("url", "https://links.example/" + id));
            // The address is applied 2 s after the code's data arrives.
            assertTrue(StubBackend.await(() -> {
                // Each poll advances the main looper by 200 ms, so a 2 s delay is reached after
                // about ten polls, well inside the 15 s wait.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return "Calle Olmedo y Av. Colón".equals(main.getTvCallePrincipal().getText().toString());
            }, 15000));
            assertEquals("La Mariscal.", main.getTvBarrioCiudad().getText().toString());
            assertEquals(-0.175, sesionManager.getLastPostion().getLt(), 1e-6);
        }
    }
}
