/*
 * Uses the stub's base URL b.url twice: to check where the WebView was pointed, and to post the
 * page's form directly with HttpURLConnection, outside the app.
 */
package com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A card added on the payment gateway's page. Robolectric's WebView renders nothing, so the test checks the page
 * the screen loads, then sends the page's form as the user would, and checks that the gateway's socket notice closes
 * the screen with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class AgregarTarjetaCreditoWebViewActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void gatewayPageIsLoadedAndItsNoticeClosesTheScreen() throws Exception {
        try (StubBackend b = StubBackend.start(ctx)) {
            Device.ready(ctx, -0.18, -78.47);
            DatosCliente.Usuario u = Device.signedIn(ctx, "pasarela@correo.ec", "clave123");
            AgregarTarjetaCreditoWebViewActivity web = Robolectric.buildActivity(AgregarTarjetaCreditoWebViewActivity.class).setup().get();
            // Waiting for isConnected as well as a loaded URL makes sure the screen is connected
            // before the form is sent below.
            assertTrue(StubBackend.await(() -> web.isConnected && shadowOf(web.webView).getLastLoadedUrl() != null, 10000));
            String pagina = shadowOf(web.webView).getLastLoadedUrl();
            // The page must come from the stub, under its pagina path.
            assertTrue(pagina, pagina.startsWith(b.url + "u/paymentez/pagina/"));
            // The path relative to b.url is fetched with GET and must contain an HTML form.
            assertTrue(FavoritosActivityTest.get(b, pagina.substring(b.url.length()), "GET").contains("<form"));

            // Posts the fields URL-encoded, as a browser submitting the page would; setDoOutput
            // must be set before a request body can be written.
            HttpURLConnection formulario = (HttpURLConnection) new URL(pagina).openConnection();
            formulario.setRequestMethod("POST");
            formulario.setDoOutput(true);
            try (OutputStream out = formulario.getOutputStream()) {
                out.write("name=Ana+Paz&number=4111111111111111&expiry_month=12&expiry_year=2030&cvc=123".getBytes(StandardCharsets.UTF_8));
            }
            // A 200 reply only says the stub took the form; the screen closing is awaited on its
            // own.
            assertEquals(200, formulario.getResponseCode());
            assertTrue(StubBackend.await(web::isFinishing, 10000));
            assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
            String tarjetas = FavoritosActivityTest.get(b, "u/paymentez/listar-tarjeta?idCliente=" + u.getId(), "POST");
            // The listed termination matches the last four digits of the number posted above.
            assertTrue(tarjetas, tarjetas.contains("\"termination\":\"1111\""));
        }
    }
}
