/*
 * Tests the navigation drawer of MainActivity and provides itemDeAdministrador, a helper other
 * tests use to reach admin-only items. The test builds Main, waits for the companion-app package
 * to load and selects the nav_app item twice. The first time the package is absent, and an
 * ACTION_VIEW store link for it is started. The second time, the shadow package manager has been
 * given that package with a launcher activity, and that launcher component is started instead.
 */
package com.solnevel.ktxcore.modulos.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.MenuItem;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivityTest;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's companion-app item (cnf 22) opens the store page of that app, or the app itself once installed. */
@RunWith(RobolectricTestRunner.class)
public class NavigationItemSelectedImplTest {

    /** A client that the backend makes an admin signs in, opens Main and picks this drawer item; answers what it starts. */
    public static Intent itemDeAdministrador(Context context, StubBackend b, String correo, int item) throws Exception {
        // The mail is listed among the settings' administradores before home signs in, and the
        // requested item is then expected to be visible.
        MapaTaxiActivityTest.put(b.url + "_stub/settings", "{\"administradores\":[\"" + correo + "\"]}");
        MainActivity main = MainActivityTest.home(context, correo);
        MenuItem menu = main.getNavigationView().getMenu().findItem(item);
        assertTrue(menu.isVisible());
        // The item goes straight to the listener without opening the drawer. The returned intent
        // is whatever the listener started, or null if it started nothing.
        main.navigationItemSelected.onNavigationItemSelected(menu);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void companionAppItemOpensTheStoreThenTheInstalledApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend b = StubBackend.start(context)) {
            Device.ready(context, -0.18, -78.47);
            Device.signedIn(context, "companera@correo.ec", "clave123");
            SesionManager sesionManager = new SesionManager(context);
            Preferencia preferencia = sesionManager.getPreferencia();
            // Map source 1, the osmdroid map, is saved before Main is built.
            preferencia.setFuenteMapa(1);
            sesionManager.savePreferencia(preferencia);
            // Built without MainActivityTest.home, so no GPS fix is fed. Only getAppExtraPakage,
            // filled from the backend, is awaited.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(StubBackend.await(() -> main.getAppExtraPakage() != null, 10000));
            MenuItem item = main.getNavigationView().getMenu().findItem(R.id.nav_app);
            assertTrue(item.isVisible());
            assertEquals("App de conductor", item.getTitle().toString());

            main.navigationItemSelected.onNavigationItemSelected(item);
            Intent tienda = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, tienda.getAction());
            // With the package absent, the item opens the store details page for the companion
            // package.
            assertEquals("https://play.google.com/store/apps/details?id=com.pelnorio.conductor", tienda.getDataString());

            // Alongside the package, an activity with a MAIN and LAUNCHER filter is registered, so
            // a launch intent for the package can resolve to a component.
            PackageInfo instalada = new PackageInfo();
            instalada.packageName = "com.pelnorio.conductor";
            shadowOf(context.getPackageManager()).installPackage(instalada);
            ComponentName inicio = new ComponentName("com.pelnorio.conductor", "com.pelnorio.conductor.Inicio");
            IntentFilter lanzador = new IntentFilter(Intent.ACTION_MAIN);
            lanzador.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(inicio);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(inicio, lanzador);
            // Selecting the same item again now starts that launcher component instead of the
            // store page.
            main.navigationItemSelected.onNavigationItemSelected(item);
            Intent app = shadowOf(main).getNextStartedActivity();
            assertEquals(inicio, app.getComponent());
        }
    }
}
