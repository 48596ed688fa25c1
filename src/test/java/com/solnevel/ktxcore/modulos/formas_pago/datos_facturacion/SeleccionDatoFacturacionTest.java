/*
 * Creates, edits and changes the default of billing data through the selection screen and its
 * create and edit forms, then reads the stored records from the stub backend. The public crear
 * accepts any intent that opens the creation form, so other flows that ask for billing data can
 * reuse it; the private overload gets that intent by tapping the add tile first. aceptarRespuesta
 * ends both forms: it waits for the reply dialog, accepts it and waits for the form to finish.
 * After a form closes, the selection screen is paused and resumed so its list is read again before
 * the rows are counted.
 */
package com.solnevel.ktxcore.modulos.formas_pago.datos_facturacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.R;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivityTest;
import com.solnevel.ktxcore.modulos.formas_pago.voucher.ComponenteVoucherActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Billing data — create (the first one is the default), edit, and choose another one as the default. */
@RunWith(RobolectricTestRunner.class)
public class SeleccionDatoFacturacionTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Waits for the app's "Información" answer and accepts it, which closes the form. */
    private static void aceptarRespuesta(Activity form) throws InterruptedException {
        // Only the type of the dialog and whether it is showing are checked, not its text.
        assertTrue(StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for isFinishing confirms that accepting the reply closed the form.
        assertTrue(StubBackend.await(form::isFinishing, 10000));
    }

    /**
     * Taps the add tile on the selection screen, then fills and saves the form it started.
     */
    private void crear(SeleccionDatoFacturacion seleccion, String alias, String cedula) throws InterruptedException {
        FavoritosActivityTest.click(seleccion.contTarjeta);
        crear(shadowOf(seleccion).getNextStartedActivity(), alias, cedula);
    }

    /** Fills and saves the billing form that the intent opens. */
    public static void crear(Intent formulario, String alias, String cedula) throws InterruptedException {
        CrearDatoFacturacion crear = Robolectric.buildActivity(CrearDatoFacturacion.class, formulario).setup().get();
        crear.etAlias.setText(alias);
        crear.etDocumento.setText(cedula);
        crear.etDireccion.setText("Av. Central 123");
        crear.opCedula.setChecked(true);
        FavoritosActivityTest.click(crear.findViewById(R.id.btn_crear));
        aceptarRespuesta(crear);
    }

    @Test
    public void billingDataIsCreatedEditedAndMadeTheDefault() throws Exception {
        try (StubBackend b = StubBackend.start(ctx)) {
            Device.ready(ctx, -0.18, -78.47);
            DatosCliente.Usuario u = Device.signedIn(ctx, "facturas@correo.ec", "clave123");
            ActivityController<SeleccionDatoFacturacion> pantalla = Robolectric.buildActivity(SeleccionDatoFacturacion.class).setup();
            SeleccionDatoFacturacion seleccion = pantalla.get();
            // A new account has no billing data yet.
            ComponenteVoucherActivityTest.mostrada(seleccion.rvDatoFacturacion, 0);
            crear(seleccion, "Casa", "1710034065");
            // Makes the selection screen read its list again now that the form is closed.
            pantalla.pause().resume();
            // The only record's edit link opens the edit form for it.
            ComponenteVoucherActivityTest.mostrada(seleccion.rvDatoFacturacion, 1).findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.tv_editar).performClick();
            EditarDatoFacturacion editar = Robolectric.buildActivity(EditarDatoFacturacion.class, shadowOf(seleccion).getNextStartedActivity()).setup().get();
            // The edit form opens filled with the saved document.
            assertEquals("1710034065", editar.etDocumento.getText().toString());
            editar.etDireccion.setText("Calle Sucre 45");
            FavoritosActivityTest.click(editar.btnEditar);
            aceptarRespuesta(editar);
            // As the second record, Oficina is not the default when it is created.
            crear(seleccion, "Oficina", "0102030400");
            pantalla.pause().resume();
            // Tapping the second row makes Oficina the default and closes the screen with
            // RESULT_OK.
            ComponenteVoucherActivityTest.mostrada(seleccion.rvDatoFacturacion, 2).findViewHolderForAdapterPosition(1).itemView
                    .findViewById(R.id.ll_item_dato_facturacion).performClick();
            assertTrue(StubBackend.await(seleccion::isFinishing, 10000));
            assertEquals(Activity.RESULT_OK, shadowOf(seleccion).getResultCode());
            // Reads the records from the stub directly, without going through the app.
            String datos = FavoritosActivityTest.get(b, "factura/listar?idCliente=" + u.getId(), "POST");
            // Casa must come first with predeterminado 0 and the edited address, and Oficina after
            // it with predeterminado 1, which shows the default moved from the first record to the
            // second.
            assertTrue(datos, datos.matches(".*\"predeterminado\":0,\"alias\":\"Casa\".*\"direccion\":\"Calle Sucre 45\".*"
                    + "\"predeterminado\":1,\"alias\":\"Oficina\".*"));
        }
    }
}
