/*
 * Covers the purchase conditions screen and the coming-soon screen. The first test signs a client
 * in and calls PedidosRequest directly, as MainActivity does, waiting for the conditions answer.
 * It saves that answer under the key "condiciones" and opens CondicionesPedidosActivity with no
 * extras. It then checks the last condition shown and that the profile button leaves the screen.
 * The second test needs no backend: it opens ServicioProximamenteActivity for service 1 and closes
 * it.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_compra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.CondicionesPedidos;
import com.solnevel.ktxcore.data.peticiones.PedidosRequest;
import com.solnevel.ktxcore.modulos.servicios.ServicioProximamenteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The purchase conditions screen and the coming-soon screen. */
@RunWith(RobolectricTestRunner.class)
public class CondicionesPedidosActivityTest {

    @Test
    public void conditionsFromTheServerAreListedAndLeadToTheProfile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            // Only the new client's id is kept; it is what the conditions request asks about.
            int idCliente = Device.signedIn(context, "condiciones@correo.ec", "clave123").getId();
            // As MainActivity does (UtilRequestMainActivity.verificarAptoPedidos): en 1 keeps the answer.
            AtomicReference<CondicionesPedidos> respuesta = new AtomicReference<>();
            // Only setResponseApi stores anything; failures are ignored, so a failed request shows
            // up as the await below timing out.
            new PedidosRequest(context, new PedidosRequest.OnResponseCondiciones() {
                @Override public void setResponseApi(CondicionesPedidos c) { respuesta.set(c); }
                @Override public void onException() { }
                @Override public void showRequestError(String message) { }
            }).verficarAptoPedidos(idCliente);
            // The answer comes back asynchronously, so it is polled for up to 10000 ms.
            assertTrue(StubBackend.await(() -> respuesta.get() != null, 10000));
            // A new client does not yet meet the conditions, so comprobarEstado is false.
            assertFalse(respuesta.get().comprobarEstado());
            // The screen is built with no extras, so what it lists comes from what is saved here.
            CondicionesPedidos.guardarCondicionesPedidos(respuesta.get(), "condiciones", context);

            CondicionesPedidosActivity screen = Robolectric.buildActivity(CondicionesPedidosActivity.class).setup().get();
            // Each condition is a row in layoutRoot; the last row holds its text in child 1.
            LinearLayout ultima = (LinearLayout) screen.layoutRoot.getChildAt(screen.layoutRoot.getChildCount() - 1);
            // The required count in this condition is 0, so the sentence reads "Al menos 0".
            assertEquals("Al menos 0 carrera(s) finalizada(s)", ((TextView) ultima.getChildAt(1)).getText().toString());
            screen.findViewById(R.id.btnPerfil).performClick();
            Intent perfil = shadowOf(screen).getNextStartedActivity();
            // Only the value 3000 of the "action" extra is checked; 0 would mean the extra was
            // missing.
            assertEquals(3000, perfil.getIntExtra("action", 0));
            // The screen finishes as it starts the profile, so back does not return to it.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void comingSoonShowsTheDeliveryTextAndCloses() {
        // With "servicio" set to 1, the title shown is the delivery one from resources.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicioProximamenteActivity.class).putExtra("servicio", 1);
        ServicioProximamenteActivity screen = Robolectric.buildActivity(ServicioProximamenteActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.str_title_encomienda_proximamente), screen.tvTituProximamente.getText().toString());
        // Accepting closes the screen; no other screen is checked.
        screen.findViewById(R.id.btnAceptarInformacion).performClick();
        assertTrue(screen.isFinishing());
    }
}
