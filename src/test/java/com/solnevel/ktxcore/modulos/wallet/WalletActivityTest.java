/*
 * Opens the wallet the way the drawer does, passing the payment methods fetched through
 * FormaPagoActivityTest.obtenidas plus the room, city and title extras. The list must show five
 * rows. Clicking the row at position 2, named Saldo, must start SaldoActivity carrying idCiudad 1.
 * Clicking position 0 must start the voucher list; built from that intent, the voucher list has
 * canClick false and starts nothing when its single row is clicked.
 */
package com.solnevel.ktxcore.modulos.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.modulos.formas_pago.FormaPagoActivityTest;
import com.solnevel.ktxcore.modulos.formas_pago.SaldoActivity;
import com.solnevel.ktxcore.modulos.formas_pago.voucher.ComponenteVoucherActivity;
import com.solnevel.ktxcore.modulos.formas_pago.voucher.ComponenteVoucherActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet lists the backend's payment methods and opens each one's own screen; the voucher only to look at. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    /**
     * Robolectric creates a new application for each test, so this context belongs to the test
     * that is running.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void walletOpensTheBalanceAndAViewOnlyVoucherList() throws Exception {
        try (StubBackend b = StubBackend.start(ctx)) {
            Device.ready(ctx, -0.18, -78.47);
            DatosCliente.Usuario u = Device.signedIn(ctx, "billetera@correo.ec", "clave123");
            // As the drawer's "Billetera" item opens it (NavigationItemSelectedImpl).
            Intent alWallet = new Intent(ctx, WalletActivity.class).putExtra("resposeFormasPago", FormaPagoActivityTest.obtenidas(ctx, u))
                    .putExtra("room", 1).putExtra("idCiudad", 1).putExtra("title", "Billetera");
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, alWallet).setup().get();
            // Called with the expected count of 5 before any view holder is read, because
            // findViewHolderForAdapterPosition returns null for rows that have not been laid out.
            ComponenteVoucherActivityTest.mostrada(wallet.mRecyclerView, 5);
            WalletAdapter.ViewHolder saldo = (WalletAdapter.ViewHolder) wallet.mRecyclerView.findViewHolderForAdapterPosition(2);
            assertEquals("Saldo", saldo.tvNombre.getText().toString());
            saldo.itemView.performClick();
            Intent alSaldo = shadowOf(wallet).getNextStartedActivity();
            assertEquals(SaldoActivity.class.getName(), alSaldo.getComponent().getClassName());
            // idCiudad must be passed on from the wallet's own extra; a result of 0, the default
            // given here, would mean the extra was missing.
            assertEquals(1, alSaldo.getIntExtra("idCiudad", 0));

            wallet.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick(); // Voucher
            ComponenteVoucherActivity vouchers = Robolectric.buildActivity(ComponenteVoucherActivity.class,
                    shadowOf(wallet).getNextStartedActivity()).setup().get();
            assertFalse(vouchers.canClick);
            ComponenteVoucherActivityTest.mostrada(vouchers.recyclerView, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
            // A null next intent shows that the view-only list ignored the click.
            assertNull(shadowOf(vouchers).getNextStartedActivity());
        }
    }
}
