/*
 * Walks the About screen in one test: its version text, the terms page and store link it launches.
 * The same test checks that WebViewActivity loads the URL and title it is handed, and that
 * InformacionSeguridad runs full screen. Launched intents are taken from the shadow and, where
 * useful, used to build the next screen, so each page is tested with exactly what About sends.
 */
package com.solnevel.ktxcore.modulos.otros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.seguridad.InformacionSeguridad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About shows the version and leads to the terms page and the store; web pages load the URL they are given. */
@RunWith(RobolectricTestRunner.class)
public class AcercaDeActivityTest {

    @Test
    public void aboutLeadsToTermsAndStoreAndWebPagesLoadTheirUrl() throws Exception {
        // setup() drives the activity through create, start and resume, so its views are bound and
        // filled.
        AcercaDeActivity acerca = Robolectric.buildActivity(AcercaDeActivity.class).setup().get();
        // The expected version comes from the package manager, so the assertion follows whatever
        // versionName the build sets.
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        // str_version_dp is a format string taking the version as its only argument.
        assertEquals(acerca.getString(R.string.str_version_dp, version), acerca.tvVersion.getText().toString());

        acerca.txtTerminos.performClick();
        // The captured intent builds a fresh TerminosCondiciones, so the page is checked with what
        // About actually sends.
        Intent terminos = shadowOf(acerca).getNextStartedActivity();
        TerminosCondiciones pagina = Robolectric.buildActivity(TerminosCondiciones.class, terminos).setup().get();
        WebView webTerminos = pagina.findViewById(R.id.webView);
        // The expected address is a string resource; the WebView shadow records the last URL
        // passed to loadUrl.
        assertEquals(pagina.getString(R.string.url_terminos_y_condiciones), shadowOf(webTerminos).getLastLoadedUrl());

        acerca.tvVerGooglePlay.performClick();
        Intent tienda = shadowOf(acerca).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        // The store link is built from the package name, so it changes with the application id.
        assertEquals("https://play.google.com/store/apps/details?id=" + acerca.getPackageName(), tienda.getDataString());

        // Extras "url" and "titulo" are set by hand; the asserts show the page loads the first and
        // uses the second as its title.
        Intent web = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://app.example/promocion").putExtra("titulo", "Promoción");
        WebViewActivity webActivity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("https://app.example/promocion", shadowOf(webActivity.webView).getLastLoadedUrl());
        assertEquals("Promoción", webActivity.getTitle().toString());

        InformacionSeguridad seguridad = Robolectric.buildActivity(InformacionSeguridad.class).setup().get();
        // Only the FLAG_FULLSCREEN bit is tested with a bitwise and; other window flags may be set
        // too.
        assertTrue((seguridad.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
