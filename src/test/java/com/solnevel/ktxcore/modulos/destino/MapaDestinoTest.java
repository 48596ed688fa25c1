/*
 * Checks that picking a destination from MapaDestino's search updates MainActivity. The test types
 * a query and lets the search delay pass, taps the first suggestion and confirms it. It then hands
 * the result back to Main and checks the fare text, the origin marker and a route line on the map.
 */
package com.solnevel.ktxcore.modulos.destino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapaDestinoTest {

    /** A destination searched and confirmed comes back with its fare, shown on Main with the route drawn. */
    @Test
    public void destinationFareAndRouteOnMain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            // A signed-in client on the home screen, made by the shared helper in
            // MainActivityTest.
            MainActivity main = MainActivityTest.home(context, "destino@correo.ec");
            main.findViewById(R.id.cont_destino).performClick();
            // The intent is kept from the for-result start because the result must be delivered
            // against it.
            Intent abierto = shadowOf(main).getNextStartedActivityForResult().intent;
            MapaDestino destino = Robolectric.buildActivity(MapaDestino.class, abierto).setup().get();
            destino.editBuscador.setText("Terminal");
            // Advancing the main looper by exactly MapaDestino.DELAY lets the delayed search run,
            // with no real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MapaDestino.DELAY));
            // The suggestions come from the backend, so the adapter is set and filled later.
            assertTrue(StubBackend.await(() -> destino.recyclerFiltro.getAdapter() != null
                    && destino.recyclerFiltro.getAdapter().getItemCount() > 0, 10000));
            // Without measure and layout the RecyclerView makes no view holders, and
            // findViewHolderForAdapterPosition(0) would return null.
            destino.recyclerFiltro.measure(0, 0);
            destino.recyclerFiltro.layout(0, 0, 1000, 2000);
            destino.recyclerFiltro.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The confirm button appears only after the chosen place is resolved.
            assertTrue(StubBackend.await(() -> destino.btnConfirmarDestino.getVisibility() == View.VISIBLE, 10000));
            destino.btnConfirmarDestino.performClick();
            assertTrue(StubBackend.await(destino::isFinishing, 10000));
            assertEquals(Activity.RESULT_OK, shadowOf(destino).getResultCode());
            // Main gets the same result code and data that MapaDestino set.
            shadowOf(main).receiveResult(abierto, Activity.RESULT_OK, shadowOf(destino).getResultIntent());

            assertTrue(main.isDestinoActivo());
            String costo = ((TextView) main.getLlDetalleDestino().findViewById(R.id.txt_costo)).getText().toString();
            // The fare must be digits, a point or a comma, two decimals and " USD", for example
            // "3.50 USD" or "3,50 USD". The text is the assertion's message, so a failure shows
            // what was displayed.
            assertTrue(costo, costo.matches("\\d+[.,]\\d\\d USD"));
            assertNotNull(main.getMarkerOrigen());
            // The route counts as drawn if any map overlay is an osmdroid Polyline.
            assertTrue(main.getMapView().getOverlays().stream().anyMatch(o -> o instanceof Polyline));
        }
    }
}
