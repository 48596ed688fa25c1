/*
 * Shows the client's referral code screen filled from the backend and follows one badge to its
 * detail. A client is signed in, then the backend's settings are replaced through a PUT to its
 * _stub/settings path so one badge is offered. The screen is opened, and once its code block
 * becomes visible the lists are counted. The badge row is laid out and tapped, the started intent
 * builds DetalleInsigniaActivity, and a tap on its content closes it. The static put helper is the
 * only HTTP writer here.
 */
package com.solnevel.ktxcore.modulos.referido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The client's referral code and its badges are listed; a badge opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CodigoReferidoCompartirActivityTest {

    @Test
    public void listsTheClientsCodeAndOpensABadge() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            // The client is signed in before the settings change, so the screen loads for this
            // session.
            Device.signedIn(context, "referido@correo.ec", "clave123");
            // Every client earns this badge from the first day.
            put(b.url + "_stub/settings", "{\"referidos\":{\"insignias\":[{\"numero\":0,\"nombre\":\"Nuevo\",\"insignia\":\"i.png\"}]}}");

            // The screen is built only after the settings are in place, so its first load already
            // sees the badge.
            CodigoReferidoCompartirActivity screen = Robolectric.buildActivity(CodigoReferidoCompartirActivity.class).setup().get();
            // llCodigos turning visible is the sign the server's answer arrived; the checks after
            // it rely on that.
            assertTrue(StubBackend.await(() -> screen.llCodigos.getVisibility() == View.VISIBLE, 10000));
            assertEquals("Invita y gana", screen.tvTitulo.getText().toString());
            assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
            RecyclerView insignias = screen.recyclerViewInsignias;
            // The single badge is the one written to the settings above.
            assertEquals(1, insignias.getAdapter().getItemCount());

            // Width EXACTLY and height AT_MOST let the list size and place its rows; without
            // layout getChildAt(0) would be null.
            insignias.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            insignias.layout(0, 0, 1080, 1920);
            insignias.getChildAt(0).performClick();
            Intent detalle = shadowOf(screen).getNextStartedActivity();
            DetalleInsigniaActivity pantalla = Robolectric.buildActivity(DetalleInsigniaActivity.class, detalle).setup().get();
            // The title joins the badge's numero and nombre: 0 and "Nuevo" give "0 Nuevo".
            assertEquals("0 Nuevo", pantalla.tvTitulo.getText().toString());
            pantalla.content.performClick();
            // A tap anywhere on content finishes the detail screen.
            assertTrue(pantalla.isFinishing());
        }
    }

    /**
     * Sends json as the UTF-8 body of a PUT with a JSON content type and fails the calling test
     * unless the answer is 200.
     */
    static void put(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode completes the exchange and reads the status, so a rejected body fails
        // here and not later.
        assertEquals(200, c.getResponseCode());
    }
}
