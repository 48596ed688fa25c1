/*
 * Drives the safe-taxi search screen against a stub backend that is opened per test and closed by
 * try-with-resources. A plate the backend does not know must raise a toast. A known plate, typed
 * in lower case, must start the detail screen, which then shows the upper-case plate, the
 * municipal registry and one row in its list. Each check polls with StubBackend.await for up to
 * 10000 ms, because the screen's requests are answered asynchronously.
 */
package com.solnevel.ktxcore.modulos.taxiseguro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A plate that isn't registered is reported; a registered one opens the taxi's company, plate and driver. */
@RunWith(RobolectricTestRunner.class)
public class TaxiSeguroActivityTest {

    @Test
    public void registeredPlateOpensTheTaxisDetail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            Device.signedIn(context, "seguro@correo.ec", "clave123");

            TaxiSeguroActivity screen = Robolectric.buildActivity(TaxiSeguroActivity.class).setup().get();
            // The country row must become visible and the spinner must hold two entries before any
            // search is tried, so the screen has its backend data before the button is used.
            assertTrue(StubBackend.await(() -> screen.llPaises.getVisibility() == View.VISIBLE, 10000));
            assertEquals(2, screen.spnPaises.getAdapter().getCount());

            screen.txtPlacaRegistro.setText("XYZ-0000");
            screen.findViewById(R.id.btnBuscarTaxi).performClick();
            assertTrue(StubBackend.await(() -> "No se encontró un taxi registrado con esa placa o registro".equals(ShadowToast.getTextOfLatestToast()), 10000));

            // The plate is typed in lower case while the detail must show PCA-1234, so the search
            // finds the registered taxi whatever case is typed.
            screen.txtPlacaRegistro.setText("pca-1234");
            screen.findViewById(R.id.btnBuscarTaxi).performClick();
            assertTrue(StubBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000));
            Intent detalle = shadowOf(screen).getNextStartedActivity();
            // Robolectric only records the started intent and does not launch it, so the detail
            // activity is built from that intent to check the extras it carries.
            DetalleTaxiSeguroActivity pantalla = Robolectric.buildActivity(DetalleTaxiSeguroActivity.class, detalle).setup().get();
            assertEquals("PCA-1234", pantalla.tvPlaca.getText().toString());
            assertEquals("RM-0012", pantalla.tvRegistroMunicipal.getText().toString());
            assertEquals(1, pantalla.recyclerView.getAdapter().getItemCount());
        }
    }
}
