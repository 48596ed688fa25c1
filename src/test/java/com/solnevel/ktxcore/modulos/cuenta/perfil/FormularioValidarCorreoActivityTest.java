/*
 * Covers two e-mail verification paths for a client on a phone prepared before each test. In the
 * first, a first-time account opens the form, changes its address, and the form finishes with
 * RESULT_VALIDAR_CUENTA; once Device.abrirEnlaceDeValidacion follows the mailed link, a new form
 * finds the account validated and closes without input. In the second, VerificacionEmailActivity
 * sends the verification through the sign-in service, which shows up as an alert dialog and a
 * notification titled with the new address.
 */
package com.solnevel.ktxcore.modulos.cuenta.perfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.cuenta.verificacion.verificacion_email.VerificacionEmailActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E-mail verification through the backend's mail link (FormularioValidarCorreo) and through the sign-in service (VerificacionEmail). */
@RunWith(RobolectricTestRunner.class)
public class FormularioValidarCorreoActivityTest {
    /**
     * The same Application backs every screen and SesionManager within a test, so the session
     * stored by one screen is what the next one reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so both scenarios start with the device prepared at the same
     * coordinates.
     */
    @Before
    public void telefono() {
        Device.ready(app, -0.95, -78.20);
    }

    @Test
    public void changedAddressGetsALinkAndOpeningItValidatesTheAccount() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            Device.signedInFirstTime(app, "antes@correo.ec", "clave123");
            FormularioValidarCorreoActivity form = Robolectric.buildActivity(FormularioValidarCorreoActivity.class).setup().get();
            // The toast shows the form asked the backend and found the address unvalidated; the
            // next check confirms the form then stays open for editing.
            assertTrue(StubBackend.await(() -> "Su correo aún no ha sido validado".equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertFalse(form.isFinishing());
            form.txtCorreo.setText("despues@correo.ec");
            form.findViewById(R.id.btnEnviarMail).performClick();
            assertTrue(StubBackend.await(form::isFinishing, 10000));
            assertEquals(FormularioValidarCorreoActivity.RESULT_VALIDAR_CUENTA, shadowOf(form).getResultCode());
            // The new address is already stored in the session when the form finishes, before any
            // validation has happened.
            assertEquals("despues@correo.ec", new SesionManager(app).getUser().getCorreo());

            // The page returned by the link must mention validation; only after that is a second
            // form built, and it finishes on its own because the backend now reports the address
            // as validated.
            assertTrue(Device.abrirEnlaceDeValidacion(app, "despues@correo.ec").contains("validado"));
            FormularioValidarCorreoActivity otra = Robolectric.buildActivity(FormularioValidarCorreoActivity.class).setup().get();
            assertTrue(StubBackend.await(otra::isFinishing, 10000));
            // The stored user carries 1 once the second form has refreshed it from the backend.
            assertEquals(1, new SesionManager(app).getUser().getIsMailValidado());
        }
    }

    @Test
    public void signInServiceMailsTheVerificationToTheNewAddress() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            Device.signedIn(app, "firebase@correo.ec", "clave123");
            VerificacionEmailActivity email = Robolectric.buildActivity(VerificacionEmailActivity.class).setup().get();
            // The signed-in user is set asynchronously; the wait's result is not asserted, so the
            // click below runs even if it timed out.
            StubBackend.await(() -> email.firebaseAuth.getCurrentUser() != null, 5000);
            email.etCorreo.setText("verificar@correo.ec");
            email.fabNext.performClick();
            assertTrue(StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000));
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The most recently posted notification is the one checked, as earlier ones may also
            // be present.
            Notification correo = shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
            assertEquals("verificar@correo.ec", correo.extras.getString(Notification.EXTRA_TITLE));
        }
    }

}
