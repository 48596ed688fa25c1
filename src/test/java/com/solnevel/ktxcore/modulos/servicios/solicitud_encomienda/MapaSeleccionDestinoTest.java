/*
 * Drives a delivery request from start to finish under Robolectric against a StubBackend. A
 * verified client opens the main screen, picks the delivery service, chooses a destination on the
 * map, completes the delivery form and submits. Each child screen is built from the intent that
 * main started, and the test passes each child's result back to main itself with receiveResult.
 * The order is fixed: the map's result makes main open the form, and the form's result fills
 * main's request before the final submit.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.MainActivityTest;
import com.solnevel.ktxcore.modulos.servicios.solicitud_compra.MapaCompraActivityImpTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapaSeleccionDestinoTest {

    /** A delivery's destination is picked on the map, completed on the delivery form, and MapaEncomiendaActivityImp starts. */
    @Test
    public void deliveryDestinationFormThenRequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // try-with-resources closes the stub backend even when an assertion fails partway.
        try (StubBackend b = StubBackend.start(context)) {
            MapaCompraActivityImpTest.verificado(b, context, "encomienda@correo.ec");
            MainActivity main = MainActivityTest.abrir(context);
            MapaCompraActivityImpTest.servicio(main, "Encomiendas");
            main.findViewById(R.id.btnAgregarDestino).performClick();
            // btnAgregarDestino starts the map for a result. The same intent is used to build the
            // map and, later, as the key that receiveResult matches against.
            Intent abierto = shadowOf(main).getNextStartedActivityForResult().intent;
            MapaSeleccionDestino mapa = Robolectric.buildActivity(MapaSeleccionDestino.class, abierto).setup().get();
            // Waits up to 10 s for the map to resolve a main street. The form check further down
            // compares against this value, so it must be set before accepting.
            assertTrue(StubBackend.await(() -> mapa.callePrincipalDestino != null, 10000));
            mapa.fabAceptar.performClick();
            // Hands the map's result code and data to main, which reacts by starting the delivery
            // form that is read next.
            shadowOf(main).receiveResult(abierto, shadowOf(mapa).getResultCode(), shadowOf(mapa).getResultIntent());

            Intent formulario = shadowOf(main).getNextStartedActivityForResult().intent;
            FormularioEntregaEncomiendaActivity entrega = Robolectric.buildActivity(FormularioEntregaEncomiendaActivity.class, formulario).setup().get();
            // The form arrives prefilled with the street the map resolved.
            assertEquals(mapa.callePrincipalDestino, entrega.txtCallePrincipal.getText().toString());
            entrega.txtReferencia.setText("Casa azul de dos pisos");
            entrega.findViewById(R.id.btnSolicitarEncomienda).performClick();
            shadowOf(main).receiveResult(formulario, shadowOf(entrega).getResultCode(), shadowOf(entrega).getResultIntent());
            // The reference typed on the form ends up as the destination reference of main's
            // request.
            assertEquals("Casa azul de dos pisos", main.getSolicitudServicio().getReferenciaDestino());

            ((EditText) main.findViewById(R.id.txtNombreDestinatario)).setText("Pedro Solis");
            ((EditText) main.findViewById(R.id.txtCelularDestinatario)).setText("0998877665");
            ((EditText) main.findViewById(R.id.txtEncomienda)).setText("Una caja pequeña con documentos");
            // Advances the main looper by 3 s of virtual time so delayed main-thread work has run
            // before the request button is pressed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            main.findViewById(R.id.btnSolicitar).performClick();
            Intent encomienda = shadowOf(main).getNextStartedActivity();
            assertEquals(MapaEncomiendaActivityImp.class.getName(), encomienda.getComponent().getClassName());
            // The request type main recorded for the delivery service chosen above.
            assertEquals(2, main.getSolicitudServicio().getTipo());
        }
    }
}
