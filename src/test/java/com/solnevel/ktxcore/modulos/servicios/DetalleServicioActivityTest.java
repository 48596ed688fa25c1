package com.solnevel.ktxcore.modulos.servicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetalleServicioActivityTest {

    /** The service's details come from the backend; an extra service chosen goes to the request. */
    @Test
    public void serviceDetailsAndExtraServiceChosen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            MainActivity main = MainActivityTest.home(context, "extras@correo.ec");
            main.getFormView().ivDescripcionServicio.performClick();
            DetalleServicioActivity detalle = Robolectric.buildActivity(DetalleServicioActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            assertTrue(StubBackend.await(() -> detalle.txtTitulo.getText().length() > 0, 10000));
            assertEquals("Taxi", detalle.txtTitulo.getText().toString());
            assertEquals("Pida un taxi y siga su llegada en el mapa.", detalle.txtDetalle.getText().toString());

            main.getFormView().findViewById(R.id.btnServiciosAdicionales).performClick();
            Intent abierto = shadowOf(main).getNextStartedActivityForResult().intent;
            ServiciosAdicionalesActicity extras = Robolectric.buildActivity(ServiciosAdicionalesActicity.class, abierto).setup().get();
            assertTrue(StubBackend.await(() -> extras.servicioCategoriaAdapter != null, 10000));
            extras.recyclerView.measure(0, 0);
            extras.recyclerView.layout(0, 0, 1000, 3000);
            assertEquals(2, extras.servicioCategoriaAdapter.getItemCount());
            ((ServicioCategoriaAdapter.DataObjectHolder) extras.recyclerView.findViewHolderForAdapterPosition(0)).llServicioAdicional.performClick();
            extras.findViewById(R.id.btnAceptar).performClick();
            shadowOf(main).receiveResult(abierto, shadowOf(extras).getResultCode(), shadowOf(extras).getResultIntent());
            assertEquals(Activity.RESULT_OK, shadowOf(extras).getResultCode());
            assertEquals(1, main.getSolicitudServicio().getServiciosAdicionales().size());
            assertEquals("1 Parrilla $.50", main.getSolicitudServicio().getCantiadesProductos());
        }
    }
}
