/*
 * Pays a ride with company credit through a chain of screens, each started for a result, and holds
 * helpers the other payment tests share. mostrada waits until a list's adapter holds an exact row
 * count and lays the list out so its rows have views. siguiente builds the screen an activity
 * asked a result from, after checking its class. devolver passes a finished screen's result code
 * and intent to the screen that started it. The test goes from payment methods to companies, the
 * note and the place pickers and back, then reads the extras the method screen returns.
 */
package com.solnevel.ktxcore.modulos.formas_pago.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.R;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivityTest;
import com.solnevel.ktxcore.modulos.formas_pago.FormaPagoActivity;
import com.solnevel.ktxcore.modulos.formas_pago.FormaPagoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Paying with the company's credit — pick the company, write the note, origin and destination, extra data. */
@RunWith(RobolectricTestRunner.class)
public class ComponenteVoucherActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    public static RecyclerView mostrada(RecyclerView lista, int filas) throws InterruptedException {
        // The count must match exactly, not as a minimum: asking for 0 passes only once the
        // adapter exists and is empty.
        assertTrue(StubBackend.await(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == filas, 10000));
        // Measure and layout create the row views; without them findViewHolderForAdapterPosition
        // returns null.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 3000);
        return lista;
    }

    /** Starts the screen the activity asked a result from, as Android does. */
    public static <T extends Activity> T siguiente(Activity de, Class<T> pantalla) {
        ShadowActivity.IntentForResult pedido = shadowOf(de).getNextStartedActivityForResult();
        // Fails at once if the activity asked for a different screen than the one expected.
        assertEquals(pantalla.getName(), pedido.intent.getComponent().getClassName());
        return Robolectric.buildActivity(pantalla, pedido.intent).setup().get();
    }

    /** Hands the finished screen's result back to the one that started it. */
    public static void devolver(Activity a, Activity de) {
        // The request intent is rebuilt from the finished screen's class so Robolectric can match
        // it to the earlier startActivityForResult and deliver onActivityResult with that request
        // code.
        shadowOf(a).receiveResult(new Intent(a, de.getClass()), shadowOf(de).getResultCode(), shadowOf(de).getResultIntent());
    }

    /**
     * Opens the origin or destination picker by its button id and narrows its three places to one
     * with the search text. It picks that place, hands the result back to the note, and returns
     * the picked name.
     */
    private String lugar(NotaVoucherActivity nota, int boton, String buscar) throws InterruptedException {
        FavoritosActivityTest.click(nota.findViewById(boton));
        SeleccionLugarVoucherActivity lugares = siguiente(nota, SeleccionLugarVoucherActivity.class);
        // The picker starts with three places; the search text must leave exactly one.
        mostrada(lugares.recyclerView, 3);
        lugares.editBuscador.setText(buscar);
        mostrada(lugares.recyclerView, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The note screen gets the choice before the picker's result is read for the assertion.
        devolver(nota, lugares);
        return shadowOf(lugares).getResultIntent().getStringExtra("lugar");
    }

    @Test
    public void companyCreditWithNotePlacesAndExtraDataBecomesThePaymentMethod() throws Exception {
        try (StubBackend b = StubBackend.start(ctx)) {
            Device.ready(ctx, -0.18, -78.47);
            DatosCliente.Usuario u = Device.signedIn(ctx, "voucher@correo.ec", "clave123");
            FormaPagoActivity formas = FormaPagoActivityTest.formasPago(ctx, u);
            FormaPagoActivityTest.elegir(formas, "Voucher");
            ComponenteVoucherActivity empresas = siguiente(formas, ComponenteVoucherActivity.class);
            // The stub offers a single company; tapping it opens the note screen.
            mostrada(empresas.recyclerView, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
            NotaVoucherActivity nota = siguiente(empresas, NotaVoucherActivity.class);
            assertEquals("Empresa Demo S.A.", nota.tvEmpresa.getText().toString());
            nota.txtRazonVoucher.setText("Visita a cliente");
            assertEquals("Torre Norte", lugar(nota, R.id.btnSeleccionarOrigen, "torre"));
            assertEquals("Bodega Sur", lugar(nota, R.id.btnSeleccionarDestino, "bodega"));
            ((EditText) mostrada(nota.rvFormularioVoucher, 1).findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.et_item_formulario)).setText("Ventas01");
            // The single extra-data field is filled before accepting; it comes back as the
            // opcional JSON checked at the end.
            FavoritosActivityTest.click(nota.btnAceptar);
            // The note's result must reach the company screen before that screen can finish.
            devolver(empresas, nota);
            assertTrue(StubBackend.await(empresas::isFinishing, 10000)); // the credit was checked with the backend
            // The company screen's result in turn reaches the method screen, which then sets its
            // own result.
            devolver(formas, empresas);
            Intent pago = shadowOf(formas).getResultIntent();
            assertEquals(FormaPagoActivity.RESULT_SELECCIONAR_FORMA_PAGO, shadowOf(formas).getResultCode());
            // The 0 default makes a missing idCredito fail.
            assertEquals(701, pago.getIntExtra("idCredito", 0));
            assertEquals("Visita a cliente", pago.getStringExtra("nota"));
            assertEquals("Torre Norte", pago.getStringExtra("origen"));
            assertEquals("{\"centroCosto\":\"Ventas01\"}", pago.getStringExtra("opcional"));
        }
    }
}
