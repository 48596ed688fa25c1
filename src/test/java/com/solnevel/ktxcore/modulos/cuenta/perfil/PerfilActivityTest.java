/*
 * Runs the account screens of a client created by Device.signedIn against a StubBackend, one
 * scenario per test. Where it matters, each result is checked twice: in what SesionManager keeps
 * on the phone and in what the backend returns to a fresh login through the login helper. perfil
 * builds PerfilActivity with the action extra 1000, vincularFacebook fills the Facebook sign-in
 * dialog that loginButton opens, Galeria answers the media query behind the gallery pick, and
 * bytes fetches a file from the backend so an upload can be detected.
 */
package com.solnevel.ktxcore.modulos.cuenta.perfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.login.LoginManager;
import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.cuenta.login.LoginActivity;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import java.net.URL;
import java.util.Arrays;

/** Account screens of a signed-in client: recover, change password, profile edit (names, photo, Facebook link), PIN, logout. */
@RunWith(RobolectricTestRunner.class)
public class PerfilActivityTest {
    /**
     * Shared by the method run before each test and by every test, so all screens and
     * SesionManager instances see one application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void telefono() {
        // Each test starts from a prepared phone, and READ_PHONE_STATE is granted because
        // Robolectric otherwise reports it as denied.
        Device.ready(app, -0.95, -78.20);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static PerfilActivity perfil() {
        // Every profile screen is built with action 1000 and fully set up, so its fields are
        // already filled from the session when it is returned.
        return Robolectric.buildActivity(PerfilActivity.class, new Intent().putExtra("action", 1000)).setup().get();
    }

    /** Opens the profile and signs in to Facebook with its button as this account, which links it. */
    private static PerfilActivity vincularFacebook(String cuentaFacebook) {
        PerfilActivity perfil = perfil();
        perfil.loginButton.performClick();
        // The Facebook sign-in shows an AlertDialog whose view is a LinearLayout with the account
        // field at index 0 and the display name at index 1; pressing the positive button completes
        // the sign-in, which the profile then handles as a link request.
        android.app.AlertDialog cuenta = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout campos = (LinearLayout) shadowOf(cuenta).getView();
        ((EditText) campos.getChildAt(0)).setText(cuentaFacebook);
        ((EditText) campos.getChildAt(1)).setText("Ana Paz");
        cuenta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return perfil;
    }

    /** The backend's answer to a login with these credentials. */
    private static String login(StubBackend b, String usuario, String clave) {
        // The password is sent as its MD5 hash, and the raw answer is returned so callers can look
        // for JSON fields as substrings.
        return StubBackend.post(b.url + "iniciar-session", "usuario=" + usuario + "&clave=" + MetodosValidacion.MD5(clave));
    }

    @Test
    public void recoverPasswordFromLoginSendsATemporaryOne() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            Device.signedIn(app, "olvido@correo.ec", "clave123");
            // Creating the account and then clearing the session leaves a user the backend knows
            // while the phone is signed out, which is the state the login screen starts from.
            new SesionManager(app).clear();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.btnRecuperarClave).performClick();
            RecuperarClaveActivity recuperar = Robolectric.buildActivity(RecuperarClaveActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup().get();
            recuperar.txtCorreo.setText("olvido@correo.ec");
            recuperar.findViewById(R.id.btnEnviar).performClick();
            // The AlertDialog appears once the backend answers, and its message ends with the
            // temporary password.
            assertTrue(StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000));
            TextView mensaje = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            // The greedy pattern removes everything up to the last colon and space; for a message
            // "Clave temporal: x1y2" only x1y2 remains.
            String temporal = mensaje.getText().toString().replaceAll(".*: ", "");
            // The mails the backend recorded for that recipient must contain the same password;
            // the dialog text serves as the failure message.
            assertTrue(mensaje.getText().toString(), StubBackend.get(b.url + "_stub/correos?para=olvido@correo.ec").contains(temporal));
            // The temporary password must work for a login, and the answer must flag the password
            // as temporary.
            assertTrue(login(b, "olvido@correo.ec", temporal).contains("\"estadoClaveTemporal\":true"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Accepting the dialog must close the recovery screen within 2000 ms.
            assertTrue(StubBackend.await(recuperar::isFinishing, 2000));
        }
    }

    @Test
    public void temporaryPasswordIsChangedOnTheForcedScreenAndAgainFromProfile() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            Device.signedIn(app, "cambio@correo.ec", "clave123");
            // isSplash set to true opens the screen as the forced change after sign-in, which goes
            // on to MainActivity once the new password is saved.
            CambiarClaveActivity forzado = Robolectric.buildActivity(CambiarClaveActivity.class,
                    new Intent().putExtra("isSplash", true)).setup().get();
            forzado.txtClave.setText("nueva456");
            forzado.findViewById(R.id.btnAceptar).performClick();
            assertTrue(StubBackend.await(() -> shadowOf(forzado).peekNextStartedActivity() != null, 10000));
            assertEquals(MainActivity.class.getName(), shadowOf(forzado).getNextStartedActivity().getComponent().getClassName());
            assertFalse(new SesionManager(app).getUser().isEstadoClaveTemporal());
            // The backend must accept the new password, and the temporary flag is already cleared
            // on the phone.
            assertTrue(login(b, "cambio@correo.ec", "nueva456").contains("\"en\":1"));

            PerfilActivity perfil = perfil();
            perfil.findViewById(R.id.cardEditarClave).performClick();
            // cardEditarClave opens a dialog rather than another activity, so the password fields
            // are looked up inside the dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.txt_contrasena)).setText("otra789");
            ((EditText) dialog.findViewById(R.id.txt_verificarContrasena)).setText("otra789");
            dialog.findViewById(R.id.btnGuardarClave).performClick();
            // The dialog's dismissal is the only sign of completion watched here, and the login on
            // the next line then proves the backend stored the password.
            assertTrue(StubBackend.await(() -> !dialog.isShowing(), 10000));
            assertTrue(login(b, "cambio@correo.ec", "otra789").contains("\"en\":1"));
        }
    }

    @Test
    public void editedNamesAreSavedOnTheServerAndOnThePhone() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            Device.signedIn(app, "perfil@correo.ec", "clave123");
            PerfilActivity perfil = perfil();
            assertEquals("perfil@correo.ec", perfil.txtCorreo.getText().toString());
            perfil.txtNombres.setText("Marta");
            perfil.txtApellidos.setText("Ruiz");
            perfil.findViewById(R.id.btnGuardarCambios).performClick();
            // The phone's copy of the user changes asynchronously, so the wait polls the stored
            // user.
            assertTrue(StubBackend.await(() -> "Marta".equals(new SesionManager(app).getUser().getNombres()), 10000));
            String usuario = login(b, "perfil@correo.ec", "clave123");
            // The login answer doubles as the failure message, so a mismatch shows what the
            // backend holds.
            assertTrue(usuario, usuario.contains("\"nombres\":\"Marta\"") && usuario.contains("\"apellidos\":\"Ruiz\""));
        }
    }

    @Test
    public void photoPickedFromTheGalleryIsUploadedAndNamedInTheProfile() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            Device.signedIn(app, "foto@correo.ec", "clave123");
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            // A real 120x90 PNG on disk gives both the provider path and the resolver stream
            // something to read, and its file name is the one expected back in the profile's image
            // field.
            File foto = new File(app.getCacheDir(), "retrato_j8.png");
            try (FileOutputStream os = new FileOutputStream(foto)) {
                Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            // The gallery: a media provider that knows where the picked picture is.
            Galeria.ruta = foto.getAbsolutePath();
            Robolectric.buildContentProvider(Galeria.class).create("media");
            Uri elegida = Uri.parse("content://media/internal/images/media/8");
            // The resolver also serves the file's bytes for that URI, for code that opens a stream
            // instead of querying the path.
            shadowOf(app.getContentResolver()).registerInputStream(elegida, new FileInputStream(foto));

            // These bytes are the baseline; bytes returns an empty array on any failure, so a file
            // the backend lacks compares as empty instead of throwing.
            byte[] antes = bytes(b.url + "retrato_j8.png");
            PerfilActivity perfil = perfil();
            perfil.findViewById(R.id.ivRegistro).performClick();
            Intent galeria = shadowOf(perfil).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, galeria.getAction());
            // The pick is delivered as a RESULT_OK result carrying the chosen URI, as a gallery
            // would return it.
            shadowOf(perfil).receiveResult(galeria, Activity.RESULT_OK, new Intent().setData(elegida));
            // The backend serves what it stored under that name instead of the placeholder it served before.
            assertTrue(StubBackend.await(() -> !Arrays.equals(antes, bytes(b.url + "retrato_j8.png")), 10000));
            // Saving the profile after the upload is what records the file name with the account,
            // checked through the next login.
            perfil.findViewById(R.id.btnGuardarCambios).performClick();
            assertTrue(StubBackend.await(() -> login(b, "foto@correo.ec", "clave123").contains("\"image\":\"retrato_j8.png\""), 10000));
        }
    }

    /** The phone's media store for the gallery pick: the picked picture's row with its file path. */
    public static class Galeria extends ContentProvider {
        /**
         * Set by the test before the provider is queried and shared by every instance.
         */
        static String ruta;
        @Override public boolean onCreate() { return true; }
        /**
         * The projection, selection and sort are ignored: any URI gets one row whose DATA column
         * holds ruta.
         */
        @Override public Cursor query(Uri uri, String[] columnas, String s, String[] a, String orden) {
            MatrixCursor fila = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            fila.addRow(new Object[]{ruta});
            return fila;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * The pick only needs query, so the write methods change nothing and report no rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Reads the whole response body; any exception, including a missing file, yields an empty
     * array.
     */
    private static byte[] bytes(String url) {
        try {
            return new URL(url).openStream().readAllBytes();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    @Test
    public void facebookAccountIsLinkedFromTheProfile() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            Device.signedIn(app, "vincular@correo.ec", "clave123");
            // Signing out of Facebook first makes the button start a fresh sign-in instead of
            // reusing a stored account.
            LoginManager.getInstance().logOut(); // no Facebook account signed in on this phone yet
            PerfilActivity perfil = vincularFacebook("vincular@correo.ec");
            // The profile finishes once the link is saved.
            assertTrue(StubBackend.await(perfil::isFinishing, 10000));
            String idFacebook = new SesionManager(app).getUser().getIdFacebook();
            // "0" is what the session holds without a link, as the refusal case below shows, so
            // any other value means an id was stored.
            assertFalse("0".equals(idFacebook));
            assertTrue(login(b, "vincular@correo.ec", "clave123").contains("\"idFacebook\":\"" + idFacebook + "\""));

            // Another client can't link the same Facebook account: the refusal is shown and nothing is kept.
            Device.signedIn(app, "otro.vincular@correo.ec", "clave123");
            LoginManager.getInstance().logOut();
            // The second client tries to link the Facebook account already linked to the first
            // one.
            PerfilActivity otro = vincularFacebook("vincular@correo.ec");
            // The dialog is looked up again on each poll because the refusal appears only after
            // the backend answers; a missing message view keeps the wait going.
            assertTrue(StubBackend.await(() -> {
                TextView aviso = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                return aviso != null && aviso.getText().toString().equals("Esa cuenta de Facebook ya está vinculada con otro usuario");
            }, 10000));
            assertFalse(otro.isFinishing());
            // After the refusal, the second client's stored idFacebook is still "0".
            assertEquals("0", new SesionManager(app).getUser().getIdFacebook());
        }
    }

    @Test
    public void pinChosenFromProfileIsSavedAndShown() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            Device.signedIn(app, "pin@correo.ec", "clave123");
            PerfilActivity perfil = perfil();
            perfil.findViewById(R.id.cardEditarPin).performClick();
            Intent intent = shadowOf(perfil).getNextStartedActivity();
            // The PIN screen is built from the intent the profile started, so receiveResult below
            // can answer that same request.
            PinClienteActivity pin = Robolectric.buildActivity(PinClienteActivity.class, intent).setup().get();
            pin.txtPin.setText("4321");
            pin.findViewById(R.id.btnGuardarPin).performClick();
            assertTrue(StubBackend.await(pin::isFinishing, 10000));
            assertEquals(PinClienteActivity.RESULT_CODE_CAMBIAR_PIN, shadowOf(pin).getResultCode());
            assertEquals("4321", new SesionManager(app).getUser().getPinCliente());
            assertTrue(login(b, "pin@correo.ec", "clave123").contains("\"pin\":\"4321\""));
            // The result carries no data, so the PIN the profile shows after this must be read
            // from the session.
            shadowOf(perfil).receiveResult(intent, PinClienteActivity.RESULT_CODE_CAMBIAR_PIN, null);
            assertEquals("4321", perfil.tvPin.getText().toString());
        }
    }

    @Test
    public void logoutClearsTheStoredClientAndTellsTheHome() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            Device.signedIn(app, "salir@correo.ec", "clave123");
            PerfilActivity perfil = perfil();
            perfil.findViewById(R.id.cardCerrarSesion).performClick();
            assertTrue(StubBackend.await(perfil::isFinishing, 10000));
            // CERRAR_SESION is the result handed back to the screen that opened the profile,
            // telling it the client signed out.
            assertEquals(PerfilActivity.CERRAR_SESION, shadowOf(perfil).getResultCode());
            // Once the stored client is cleared, getUser returns null.
            assertNull(new SesionManager(app).getUser());
        }
    }


}
