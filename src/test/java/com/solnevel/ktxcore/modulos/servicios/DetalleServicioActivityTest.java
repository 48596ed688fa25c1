/*
 * Exercises two screens reached from MainActivity's service form against a StubBackend. The
 * description icon opens DetalleServicioActivity, which waits for the service's title and text
 * from the server. The extras button opens ServiciosAdicionalesActicity after two paid extras are
 * written to the backend's settings for service 1. One extra is chosen and accepted. The test
 * returns the result to Main by hand and checks that the request holds that extra and its label.
 */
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
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivityTest;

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
            // A fresh main screen for this client; the settings written next shape the extras
            // list.
            MainActivity main = MainActivityTest.home(context, "extras@correo.ec");
            // A name with brackets of its own before the price.
            MapaTaxiActivityTest.put(b.url + "_stub/settings", "{\"serviciosAdicionales\":{\"1\":[{\"iC\":11,\"n\":\"Parrilla\",\"i\":\"parrilla.png\",\"t\":1,\"cant\":1,\"precio\":0.5},"
                    + "{\"iC\":12,\"n\":\"Mascota (pequeña)\",\"i\":\"mascota.png\",\"t\":1,\"cant\":1,\"precio\":1}]}}");
            // The detail screen is built from the intent this tap records.
            main.getFormView().ivDescripcionServicio.performClick();
            DetalleServicioActivity detalle = Robolectric.buildActivity(DetalleServicioActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            // The title is blank until the server answers, so its length is awaited before any
            // text is compared.
            assertTrue(StubBackend.await(() -> detalle.txtTitulo.getText().length() > 0, 10000));
            assertEquals("Taxi", detalle.txtTitulo.getText().toString());
            assertEquals("Pida un taxi y siga su llegada en el mapa.", detalle.txtDetalle.getText().toString());

            main.getFormView().findViewById(R.id.btnServiciosAdicionales).performClick();
            // Started for a result; the intent is kept to pair with receiveResult below.
            Intent abierto = shadowOf(main).getNextStartedActivityForResult().intent;
            ServiciosAdicionalesActicity extras = Robolectric.buildActivity(ServiciosAdicionalesActicity.class, abierto).setup().get();
            // The adapter stays null until the extras arrive from the server.
            assertTrue(StubBackend.await(() -> extras.servicioCategoriaAdapter != null, 10000));
            // measure and layout create the rows so position 0 has a view holder to click.
            extras.recyclerView.measure(0, 0);
            extras.recyclerView.layout(0, 0, 1000, 3000);
            // Both extras written to the settings are listed, in the order sent.
            assertEquals(2, extras.servicioCategoriaAdapter.getItemCount());
            // The stored name keeps its own brackets and ends with a space.
            assertEquals("Mascota (pequeña) ", extras.servicioCategoriaAdapter.mDataset.get(1).getN());
            // The price 1 in the settings reads back as 1.0, compared with zero tolerance.
            assertEquals(1.0, extras.servicioCategoriaAdapter.mDataset.get(1).getPrecio(), 0);
            ((ServicioCategoriaAdapter.DataObjectHolder) extras.recyclerView.findViewHolderForAdapterPosition(0)).llServicioAdicional.performClick();
            // Accept sets the result with the chosen extra; the next line hands it to Main.
            extras.findViewById(R.id.btnAceptar).performClick();
            shadowOf(main).receiveResult(abierto, shadowOf(extras).getResultCode(), shadowOf(extras).getResultIntent());
            // The result code is checked after hand-off; Main has already been given it whatever
            // it was.
            assertEquals(Activity.RESULT_OK, shadowOf(extras).getResultCode());
            assertEquals(1, main.getSolicitudServicio().getServiciosAdicionales().size());
            // Quantity 1, the name and price 0.5 make "1 Parrilla $.50", with no zero before the
            // point.
            assertEquals("1 Parrilla $.50", main.getSolicitudServicio().getCantiadesProductos());
        }
    }
}
