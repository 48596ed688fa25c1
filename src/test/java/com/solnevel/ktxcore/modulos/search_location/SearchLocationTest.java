/*
 * Types a pickup search on SearchLocation, opened from MainActivity, picks the first hit and
 * returns its coordinates. The main screen then moves its map there. The search screen is built
 * from the intent Main started for a result. The looper is advanced past the search delay and the
 * test waits for hits. After the first row is tapped, its result intent is handed back to Main by
 * the shadow, as the system would do. The looper then runs long enough for the map's centre to
 * settle before its longitude is read.
 */
package com.solnevel.ktxcore.modulos.search_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchLocationTest {

    /** The pickup address typed on Main's search is found, and the map moves to its coordinates. */
    @Test
    public void searchedPickupPlaceMovesTheMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            // Each test starts its own backend and main screen, so nothing carries over between
            // tests.
            MainActivity main = MainActivityTest.home(context, "busca@correo.ec");
            main.findViewById(R.id.rlDireccion).performClick();
            // Started for a result; the intent is kept because receiveResult must get the same one
            // back.
            Intent abierto = shadowOf(main).getNextStartedActivityForResult().intent;
            SearchLocation search = Robolectric.buildActivity(SearchLocation.class, abierto).setup().get();
            search.editBuscador.setText("Hospital");
            // Advancing the clock by SearchLocation.DELAY lets the delayed search after typing
            // run; without it no query is sent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SearchLocation.DELAY));
            assertTrue(StubBackend.await(() -> search.recyclerFiltro.getAdapter() != null
                    && search.recyclerFiltro.getAdapter().getItemCount() > 0, 10000));
            // measure(0, 0) is an unspecified size spec; layout then creates the rows so position
            // 0 has a holder.
            search.recyclerFiltro.measure(0, 0);
            search.recyclerFiltro.layout(0, 0, 1000, 2000);
            search.recyclerFiltro.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertTrue(StubBackend.await(search::isFinishing, 10000));
            ShadowActivity resultado = shadowOf(search);
            assertEquals(Activity.RESULT_OK, resultado.getResultCode());
            // Hospital General of the backend's city.
            assertEquals(-0.1687, resultado.getResultIntent().getDoubleExtra("latitud", 0), 1e-6);
            // The result goes back to Main with the original request intent, as the system would
            // do.
            shadowOf(main).receiveResult(abierto, Activity.RESULT_OK, resultado.getResultIntent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the map's move animation
            // Latitude was already checked on the result to 1e-6; the map's longitude uses the
            // looser 1e-4.
            assertEquals(-78.4618, main.getMapView().getMapCenter().getLongitude(), 1e-4);
        }
    }
}
