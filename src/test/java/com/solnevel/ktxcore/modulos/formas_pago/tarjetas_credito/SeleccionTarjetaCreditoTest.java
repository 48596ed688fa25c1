/*
 * Runs the card vault from end to end. It starts from the payment-method list, adds a card in
 * AgregarTarjeta and chooses it, which the first time leads to the billing form. It then deletes
 * the card from AgregarTarjeta opened in edit mode. FormaPagoActivityTest opens the method list
 * and clicks its row, SeleccionDatoFacturacionTest.crear fills the billing form, and
 * ComponenteVoucherActivityTest.mostrada waits for and lays out the lists. The selection screen is
 * kept as a controller and paused and resumed after each screen it started closes, so it reads its
 * cards again.
 */
package com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.R;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.TarjetaCredito;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivityTest;
import com.solnevel.ktxcore.modulos.formas_pago.datos_facturacion.SeleccionDatoFacturacionTest;
import com.solnevel.ktxcore.modulos.formas_pago.FormaPagoActivity;
import com.solnevel.ktxcore.modulos.formas_pago.FormaPagoActivityTest;
import com.solnevel.ktxcore.modulos.formas_pago.voucher.ComponenteVoucherActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The card vault, opened from the payment-method row — add a card, choose it for the ride, delete it. */
@RunWith(RobolectricTestRunner.class)
public class SeleccionTarjetaCreditoTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void cardAddedIsListedChosenAndDeleted() throws Exception {
        try (StubBackend b = StubBackend.start(ctx)) {
            Device.ready(ctx, -0.18, -78.47);
            DatosCliente.Usuario u = Device.signedIn(ctx, "tarjetas@correo.ec", "clave123");
            FormaPagoActivity formas = FormaPagoActivityTest.formasPago(ctx, u);
            FormaPagoActivityTest.elegir(formas, "Tarjeta de crédito");
            ActivityController<SeleccionTarjetaCredito> pantalla = Robolectric.buildActivity(SeleccionTarjetaCredito.class,
                    shadowOf(formas).getNextStartedActivity()).setup();
            SeleccionTarjetaCredito seleccion = pantalla.get();
            // A new account has no saved cards.
            ComponenteVoucherActivityTest.mostrada(seleccion.recyclerTarjeta, 0);
            // The add tile starts AgregarTarjeta, which is built from the started intent.
            seleccion.contTarjeta.performClick();
            AgregarTarjeta agregar = Robolectric.buildActivity(AgregarTarjeta.class, shadowOf(seleccion).getNextStartedActivity()).setup().get();
            agregar.txtTitularTarjeta.setText("Ana Paz");
            agregar.txtNumeroTarjeta.setText("4111111111111111");
            // The expiry is typed as month/year.
            agregar.txtFechaTarjeta.setText("12/30");
            agregar.txtCVVTarjeta.setText("123");
            FavoritosActivityTest.click(agregar.findViewById(R.id.btnRegistrarTarjeta));
            assertTrue(StubBackend.await(agregar::isFinishing, 10000)); // registered: the CVV survived the token's arithmetic
            pantalla.pause().resume();
            // After the reload the list is awaited to become visible, then to hold one row.
            assertTrue(StubBackend.await(() -> seleccion.recyclerTarjeta.getVisibility() == View.VISIBLE, 10000));
            ComponenteVoucherActivityTest.mostrada(seleccion.recyclerTarjeta, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
            // This method bills the ride (factura 1): the first choice asks for billing data.
            SeleccionDatoFacturacionTest.crear(shadowOf(seleccion).getNextStartedActivity(), "Casa", "1710034065");
            // With the billing data saved, the list is read again and the same card tapped a
            // second time; now the screen returns it.
            pantalla.pause().resume();
            assertTrue(StubBackend.await(() -> seleccion.recyclerTarjeta.getVisibility() == View.VISIBLE, 10000));
            ComponenteVoucherActivityTest.mostrada(seleccion.recyclerTarjeta, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
            // The result is RESULT_OK, with the card as a Parcelable extra under tarjeta whose
            // type must be TIPO_VISA.
            assertEquals(Activity.RESULT_OK, shadowOf(seleccion).getResultCode());
            TarjetaCredito elegida = shadowOf(seleccion).getResultIntent().getParcelableExtra("tarjeta");
            assertEquals(TarjetaCredito.TIPO_VISA, elegida.getType());

            // The edit icon on the same row opens AgregarTarjeta again, this time for the saved
            // card.
            seleccion.recyclerTarjeta.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEditarTarjeta).performClick();
            AgregarTarjeta editar = Robolectric.buildActivity(AgregarTarjeta.class, shadowOf(seleccion).getNextStartedActivity()).setup().get();
            // The expiry shows as it was typed, so the form was filled from the saved card.
            assertEquals("12/30", editar.txtFechaTarjeta.getText().toString());
            // Deleting is a menu action of the edit screen; it closes the screen and shows a
            // toast.
            shadowOf(editar).clickMenuItem(R.id.menu_eliminar_tarjeta);
            assertTrue(StubBackend.await(editar::isFinishing, 10000));
            assertEquals("Tarjeta eliminada", ShadowToast.getTextOfLatestToast());
            // After the reload the vault is empty again.
            pantalla.pause().resume();
            ComponenteVoucherActivityTest.mostrada(seleccion.recyclerTarjeta, 0);
        }
    }
}
