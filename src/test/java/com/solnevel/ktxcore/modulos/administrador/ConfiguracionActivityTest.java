package com.solnevel.ktxcore.modulos.administrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.home.NavigationItemSelectedImplTest;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.urls.ConfiguracionApp;
import com.solnevel.ktxcore.sdk.urls.UrlConfig;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The configuration screen. With no client signed in (as InicioActivity opens it), its developer switch downloads
 * the servers from /dns/cnf and keeps them. After the answer the screen writes the development constant
 * (UrlConfig.getUrl()) over the stored server, so the app then leaves the stand-in: the test checks the stored
 * servers of the answer and that overwrite, not later requests. An admin opens it from Main's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionActivityTest {

    @Test
    public void adminOpensItFromTheDrawerToTurnOnTheVehicleEntry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Intent abierta = NavigationItemSelectedImplTest.itemDeAdministrador(context, b, "admin@correo.ec", R.id.nav_admin);
            ConfiguracionActivity screen = Robolectric.buildActivity(ConfiguracionActivity.class, abierta).setup().get();
            assertEquals(View.GONE, screen.llModoDesarrollo.getVisibility()); // no server switch while a client is signed in
            screen.swMostrarIngresoIdVehiculo.performClick();
            assertTrue(new SesionManager(context).getPreferencia().isMostrarIngresoIdVehiculo());
        }
    }

    @Test
    public void developerModeDownloadsAndKeepsTheServers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            ConfiguracionActivity screen = Robolectric.buildActivity(ConfiguracionActivity.class).setup().get();
            assertEquals(View.VISIBLE, screen.llModoDesarrollo.getVisibility());
            assertFalse(screen.swDesarrollador.isChecked());

            screen.swDesarrollador.performClick();
            String descargadas = context.getString(R.string.msg_configuraciones_descargadas_correctamente, "Desarrollo");
            assertTrue(StubBackend.await(() -> descargadas.equals(ShadowToast.getTextOfLatestToast()), 10000));

            ConfiguracionApp guardada = new SesionManager(context).getConfiguracionApp();
            assertTrue(guardada.isModoDesarrollador());
            assertEquals(b.url, guardada.getUrlImg());
            assertEquals(b.url, guardada.getUrlServerGeodecoder());
            assertEquals(b.url + "uploads/clientes/putImage.php", guardada.getUrlUploadImg());
            UrlConfig urlConfig = new UrlManager(context).load();
            assertFalse(urlConfig.isProduccion());
            assertEquals(Constantes.urlDesarrollo, urlConfig.getUrlServer());
        }
    }
}
