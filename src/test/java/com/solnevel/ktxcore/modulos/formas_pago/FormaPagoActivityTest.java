/*
 * Drives the payment-method screen against the stub backend. obtenidas fetches the formas-pago
 * answer through FormaPagoRequest and blocks until its listener stores it. formasPago puts that
 * answer into the screen's intent and lays out the list. elegir then clicks a row's radio button
 * by its visible name. The card, voucher and billing tests reuse these three helpers. The test
 * needs StubBackend started and a signed-in device before formasPago, because obtenidas asks with
 * the user's id; it then follows electronic money through its dialogs to the result handed back.
 */
package com.solnevel.ktxcore.modulos.formas_pago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.R;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResposeFormasPago;
import com.solnevel.ktxcore.data.peticiones.FormaPagoRequest;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivityTest;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** The payment methods the backend offers, and electronic money activated from the list. */
@RunWith(RobolectricTestRunner.class)
public class FormaPagoActivityTest {
    /**
     * Robolectric's application context, used for the requests, the session reads and the string
     * lookups in this class.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The payment-method screen as MainActivity opens it: with the answer of formas-pago/obtener. */
    public static FormaPagoActivity formasPago(Context ctx, DatosCliente.Usuario u) throws Exception {
        // The intent carries the answer already fetched, so the screen builds its list from it
        // instead of asking again; idCiudad and room are passed as 1.
        Intent intent = new Intent(ctx, FormaPagoActivity.class).putExtra("resposeFormasPago", obtenidas(ctx, u))
                .putExtra("idCiudad", 1).putExtra("room", 1);
        // setup() runs create, start and resume, so the adapter is attached before the list is
        // measured.
        FormaPagoActivity activity = Robolectric.buildActivity(FormaPagoActivity.class, intent).setup().get();
        // Without a measure and layout pass the RecyclerView creates no row views, and
        // findViewHolderForAdapterPosition in elegir would return null.
        activity.mRecyclerView.measure(0, 0);
        activity.mRecyclerView.layout(0, 0, 1000, 3000);
        return activity;
    }

    /** The answer of formas-pago/obtener, asked as MainActivity asks it. */
    public static ResposeFormasPago obtenidas(Context ctx, DatosCliente.Usuario u) throws Exception {
        // Carries the answer from the listener to the waiting test; null means no answer has
        // arrived yet.
        AtomicReference<ResposeFormasPago> formas = new AtomicReference<>();
        new FormaPagoRequest(ctx).obtenerFormasPago(u.getId(), 0, new FormaPagoRequest.FormasPagoListener() {
            @Override public void onResponse(ResposeFormasPago response) { formas.set(response); }
            // Errors and exceptions are dropped, so a failing request only shows up as the await
            // below timing out.
            @Override public void onError(String message) { }
            @Override public void onException() { }
        });
        // Polls for up to 10000 ms for the listener to store the answer, and fails the test if
        // none comes.
        assertTrue(StubBackend.await(() -> formas.get() != null, 10000));
        return formas.get();
    }

    /**
     * Walks the positions in order and clicks the radio button of the first row whose name equals
     * nombre exactly. Rows must already be laid out, as formasPago leaves them, or a null holder
     * is dereferenced. A name that no row has fails with an AssertionError that names it.
     */
    public static void elegir(FormaPagoActivity activity, String nombre) {
        RecyclerView lista = activity.mRecyclerView;
        FormaPagoAdapter adapter = (FormaPagoAdapter) lista.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FormaPagoAdapter.ViewHolder fila = (FormaPagoAdapter.ViewHolder) lista.findViewHolderForAdapterPosition(i);
            if (fila.tvNombre.getText().toString().equals(nombre)) {
                fila.rbFormaPago.performClick();
                return;
            }
        }
        throw new AssertionError("no payment method " + nombre);
    }

    @Test
    public void electronicMoneyAsksForTheIdCardThenIsActivatedAndChosen() throws Exception {
        try (StubBackend b = StubBackend.start(ctx)) {
            Device.ready(ctx, -0.18, -78.47);
            DatosCliente.Usuario u = Device.signedIn(ctx, "pagos.dinero@correo.ec", "clave123");
            FormaPagoActivity activity = formasPago(ctx, u);
            assertEquals(6, activity.mRecyclerView.getAdapter().getItemCount()); // cash + the backend's five
            elegir(activity, "Dinero electrónico");
            // The first tap on electronic money opens an appcompat dialog that asks for the id
            // card, taken here as the latest dialog.
            AlertDialog perfil = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) perfil.findViewById(R.id.txtCedula)).setText("1710034065");
            perfil.findViewById(R.id.btnAceptar).performClick();
            // The activation question follows the profile's save (a progress dialog shows meanwhile).
            String activar = ctx.getString(R.string.str_title_activar_dinero_electronico);
            // The wait requires both the framework AlertDialog type and the activation title, so
            // any other dialog shown in between, such as the progress one, does not end it early.
            assertTrue(StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                    && activar.equals(String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle())), 10000));
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            // The activation must end with this toast before the session is read.
            assertTrue(StubBackend.await(() -> ShadowToast.showedToast("Dinero electrónico activado"), 10000));
            // After activation the stored user's getdE() reads 1.
            assertEquals(1, new SesionManager(ctx).getUser().getdE());
            // Accepting the screen hands the chosen method back to the caller as its result.
            FavoritosActivityTest.click(activity.findViewById(R.id.btnAceptar));
            assertEquals(FormaPagoActivity.RESULT_SELECCIONAR_FORMA_PAGO, shadowOf(activity).getResultCode());
            // The test expects tipoPago 2 after choosing electronic money; the -1 default makes a
            // missing extra fail.
            assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("tipoPago", -1));
        }
    }
}
