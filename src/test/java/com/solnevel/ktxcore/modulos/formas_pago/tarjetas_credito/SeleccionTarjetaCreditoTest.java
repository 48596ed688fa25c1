package com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.R;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.TarjetaCredito;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivityTest;
import com.solnevel.ktxcore.modulos.formas_pago.voucher.ComponenteVoucherActivityTest;
import com.solnevel.ktxcore.sdk.Constantes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J36: the card vault — add a card, choose it for the ride, delete it. */
@RunWith(RobolectricTestRunner.class)
public class SeleccionTarjetaCreditoTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void cardAddedIsListedChosenAndDeleted() throws Exception {
        String seguro = Constantes.urlProduccionSeguro;
        try (StubBackend b = StubBackend.start(ctx)) {
            // CreditCardRequest's server is UrlConfig.getUrlSeguro(), a Constantes field with no stored setting:
            // the public static field is pointed at the backend, as the admin screen does with Constantes.urlServer.
            Constantes.urlProduccionSeguro = b.url;
            Device.ready(ctx, -0.18, -78.47);
            Device.signedIn(ctx, "tarjetas@correo.ec", "clave123");
            ActivityController<SeleccionTarjetaCredito> pantalla = Robolectric.buildActivity(SeleccionTarjetaCredito.class).setup();
            SeleccionTarjetaCredito seleccion = pantalla.get();
            ComponenteVoucherActivityTest.mostrada(seleccion.recyclerTarjeta, 0);
            seleccion.contTarjeta.performClick();
            AgregarTarjeta agregar = Robolectric.buildActivity(AgregarTarjeta.class, shadowOf(seleccion).getNextStartedActivity()).setup().get();
            agregar.txtTitularTarjeta.setText("Ana Paz");
            agregar.txtNumeroTarjeta.setText("4111111111111111");
            agregar.txtFechaTarjeta.setText("12/30");
            agregar.txtCVVTarjeta.setText("123");
            FavoritosActivityTest.click(agregar.findViewById(R.id.btnRegistrarTarjeta));
            assertTrue(StubBackend.await(agregar::isFinishing, 10000)); // registered: the CVV survived the token's arithmetic
            pantalla.pause().resume();
            ComponenteVoucherActivityTest.mostrada(seleccion.recyclerTarjeta, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(seleccion).getResultCode());
            TarjetaCredito elegida = shadowOf(seleccion).getResultIntent().getParcelableExtra("tarjeta");
            assertEquals(TarjetaCredito.TIPO_VISA, elegida.getType());

            seleccion.recyclerTarjeta.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEditarTarjeta).performClick();
            AgregarTarjeta editar = Robolectric.buildActivity(AgregarTarjeta.class, shadowOf(seleccion).getNextStartedActivity()).setup().get();
            assertEquals("12/30", editar.txtFechaTarjeta.getText().toString());
            shadowOf(editar).clickMenuItem(R.id.menu_eliminar_tarjeta);
            assertTrue(StubBackend.await(editar::isFinishing, 10000));
            assertEquals("Tarjeta eliminada", ShadowToast.getTextOfLatestToast());
            pantalla.pause().resume();
            ComponenteVoucherActivityTest.mostrada(seleccion.recyclerTarjeta, 0);
        } finally {
            Constantes.urlProduccionSeguro = seguro;
        }
    }
}
