/*
 * Covers Splash's routing and the intro slides. route builds a fresh Splash, waits up to 5 s for
 * it to start something and returns that intent. next does the same for any activity and returns
 * the target class name. One test walks through no user, a stored user and a user with a temporary
 * password, checking the target each time. The other turns on the intro preference, pages through
 * IntroduccionActivity and checks that Inicio follows and that Splash goes to Inicio afterwards.
 */
package com.solnevel.ktxcore.modulos.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.modulos.cuenta.perfil.CambiarClaveActivity;
import com.solnevel.ktxcore.modulos.cuenta.registro.InicioActivity;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start: the launcher's routing and the intro slides it opens once. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static String next(Activity activity) throws InterruptedException {
        // The await result is ignored. On timeout the method returns null instead of failing, and
        // the caller's assertion reports it.
        StubBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Each call builds a new Splash, so the user and preferences saved between calls are read
     * afresh.
     */
    private Intent route() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        StubBackend.await(() -> shadowOf(splash).peekNextStartedActivity() != null, 5000);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void noUserGoesToInicioStoredUserToMainTemporaryPasswordToCambiarClave() throws Exception {
        try (StubBackend b = StubBackend.start(app)) {
            Device.ready(app, -0.95, -78.20);
            assertEquals(InicioActivity.class.getName(), route().getComponent().getClassName());
            DatosCliente.Usuario usuario = Device.signedIn(app, "splash@correo.ec", "clave123");
            assertEquals(MainActivity.class.getName(), route().getComponent().getClassName());
            // The flag is set on the stored user and saved to the session, which the next route
            // reads.
            usuario.setEstadoClaveTemporal(true);
            new SesionManager(app).saveUser(usuario);
            Intent cambiar = route();
            assertEquals(CambiarClaveActivity.class.getName(), cambiar.getComponent().getClassName());
            // The CambiarClaveActivity intent carries isSplash set to true.
            assertTrue(cambiar.getBooleanExtra("isSplash", false));
        }
    }

    @Test
    public void introSlidesShownOnceThenInicio() throws Exception {
        // This test starts no StubBackend, and the intro route is checked with no signed-in user.
        SesionManager sesion = new SesionManager(app);
        Preferencia preferencia = sesion.getPreferencia();
        preferencia.setMostrarIntroApp(true);
        sesion.savePreferencia(preferencia);
        Intent intro = route();
        assertEquals(IntroduccionActivity.class.getName(), intro.getComponent().getClassName());

        IntroduccionActivity activity = Robolectric.buildActivity(IntroduccionActivity.class, intro).setup().get();
        ViewPager pager = activity.findViewById(R.id.intro_pager);
        int slides = pager.getAdapter().getCount();
        // The count follows isMostrarPreferenciaCompraIntro of the same preference: 4 slides when
        // it is true, 3 otherwise.
        assertEquals(preferencia.isMostrarPreferenciaCompraIntro() ? 4 : 3, slides);
        // slides - 1 clicks of Next from slide 0 reach the last index. For example, 3 clicks land
        // on index 3 of 4.
        for (int i = 1; i < slides; i++) activity.btnNext.performClick();
        assertEquals(slides - 1, pager.getCurrentItem());
        activity.btnDone.performClick();
        assertEquals(InicioActivity.class.getName(), next(activity));
        // Done starts Inicio and finishes the intro.
        assertTrue(activity.isFinishing());
        // Seen once: the launcher now goes straight to Inicio.
        assertEquals(InicioActivity.class.getName(), route().getComponent().getClassName());
    }
}
