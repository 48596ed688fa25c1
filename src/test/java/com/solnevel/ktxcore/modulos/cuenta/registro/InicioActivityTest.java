/*
 * Runs InicioActivity end to end against StubBackend. One test checks the Facebook sign-in: an
 * email that already belongs to a client lands on MainActivity with that client's session, and an
 * unknown email opens FormNombresActivity with the names prefilled. The other test walks the
 * registration chain Nombres, Celular, Correo, Clave, Identificacion and Terminos with a friend's
 * referral code, then checks the stored session, a backend login and the friend's referral count.
 * The helpers next and open link the screens: next takes the intent a screen has just started, and
 * open checks its target and builds that screen.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


/** From Inicio: Facebook login and registration through its forms. */
@RunWith(RobolectricTestRunner.class)
public class InicioActivityTest {
    /**
     * Every helper and every new SesionManager uses this one context, so a SesionManager made
     * after a flow reads the session that the activities saved.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so both flows start with a device location set and phone-state access
     * granted.
     */
    @Before
    public void telefono() {
        Device.ready(app, -0.95, -78.20);
        // Granted on the shadow application, so the app's permission checks for reading phone
        // state succeed during the test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Waits until the activity has started another one, then consumes that intent. Peeking first
     * and taking it afterwards means a later call sees the next start, not this one again.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        // The navigation often follows a backend reply on another thread, so the started activity
        // can appear only after a delay.
        StubBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * buildActivity would build type whatever the intent says, so this assertion is what checks
     * that the flow went to the expected screen. setup() then brings the screen up to resumed and
     * visible.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Drives the Facebook stand-in's account dialog that the app's Facebook button opens. */
    private static Intent facebook(String correo, String nombre) throws InterruptedException {
        // A fresh Inicio on every call, so each sign-in starts from the first screen, whatever ran
        // before.
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        inicio.findViewById(R.id.ivFacebook).performClick();
        // The click has just shown this dialog, so it is the latest AlertDialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds the inputs: child 0 takes the email and child 1 the
        // display name.
        LinearLayout campos = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) campos.getChildAt(0)).setText(correo);
        ((EditText) campos.getChildAt(1)).setText(nombre);
        // The positive button submits the account, and Inicio then asks the backend whether that
        // email already has a client.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result is whatever Inicio opens next: Main for a known client, or the first
        // registration form otherwise.
        return next(inicio);
    }

    /** Enters a referral code in the dialog that the form's referral link opens. */
    private static void referido(FormNombresActivity nombres, String codigoReferido) {
        // The referral link opens a plain Dialog, not an AlertDialog, so it is fetched with
        // ShadowDialog and its views are found by id.
        nombres.tvCodigoReferido.performClick();
        Dialog codigo = ShadowDialog.getLatestDialog();
        ((EditText) codigo.findViewById(R.id.txtCodigoReferido)).setText(codigoReferido);
        // Accepting sends the code; what happens next depends on whether the name fields are
        // filled.
        codigo.findViewById(R.id.btnAceptar).performClick();
    }

    @Test
    public void facebookAccountOfAClientOpensMainUnknownOneOpensTheRegistrationForm() throws Exception {
        // try-with-resources closes the backend at the end of the test, even if an assertion
        // fails.
        try (StubBackend b = StubBackend.start(app)) {
            // Creates a client with this email and keeps its id, to check later that Facebook
            // restores that same client.
            int id = Device.signedIn(app, "fb@correo.ec", "clave123").getId();
            // Clearing the session means only the Facebook lookup by email can bring the client
            // back.
            new SesionManager(app).clear();
            assertEquals(MainActivity.class.getName(), facebook("fb@correo.ec", "Ana Paz").getComponent().getClassName());
            // The session after the Facebook login belongs to the client created above.
            assertEquals(id, new SesionManager(app).getUser().getId());

            // Cleared again, so the second sign-in cannot reuse the first one's session.
            new SesionManager(app).clear();
            // This email has no client, so Inicio must open the registration form instead of Main.
            FormNombresActivity form = open(FormNombresActivity.class, facebook("rosa.fb@correo.ec", "Rosa Vera"));
            // The display name "Rosa Vera" is split at the space: "Rosa" goes to the first-name
            // field and "Vera" to the last-name field.
            assertEquals("Rosa", form.txtNombre.getText().toString());
            assertEquals("Vera", form.txtApellido.getText().toString());
            // The Facebook email travels with the form's usuario, so the later forms can reuse it.
            assertEquals("rosa.fb@correo.ec", form.usuario.getCorreo());
        }
    }

    @Test
    public void registrationThroughTheFormsWithAReferralCodeCreatesAClientThatCanLogIn() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            // A friend's code (the backend gives each client one: its name's first letters and its id).
            Matcher amiga = Pattern.compile("\"id\":(\\d+)").matcher(StubBackend.post(b.url + "registrar-cliente",
                    "nombres=Marta&correo=marta@correo.ec&celular=0991111111&clave=x"));
            // find() must succeed before group(1) is read; otherwise group(1) throws.
            assertTrue(amiga.find());
            InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
            // The start button opens the first registration form, the names form.
            inicio.btnComenzar.performClick();
            FormNombresActivity nombres = open(FormNombresActivity.class, next(inicio));
            // An accepted code with no names typed: the first-name field shows its error and the form stays.
            referido(nombres, "MART" + amiga.group(1));
            // The error can appear after the code is checked with the backend, so the test waits
            // for it instead of reading it at once.
            assertTrue(StubBackend.await(() -> nombres.txtNombre.getError() != null, 10000));
            // The form opened nothing, which proves that the empty names stopped it.
            assertNull(shadowOf(nombres).peekNextStartedActivity());
            nombres.txtNombre.setText("Luis");
            nombres.txtApellido.setText("Mora");
            // The same code again, now with names typed; this time the form moves on.
            referido(nombres, "MART" + amiga.group(1));
            FormCelularActivity celular = open(FormCelularActivity.class, next(nombres));
            celular.txtCelular.setText("0987654321");
            celular.findViewById(R.id.fab).performClick();
            // Each form submits through its fab and opens the next form, so the chain is followed
            // one next() at a time.
            FormCorreoActivity correo = open(FormCorreoActivity.class, next(celular));
            // The form first offers the phone's accounts (pedirCorreo); the user dismisses the chooser and types one.
            Intent elegida = shadowOf(correo).peekNextStartedActivity();
            // The chooser intent is taken off the queue only when it was started. Otherwise
            // next(correo) would return the chooser instead of FormClaveActivity.
            if (elegida != null && elegida.getComponent().getClassName().endsWith("ChooseTypeAndAccountActivity")) {
                shadowOf(correo).getNextStartedActivity();
            }
            assertTrue(correo.correovalido("luis@empresa.online")); // a top-level domain longer than 4 letters
            correo.txtCorreo.setText("luis@correo.ec");
            correo.findViewById(R.id.fab).performClick();
            FormClaveActivity clave = open(FormClaveActivity.class, next(correo));
            clave.txtClave.setText("clave123");
            clave.findViewById(R.id.fab).performClick();
            FormIdentificacionActivity identificacion = open(FormIdentificacionActivity.class, next(clave));
            // The identification form is submitted without typing anything, and the chain still
            // moves on to the terms.
            identificacion.findViewById(R.id.fab).performClick();
            TerminosActivity terminos = open(TerminosActivity.class, next(identificacion));
            terminos.btnRegistrarme.performClick();

            // Terminos registers the client with the backend and finishes only after the reply, so
            // the test waits for isFinishing.
            assertTrue(StubBackend.await(terminos::isFinishing, 10000));
            Intent resultado = shadowOf(terminos).getResultIntent();
            // The result intent carries registroOk=true for Inicio.
            assertTrue(resultado.getBooleanExtra("registroOk", false));
            DatosCliente.Usuario usuario = new SesionManager(app).getUser();
            // The number typed in FormCelularActivity is saved in the session.
            assertEquals("0987654321", usuario.getCelular());
            // The names typed before the referral code are the client's, here and on the backend.
            assertEquals("Luis", usuario.getNombres());
            assertEquals("Mora", usuario.getApellidos());
            // The backend login takes the MD5 of the password, as the app sends it. The reply must
            // hold the new client's id followed by its names, in this exact order and format.
            assertTrue(StubBackend.post(b.url + "iniciar-session", "usuario=luis@correo.ec&clave=" + MetodosValidacion.MD5("clave123"))
                    .contains("\"id\":" + usuario.getId() + ",\"nombres\":\"Luis\",\"apellidos\":\"Mora\""));
            // TerminosActivity redeemed the friend's code for the new client.
            assertTrue(StubBackend.post(b.url + "referidos/listar-codigos", "idCliente=" + amiga.group(1)).contains("Conseguiste 1 referido"));
            // The forms hand the result back to Inicio, which opens the home.
            shadowOf(inicio).receiveResult(new Intent(inicio, FormNombresActivity.class), Activity.RESULT_OK, resultado);
            // Given the forms' OK result, Inicio starts MainActivity.
            assertEquals(MainActivity.class.getName(), next(inicio).getComponent().getClassName());
        }
    }

}
