package com.solnevel.ktxcore.modulos.dynamic_link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.lecturaQR.QrScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * J58: a scanned address QR fills the admin's address form from the code's stored data. No camera here: the scanner's
 * result handling gets the scanned text.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicLinkActivityTest {

    @Test
    public void scannedCodeFillsTheAddressForm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.18, -78.47);
            Device.signedIn(context, "qr@correo.ec", "clave123");
            String id = crearCodigo(b.url, "{\"cp\":\"Av. Central\",\"cs\":\"Calle Sucre\",\"b\":\"Centro\",\"r\":\"Casa azul\",\"lt\":-0.18,\"lg\":-78.47}");

            DynamicLinkActivity screen = Robolectric.buildActivity(DynamicLinkActivity.class).setup().get();
            screen.ibtnLecturaQr.performClick();
            Intent escanear = shadowOf(screen).getNextStartedActivity();
            QrScannerActivity otro = Robolectric.buildActivity(QrScannerActivity.class, escanear).setup().get();
            otro.handleResult(new Result("https://otro.sitio/abc", null, null, BarcodeFormat.QR_CODE));
            StubBackend.await(otro::isFinishing, 1000);
            assertEquals(context.getString(R.string.msg_qr_no_valido), ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(otro).getResultCode());

            QrScannerActivity qr = Robolectric.buildActivity(QrScannerActivity.class, escanear).setup().get();
            qr.handleResult(new Result("https://links.example/" + id, null, null, BarcodeFormat.QR_CODE));
            assertTrue(StubBackend.await(qr::isFinishing, 1000));
            shadowOf(screen).receiveResult(escanear, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
            assertTrue(StubBackend.await(() -> "Av. Central".equals(screen.etSt1.getText().toString()), 10000));
            assertEquals("Calle Sucre", screen.etSt2.getText().toString());
            assertEquals("Casa azul", screen.etReferencia.getText().toString());
        }
    }

    /** An address code as the admin's form creates it (c/codigoqr/crear-codigo); answers its identifier. */
    public static String crearCodigo(String url, String data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url + "c/codigoqr/crear-codigo").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("idTipoQR=1&titulo=Casa&data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("identificador").getAsString();
        }
    }
}
