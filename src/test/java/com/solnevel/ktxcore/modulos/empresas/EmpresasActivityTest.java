/*
 * Checks that EmpresasActivity lists "all companies" first and then the companies near the pickup
 * point, and that the chosen company reaches Main's service request and form. Reopening the list
 * confirms that the "all companies" entry is not added a second time.
 */
package com.solnevel.ktxcore.modulos.empresas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class EmpresasActivityTest {

    /** The companies near the pickup point are listed after "all companies"; the one chosen goes to the request. */
    @Test
    public void companyChosenGoesToTheRequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            MainActivity main = MainActivityTest.home(context, "empresas@correo.ec");
            // Opening the picker before Main has the companies would give a list with nothing
            // loaded, so the test waits for Main's reply first.
            StubBackend.await(() -> main.getRespuestaEmpresas() != null, 10000);
            main.findViewById(R.id.btnSeleccionarEmpresa).performClick();
            // The for-result intent is kept so the selection can be delivered back against it.
            Intent abierto = shadowOf(main).getNextStartedActivityForResult().intent;
            EmpresasActivity empresas = Robolectric.buildActivity(EmpresasActivity.class, abierto).setup().get();
            RecyclerView lista = empresas.recyclerView;
            // Measure and layout create the view holders that findViewHolderForAdapterPosition
            // needs.
            lista.measure(0, 0);
            lista.layout(0, 0, 1000, 3000);
            assertEquals(2, lista.getAdapter().getItemCount()); // all companies + Cooperativa Central, the one nearby
            // Position 1, since position 0 is the "all companies" entry.
            EmpresasAdapter.DataObjectHolder fila = (EmpresasAdapter.DataObjectHolder) lista.findViewHolderForAdapterPosition(1);
            assertEquals("Cooperativa Central", fila.tvNombreEmpresa.getText().toString());
            fila.btnSeleccionar.performClick();
            // Selecting sets the result at once, with no backend round trip.
            assertEquals(EmpresasActivity.RESULT_SELECCIONAR_EMPRESA, shadowOf(empresas).getResultCode());
            shadowOf(main).receiveResult(abierto, EmpresasActivity.RESULT_SELECCIONAR_EMPRESA, shadowOf(empresas).getResultIntent());
            // The chosen company's id, 1, is stored in Main's service request.
            assertEquals(1, main.getSolicitudServicio().getIdEmpresa());
            assertEquals("Cooperativa Central", ((TextView) main.getFormView().findViewById(R.id.tvNombreEmpresa)).getText().toString());
            // Opened again, the list still has one "all companies" entry.
            main.findViewById(R.id.btnSeleccionarEmpresa).performClick();
            EmpresasActivity otra = Robolectric.buildActivity(EmpresasActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
            // Still 2 items: the "all companies" entry appears once, not twice.
            assertEquals(2, otra.recyclerView.getAdapter().getItemCount());
        }
    }
}
