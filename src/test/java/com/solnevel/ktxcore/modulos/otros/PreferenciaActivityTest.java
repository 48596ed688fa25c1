/*
 * Checks that PreferenciaActivity writes each switch to the Preferencia held by SesionManager as
 * soon as it changes, with no save step. It also checks that a new instance of the screen reads
 * those values back. Defaults are read before the screen opens so the toggled values can be
 * compared with them.
 */
package com.solnevel.ktxcore.modulos.otros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preference switches are stored in Preferencia, and the screen opens again showing them. */
@RunWith(RobolectricTestRunner.class)
public class PreferenciaActivityTest {

    @Test
    public void switchesAreStoredAndShownAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // Defaults are read before any screen exists; the font source starts at 2.
        Preferencia antes = new SesionManager(context).getPreferencia();
        assertEquals(2, antes.getFuenteMapa());

        PreferenciaActivity screen = Robolectric.buildActivity(PreferenciaActivity.class).setup().get();
        boolean autoAceptado = screen.swAutoaceptado.isChecked();
        assertEquals(antes.isMostrarAyuda(), screen.swAyuda.isChecked());
        // Each click flips its switch, and the reads below show the change is stored at once.
        screen.swAyuda.performClick();
        screen.swMapaNocturno.performClick();
        screen.swOsm.performClick();
        screen.swAutoaceptado.performClick();
        // setChecked rather than a click, yet the value is still stored, so storing follows the
        // checked change and not only taps.
        screen.swFavoritosMapa.setChecked(!screen.swFavoritosMapa.isChecked());
        // Turning the night map on leaves both the normal and automatic map switches off.
        assertFalse(screen.swMapaNormal.isChecked());
        assertFalse(screen.swMapaAutomatico.isChecked());

        Preferencia guardada = new SesionManager(context).getPreferencia();
        // After the clicks the stored map type is 1 and the font source has moved from 2 to 1.
        assertEquals(1, guardada.getTipoMapa());
        assertEquals(1, guardada.getFuenteMapa());
        assertEquals(!autoAceptado, guardada.isAutoAceptadoCarrera());
        assertEquals(screen.swFavoritosMapa.isChecked(), guardada.getFavoritosMapa());

        // A second instance has no shared state with the first, so what it shows comes from the
        // stored preferences.
        PreferenciaActivity otraVez = Robolectric.buildActivity(PreferenciaActivity.class).setup().get();
        assertTrue(otraVez.swMapaNocturno.isChecked());
        assertTrue(otraVez.swOsm.isChecked());
        assertEquals(!autoAceptado, otraVez.swAutoaceptado.isChecked());
        assertEquals(!antes.isMostrarAyuda(), otraVez.swAyuda.isChecked());
    }
}
