/*
 * Exercises the events-and-places screen opened for city 1. The first tab's list arrives
 * asynchronously, selecting the second tab replaces componenteBaseLista with that tab's items, and
 * a click on a laid-out row produces the intent for DetalleComponenteActivity. That intent is fed
 * straight into the detail screen, whose map link must be a navigation URI built from the place's
 * coordinates.
 */
package com.solnevel.ktxcore.modulos.componentes_publicitarios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Events and places by tab; a place opens its detail, which offers navigation to it. */
@RunWith(RobolectricTestRunner.class)
public class ComponentesActivityTest {

    @Test
    public void tabsListTheirItemsAndAnItemOpensItsDetail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            Device.signedIn(context, "eventos@correo.ec", "clave123");

            Intent abrir = new Intent(context, ComponentesActivity.class).putExtra("idCiudad", 1);
            ComponentesActivity screen = Robolectric.buildActivity(ComponentesActivity.class, abrir).setup().get();
            // The adapter must exist before getItemCount is read, and one item is the first tab's
            // single event.
            assertTrue(StubBackend.await(() -> screen.adapter != null && screen.adapter.getItemCount() == 1, 10000));
            assertEquals(2, screen.tabLayout.getTabCount());
            assertEquals("Concierto en el parque", screen.componenteBaseLista.get(0).getdC());

            // Selecting tab 1 starts a new load, so the wait checks both the size and the title:
            // the old one-item list would already satisfy a size of 1.
            screen.tabLayout.getTabAt(1).select();
            assertTrue(StubBackend.await(() -> screen.componenteBaseLista.size() == 1
                    && "Mirador de la ciudad".equals(screen.componenteBaseLista.get(0).getdC()), 10000));
            // Without this measure and layout the RecyclerView has no child views and
            // getChildAt(0) would return null.
            screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            screen.recyclerView.layout(0, 0, 1080, 1920);
            screen.recyclerView.getChildAt(0).performClick();
            Intent detalle = shadowOf(screen).getNextStartedActivity();
            // The item picked on the second tab leaves tipo 2 in the intent, which is passed
            // unchanged to the detail screen below.
            assertEquals(2, detalle.getIntExtra("tipo", 0));

            DetalleComponenteActivity pantalla = Robolectric.buildActivity(DetalleComponenteActivity.class, detalle).setup().get();
            assertEquals("Vista panorámica abierta todos los días.", pantalla.txtDescripcion.getText().toString());
            pantalla.txtVerMapa.performClick();
            Intent mapa = shadowOf(pantalla).getNextStartedActivity();
            // The navigation URI holds latitude, then longitude, separated by a comma.
            assertEquals("google.navigation:q=-0.1557,-78.4878", mapa.getDataString());
        }
    }
}
