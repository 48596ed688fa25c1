/*
 * Exercises DynamicLinkActivity, which an admin opens from Main's drawer, with address codes
 * created on the backend beforehand. The test fills the address form three ways: from a code
 * picked in SeleccionDynamicLink's list, from a scan with a foreign URL that is rejected, and from
 * a scan of the links URL that is accepted. Last, it starts an association with a code that has no
 * scheme, which ends in the same invalid-QR toast. Each scanner or list result is delivered back
 * by hand to the screen against the intent that started it. The city must be known before the list
 * opens, so the test first waits for the GPS-driven lookup.
 */
package com.solnevel.ktxcore.modulos.dynamic_link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.formas_pago.voucher.ComponenteVoucherActivityTest;
import com.solnevel.ktxcore.modulos.home.NavigationItemSelectedImplTest;
import com.solnevel.ktxcore.modulos.lecturaQR.QrScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The admin's address codes, opened from Main's drawer: a code chosen from the city's list, or scanned, fills
 * the address form from the code's stored data. No camera here: the scanner's result handling gets the scanned text.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicLinkActivityTest {

    @Test
    public void listedOrScannedCodeFillsTheAddressForm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            // The first code is the one the list shows at position 0. Its cp, cs and r keys feed
            // the main street, cross street and reference fields, as the assertions below show.
            crearCodigo(b.url, "{\"cp\":\"Calle Olmedo\",\"cs\":\"Av. Colón\",\"b\":\"La Mariscal\",\"r\":\"Esquina\",\"lt\":-0.175,\"lg\":-78.465}");
            // Only the second code's identifier is kept, for the scanned URLs.
            String id = crearCodigo(b.url, "{\"cp\":\"Av. Central\",\"cs\":\"Calle Sucre\",\"b\":\"Centro\",\"r\":\"Casa azul\",\"lt\":-0.18,\"lg\":-78.47}");
            Intent abierta = NavigationItemSelectedImplTest.itemDeAdministrador(context, b, "qr@correo.ec", R.id.nav_dynamic_link);
            DynamicLinkActivity screen = Robolectric.buildActivity(DynamicLinkActivity.class, abierta).setup().get();
            // The first GPS fix moves the map; once it has stayed still, the address and the city arrive.
            Device.moveTo(context, -0.18, -78.47);
            // Each poll also advances the looper by DynamicLinkActivity.DELAY, so the delayed
            // lookup that fills idCiudad can run.
            assertTrue(StubBackend.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DynamicLinkActivity.DELAY));
                return screen.getIdCiudad() != 0;
            }, 10000));
            screen.findViewById(R.id.btn_listar).performClick();
            ShadowActivity.IntentForResult pedida = shadowOf(screen).getNextStartedActivityForResult();
            SeleccionDynamicLink lista = Robolectric.buildActivity(SeleccionDynamicLink.class, pedida.intent).setup().get();
            // The first row's clickable layout, not the row itself, carries the selection handler.
            ComponenteVoucherActivityTest.mostrada(lista.rvLinkDinamico, 2).findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.ll_item_link_dinamico).performClick();
            // The list's own result code and data are handed to the screen against the intent that
            // opened the list.
            shadowOf(screen).receiveResult(pedida.intent, shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
            // Position 0 was the first code created, so its main street "Calle Olmedo" fills
            // etSt1.
            assertTrue(StubBackend.await(() -> "Calle Olmedo".equals(screen.etSt1.getText().toString()), 10000));

            screen.ibtnLecturaQr.performClick();
            Intent escanear = shadowOf(screen).getNextStartedActivity();
            QrScannerActivity otro = Robolectric.buildActivity(QrScannerActivity.class, escanear).setup().get();
            // A URL on another host is rejected by the scanner itself.
            otro.handleResult(new Result("https://otro.sitio/abc", null, null, BarcodeFormat.QR_CODE));
            // Only waits here; the toast and the cancelled result are what the test checks.
            StubBackend.await(otro::isFinishing, 1000);
            assertEquals(context.getString(R.string.msg_qr_no_valido), ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(otro).getResultCode());

            // A new scanner built from the same start intent, so the rejected attempt leaves no
            // state behind.
            QrScannerActivity qr = Robolectric.buildActivity(QrScannerActivity.class, escanear).setup().get();
            // The links host followed by a code identifier is accepted, and the screen then loads
            // that code's stored data.
            qr.handleResult(new Result("https://links.example/" + id, null, null, BarcodeFormat.QR_CODE));
            assertTrue(StubBackend.await(qr::isFinishing, 1000));
            shadowOf(screen).receiveResult(escanear, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
            // The second code's fields replace the first one's: main street, cross street and
            // reference.
            assertTrue(StubBackend.await(() -> "Av. Central".equals(screen.etSt1.getText().toString()), 10000));
            assertEquals("Calle Sucre", screen.etSt2.getText().toString());
            assertEquals("Casa azul", screen.etReferencia.getText().toString());

            // A code with the links' host but no scheme is no URL: the wait for the association ends with a notice.
            screen.findViewById(R.id.btn_asociar).performClick();
            // The confirmation dialog's positive button starts the association scan.
            screen.alertDialogBase.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Running the main looper lets the scanner start that the dialog queued.
            shadowOf(Looper.getMainLooper()).idle();
            Intent asociar = shadowOf(screen).getNextStartedActivity();
            while (asociar.getAction() != null) asociar = shadowOf(screen).getNextStartedActivity(); // past the scanners' camera requests
            // The first intent without an action is the scanner started for the association.
            QrScannerActivity sinEsquema = Robolectric.buildActivity(QrScannerActivity.class, asociar).setup().get();
            sinEsquema.handleResult(new Result("links.example/" + id, null, null, BarcodeFormat.QR_CODE));
            assertTrue(StubBackend.await(sinEsquema::isFinishing, 1000));
            shadowOf(screen).receiveResult(asociar, shadowOf(sinEsquema).getResultCode(), shadowOf(sinEsquema).getResultIntent());
            // The progress dialog shown while waiting for the association closes once the bad code
            // is handled.
            assertTrue(StubBackend.await(() -> !screen.progressDialog.isShowing(), 10000));
            assertEquals(context.getString(R.string.msg_qr_no_valido), ShadowToast.getTextOfLatestToast());
        }
    }

    /** An address code as the admin's form creates it (c/codigoqr/crear-codigo); answers its identifier. */
    public static String crearCodigo(String url, String data) throws Exception {
        // Posts the form to the backend's code-creation route and reads back the new code's
        // identifier.
        HttpURLConnection c = (HttpURLConnection) new URL(url + "c/codigoqr/crear-codigo").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // data is JSON with quotes, commas and accented letters, so it is URL-encoded before
            // it goes into the form body.
            out.write(("idTipoQR=1&titulo=Casa&data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // The reply is a JSON object; its identificador field is the id used in the scanned
            // URLs.
            return JsonParser.parseReader(in).getAsJsonObject().get("identificador").getAsString();
        }
    }
}
