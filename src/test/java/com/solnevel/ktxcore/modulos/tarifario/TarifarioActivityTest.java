/*
 * Opens the fixed-fare screen for city 1 with a signed-in client against the stub backend. The
 * test waits for the terminal list to load, checks the first row's name, then unfolds that row and
 * counts its destinations.
 */
package com.solnevel.ktxcore.modulos.tarifario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fixed fares, one row per terminal, each unfolding its destinations. */
@RunWith(RobolectricTestRunner.class)
public class TarifarioActivityTest {

    @Test
    public void terminalsListTheirDestinations() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            Device.signedIn(context, "tarifas@correo.ec", "clave123");

            Intent abrir = new Intent(context, TarifarioActivity.class).putExtra("idCiudad", 1);
            TarifarioActivity screen = Robolectric.buildActivity(TarifarioActivity.class, abrir).setup().get();
            // The adapter is only set once the fares arrive, so the test polls for it for up to 10
            // s before counting rows.
            assertTrue(StubBackend.await(() -> screen.list.getAdapter() != null, 10000));
            assertEquals(2, screen.list.getAdapter().getCount());

            // Builds row 0 straight from the adapter, without laying out the list.
            View origen = screen.list.getAdapter().getView(0, null, screen.list);
            assertEquals("Terminal Terrestre", ((TextView) origen.findViewById(R.id.txtNameCategory)).getText().toString());
            // Clicking the row's R.id.lista view unfolds it, after which its nested list holds six
            // destinations.
            origen.findViewById(R.id.lista).performClick();
            RecyclerView destinos = origen.findViewById(R.id.card_recycler_view);
            assertEquals(6, destinos.getAdapter().getItemCount());
        }
    }
}
