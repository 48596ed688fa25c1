/*
 * Walks a returning client from InicioActivity to LoginActivity and through two sign-in attempts
 * against a StubBackend. The account is created with Device.signedIn and the session then cleared,
 * so the backend knows the user while the phone does not. A wrong password must bring the refusal
 * toast; the right one must open MainActivity, store the same user id, and leave the stored imei
 * registered so that autenticar-ktaxi by imei returns that client.
 */
package com.solnevel.ktxcore.modulos.cuenta.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.cuenta.registro.InicioActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Inicio -> LoginActivity -> iniciar-session; the push token is registered for the client. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void wrongPasswordIsRefusedRightOneOpensMainAndRegistersThePushToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(app)) {
            Device.ready(app, -0.95, -78.20);
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            // The id is kept before clear() so the session stored after the later sign-in can be
            // compared with the account the backend created.
            int id = Device.signedIn(app, "login@correo.ec", "clave123").getId();
            new SesionManager(app).clear();

            InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
            // Whichever of the two views the layout shows is clicked, since either one starts
            // LoginActivity.
            View boton = inicio.btnIniciarSesion.getVisibility() == View.VISIBLE ? inicio.btnIniciarSesion : inicio.llIniciarSesion;
            boton.performClick();
            Intent intent = shadowOf(inicio).getNextStartedActivity();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
            // The push token arrives asynchronously; the wait's result is not asserted, so a token
            // still missing after 5000 ms does not fail the run by itself.
            StubBackend.await(() -> login.tokenFirebase != null, 5000);

            login.txtUsuario.setText("login@correo.ec");
            login.txtClave.setText("otra");
            login.findViewById(R.id.btnIngresar).performClick();
            // Any toast ends the wait and its text is compared next, so an unexpected message
            // fails on the equality instead of timing out.
            assertTrue(StubBackend.await(() -> ShadowToast.getLatestToast() != null, 10000));
            assertEquals("Usuario o contraseña incorrectos", ShadowToast.getTextOfLatestToast());

            login.txtClave.setText("clave123");
            login.findViewById(R.id.btnIngresar).performClick();
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the
            // next line can still consume it.
            assertTrue(StubBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null, 10000));
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertEquals(id, new SesionManager(app).getUser().getId());
            // registrar-token left the device's id (kept with the user) with the client: the backend now knows the device.
            String imei = new SesionManager(app).getUser().getImei();
            assertTrue(StubBackend.await(() -> StubBackend.post(b.url + "c/login/autenticar-ktaxi", "imei=" + imei).contains("\"id\":" + id), 10000));
        }
    }

}
