/*
 * Walks the balance screen through redeeming a code, buying a package and cancelling it, and
 * checks the shown balance after each step. aceptar is the shared step for the confirmation and
 * result dialogs: it waits for a showing AlertDialog whose message contains a text, presses its
 * positive button, then pauses briefly. SaldoActivity is reached from MainActivity's menu once the
 * purchase preference is stored. Each started intent is then built into an activity by hand.
 * ComponenteVoucherActivityTest's helpers lay out lists and hand results back between screens.
 */
package com.solnevel.ktxcore.modulos.formas_pago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnorio.appcliente.R;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivityTest;
import com.solnevel.ktxcore.modulos.formas_pago.compras_paquete.CancelarPaqueteActivity;
import com.solnevel.ktxcore.modulos.formas_pago.compras_paquete.ComprarPaqueteActivity;
import com.solnevel.ktxcore.modulos.formas_pago.compras_paquete.PaquetesPendienteActivity;
import com.solnevel.ktxcore.modulos.formas_pago.voucher.ComponenteVoucherActivityTest;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.MainActivityTest;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The balance — redeem a code, buy a package (credited at once, owed), cancel the pending package. */
@RunWith(RobolectricTestRunner.class)
public class SaldoActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Waits for the app's dialog whose message holds the text, and accepts it. */
    static void aceptar(String texto) throws InterruptedException {
        // The message is matched with contains, so callers pass a fragment; that fragment is also
        // the assertion message, naming the dialog that never showed within 10000 ms.
        assertTrue(texto, StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains(texto), 10000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A condition that is never true makes await simply wait 100 ms, giving the work started
        // by the click time to move on before the next step looks for a dialog.
        StubBackend.await(() -> false, 100);
    }

    @Test
    public void codeRedeemedPackageBoughtThenCancelled() throws Exception {
        try (StubBackend b = StubBackend.start(ctx)) {
            // Main reads the backend's cnf list with its services; cnf 53 turns the balance purchase on.
            MainActivity main = MainActivityTest.home(ctx, "saldo@correo.ec");
            // The wait gives Main's read of the cnf list time to store the purchase preference
            // before the menu is used.
            assertTrue(StubBackend.await(() -> new SesionManager(ctx).getPreferencia().isComprarSaldo(), 10000));
            // Calls the navigation listener directly, as a menu tap would; Main then starts
            // SaldoActivity, whose intent is taken on the next line.
            main.navigationItemSelected.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_saldo));
            // The controller is kept so the balance screen can be paused and resumed later, which
            // is how the test gets it to show the balance again.
            ActivityController<SaldoActivity> pantalla = Robolectric.buildActivity(SaldoActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            SaldoActivity saldo = pantalla.get();
            // A new account's balance reads 0.00 USD on the stub.
            assertTrue(StubBackend.await(() -> saldo.tvSaldo.getText().toString().equals("0.00 USD"), 10000));
            saldo.txtCodigo.setText("BIENVENIDA");
            FavoritosActivityTest.click(saldo.btnCanjear);
            // Redeeming BIENVENIDA credits 5, so the label moves from 0.00 to 5.00 USD.
            assertTrue(StubBackend.await(() -> saldo.tvSaldo.getText().toString().equals("5.00 USD"), 10000));
            assertEquals("Se acreditaron 5 USD a su saldo", ShadowToast.getTextOfLatestToast());

            FavoritosActivityTest.click(saldo.btnComprarPaquete);
            ComprarPaqueteActivity comprar = Robolectric.buildActivity(ComprarPaqueteActivity.class, shadowOf(saldo).getNextStartedActivity()).setup().get();
            // The purchase screen lists two packages; the buy button of the first is pressed.
            ComponenteVoucherActivityTest.mostrada(comprar.rvPaquete, 2).findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.btn_comprar).performClick();
            // First the confirmation question, then the notice of the result; each is accepted in
            // turn.
            aceptar("comprar el paquete");
            aceptar("Paquete comprado");
            // The purchase screen's pending button shows the 10.00 USD now owed for the package.
            assertTrue(StubBackend.await(() -> comprar.btnSaldoPendiente.getText().toString().contains("10.00 USD"), 10000));
            // The balance screen does not refresh by itself; a pause and resume makes it read the
            // balance again.
            pantalla.pause().resume();
            assertTrue(StubBackend.await(() -> saldo.tvSaldo.getText().toString().equals("16.00 USD"), 10000)); // 5 + 10 + 1 of promotion

            // The pending button opens the list of packages still owed.
            FavoritosActivityTest.click(comprar.btnSaldoPendiente);
            PaquetesPendienteActivity pendientes = Robolectric.buildActivity(PaquetesPendienteActivity.class,
                    shadowOf(comprar).getNextStartedActivity()).setup().get();
            // Exactly one package is pending, the one just bought; its cancel button is pressed.
            ComponenteVoucherActivityTest.mostrada(pendientes.rvPaquete, 1).findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.btn_cancelar).performClick();
            // The cancel screen is started for a result, so siguiente builds it from that request.
            CancelarPaqueteActivity cancelar = ComponenteVoucherActivityTest.siguiente(pendientes, CancelarPaqueteActivity.class);
            cancelar.etMensaje.setText("Compré el paquete por error");
            FavoritosActivityTest.click(cancelar.btnAceptar);
            aceptar("cancelar el paquete");
            aceptar("Paquete anulado");
            // With both dialogs accepted, the cancel screen has set RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(cancelar).getResultCode());
            // The pending list gets the cancel result the way Android would deliver it, and the
            // next line waits for it to show no rows.
            ComponenteVoucherActivityTest.devolver(pendientes, cancelar);
            ComponenteVoucherActivityTest.mostrada(pendientes.rvPaquete, 0);
            pantalla.pause().resume();
            // Cancelling takes back the package's 10 and the promotion's 1, so 16 falls to the
            // 5.00 USD from the code and nothing is owed.
            assertTrue(StubBackend.await(() -> saldo.tvSaldo.getText().toString().equals("5.00 USD")
                    && saldo.btnSaldoPendiente.getText().toString().contains("0.00 USD"), 10000));
        }
    }
}
