/*
 * Tests the GPS taximeter. Starting it from its screen must start TaximetroService, and simulated
 * moving fixes must raise both the fare and the distance shown. Pressing the button again must
 * show a total dialog and stop the service. The service is built by hand from the intent the
 * screen recorded and is destroyed in finally. A second test changes the signed-in client's
 * country code to PE and checks that the drawer's taximeter entry opens the coming-soon screen
 * instead.
 */
package com.solnevel.ktxcore.modulos.taximetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.MainActivityTest;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The GPS fare meter, started from its screen, charges the distance driven; stopping it shows the total. */
@RunWith(RobolectricTestRunner.class)
public class TaximetroActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * A GPS fix while driving at 36 km/h: the meter charges distance only above 8 km/h, and Device.moveTo's fixes carry
     * no speed (standing still, they count as waiting time).
     */
    private void conduciendoHasta(double latitud, double longitud) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the fixes come every 2 s
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitud);
        location.setLongitude(longitud);
        location.setAccuracy(5);
        // 10 m/s equals 36 km/h, which is above the 8 km/h charging threshold.
        location.setSpeed(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private static double importe(TaximetroActivity activity) {
        // Keeps only digits, commas and periods, then treats a comma as the decimal point. For
        // example, "$ 1,25" becomes "1,25", then 1.25.
        return Double.parseDouble(activity.tvVa.getText().toString().replaceAll("[^0-9,.]", "").replace(',', '.'));
    }

    @Test
    public void fareGrowsWithTheDistanceDrivenAndTheTotalIsShownAtTheEnd() throws Exception {
        try (StubBackend ignored = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Device.signedIn(context, "taximetro@correo.ec", "clave123");
            TaximetroActivity activity = Robolectric.buildActivity(TaximetroActivity.class).setup().get();
            activity.btnIniciarTaximetro.performClick();
            // The screen's startService is only recorded, so the test reads the intent and creates
            // the service itself.
            Intent servicio = shadowOf(context).getNextStartedService();
            assertEquals(TaximetroService.class.getName(), servicio.getComponent().getClassName());
            ServiceController<TaximetroService> taximetro = Robolectric.buildService(TaximetroService.class, servicio).create();
            try {
                // Waits until the fare label shows any digit before taking the starting amount.
                assertTrue(StubBackend.await(() -> activity.tvVa.getText().toString().matches(".*\\d.*"), 5000));
                double arranque = importe(activity);
                conduciendoHasta(-0.95, -78.20);
                conduciendoHasta(-0.95, -78.199); // about 111 m east
                // Both must hold: the fare has risen above the starting amount, and the distance
                // label no longer starts with "0 ".
                assertTrue(StubBackend.await(() -> importe(activity) > arranque
                        && !activity.tvDistReco.getText().toString().startsWith("0 "), 10000));

                activity.btnIniciarTaximetro.performClick();
                assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("Total de carrera: "));
                // The stop must be recorded for TaximetroService, matched by the end of its class
                // name.
                assertTrue(shadowOf(context).getNextStoppedService().getComponent().getClassName().endsWith("TaximetroService"));
            } finally {
                // Destroyed in finally, so a failed assertion does not leave the service running
                // into the next test.
                taximetro.destroy();
            }
        }
    }

    @Test
    public void drawerOpensTheComingSoonScreenOutsideEcuadorAndColombia() throws Exception {
        try (StubBackend ignored = StubBackend.start(context)) {
            MainActivity main = MainActivityTest.home(context, "peru@correo.ec");
            SesionManager sesionManager = new SesionManager(context);
            DatosCliente.Usuario usuario = sesionManager.getUser();
            // The country code is changed after the home screen opens but is saved before the
            // drawer item is selected, so the selection reads PE.
            usuario.setCodigoPais("PE");
            sesionManager.saveUser(usuario);
            // Calls the drawer listener directly with the taximeter menu item instead of going
            // through the UI.
            main.navigationItemSelected.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_taximetro));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(TaximetroProximamenteActivity.class.getName(), intent.getComponent().getClassName());
            // Also checks that the coming-soon screen can be created from that intent.
            assertTrue(Robolectric.buildActivity(TaximetroProximamenteActivity.class, intent).setup().get().findViewById(android.R.id.content) != null);
        }
    }
}
