/*
 * Checks the contact form of a client signed in by Device.signedIn. The name and e-mail fields are
 * filled from that session, an empty subject blocks sending with an error on txtMotivo, and after
 * the main looper is idled a filled form is sent to the StubBackend and the screen finishes with a
 * confirmation toast.
 */
package com.solnevel.ktxcore.modulos.contactenos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The contact form comes filled with the client's data and, with a subject and message, is sent and closes. */
@RunWith(RobolectricTestRunner.class)
public class ContactoActivityTest {

    @Test
    public void formNeedsASubjectThenSendsAndCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            Device.signedIn(context, "contacto@correo.ec", "clave123");

            ContactoActivity screen = Robolectric.buildActivity(ContactoActivity.class).setup().get();
            assertEquals("Ana Paz", screen.txtNombre.getText().toString());
            assertEquals("contacto@correo.ec", screen.txtCorreoIngresoCompleto.getText().toString());
            screen.findViewById(R.id.btnEnviarContacto).performClick();
            // The validation happens during the click, so no wait is needed before reading the
            // error; String.valueOf turns a missing error into the text null, so the comparison
            // fails instead of throwing.
            assertEquals(screen.getString(R.string.msg_validacion_ingrese_motivo), String.valueOf(screen.txtMotivo.getError()));

            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce ends on the next loop
            screen.txtMotivo.setText("Objeto olvidado");
            screen.txtMensaje.setText("Dejé mi paraguas en el taxi de esta mañana");
            screen.findViewById(R.id.btnEnviarContacto).performClick();
            // The wait ends once the screen is finishing; the toast is read only afterwards, so it
            // reflects the answer to the send.
            assertTrue(StubBackend.await(screen::isFinishing, 10000));
            assertEquals("Mensaje enviado, le responderemos pronto", ShadowToast.getTextOfLatestToast());
        }
    }
}
