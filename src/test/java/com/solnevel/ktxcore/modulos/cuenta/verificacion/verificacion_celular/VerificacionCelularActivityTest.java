/*
 * Follows the change of a signed-in client's phone number through the whole loop. The test starts
 * at Perfil, enters a new number in VerificacionCelularActivity, and reads the verification code
 * from the latest notification in VerificacionCodeActivity. The results are then forwarded back by
 * hand: VerificacionCodeActivity's to VerificacionCelularActivity, and that screen's result to
 * Perfil. The test passes when the session's user holds the new number. Each forward uses the
 * intent that started the screen, so the order of the steps matters.
 */
package com.solnevel.ktxcore.modulos.cuenta.verificacion.verificacion_celular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.cuenta.perfil.PerfilActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Perfil -> VerificacionCelularActivity -> VerificacionCodeActivity with the code the SMS (a notification) brings. */
@RunWith(RobolectricTestRunner.class)
public class VerificacionCelularActivityTest {

    @Test
    public void smsCodeVerifiesTheNewNumberWhichTheProfileSaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(app)) {
            Device.ready(app, -0.95, -78.20);
            Device.signedIn(app, "sms@correo.ec", "clave123");
            // Perfil is opened with the action extra set to 1000, as the screen is launched for
            // this flow.
            PerfilActivity perfil = Robolectric.buildActivity(PerfilActivity.class, new Intent().putExtra("action", 1000)).setup().get();
            perfil.findViewById(R.id.ivEditarCelular).performClick();
            // The edit button starts VerificacionCelularActivity. The intent is kept because
            // Perfil's result must later be delivered against it.
            Intent aCelular = shadowOf(perfil).getNextStartedActivity();
            VerificacionCelularActivity celular = Robolectric.buildActivity(VerificacionCelularActivity.class, aCelular).setup().get();
            celular.etCelular.setText("0981112233");
            celular.fabNext.performClick();
            // Sending the number waits on the backend, so the code screen starts only after a
            // delay.
            assertTrue(StubBackend.await(() -> shadowOf(celular).peekNextStartedActivity() != null, 10000));
            Intent aCodigo = shadowOf(celular).getNextStartedActivity();
            VerificacionCodeActivity codigo = Robolectric.buildActivity(VerificacionCodeActivity.class, aCodigo).setup().get();

            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Both must hold before the code is typed: the notification brings the code, and
            // mVerificationId shows that verification has begun. Without mVerificationId the code
            // would have nothing to check against.
            assertTrue(StubBackend.await(() -> !shadowOf(nm).getAllNotifications().isEmpty() && codigo.mVerificationId != null, 10000));
            List<Notification> sms = shadowOf(nm).getAllNotifications();
            // The last notification is used, in case earlier ones were posted.
            Notification ultimo = sms.get(sms.size() - 1);
            // The title is the typed number in international form: "0981112233" drops its leading
            // 0 and gains +593, which gives "+593981112233".
            assertEquals("+593981112233", ultimo.extras.getString(Notification.EXTRA_TITLE));
            // The first six characters of the text are the code; filling the OTP view submits it.
            codigo.otpView.setOTP(ultimo.extras.getString(Notification.EXTRA_TEXT).substring(0, 6));
            // The confirmation is an androidx AlertDialog, and the check waits until the latest
            // dialog is one.
            assertTrue(StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The positive button finishes the code screen, so the test waits for that.
            assertTrue(StubBackend.await(codigo::isFinishing, 2000));
            assertEquals(Activity.RESULT_OK, shadowOf(codigo).getResultCode());

            // The code screen's OK result goes to VerificacionCelularActivity, which finishes at
            // once in response.
            shadowOf(celular).receiveResult(aCodigo, Activity.RESULT_OK, null);
            assertTrue(celular.isFinishing());
            // Perfil receives VerificacionCelularActivity's own result code and data, as the
            // framework would pass them on.
            shadowOf(perfil).receiveResult(aCelular, shadowOf(celular).getResultCode(), shadowOf(celular).getResultIntent());
            // Perfil saves the verified number, and the session shows it after the backend
            // replies.
            assertTrue(StubBackend.await(() -> "0981112233".equals(new SesionManager(app).getUser().getCelular()), 10000));
        }
    }
}
