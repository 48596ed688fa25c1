package com.pelnorio.appcliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationSavesItsPreferencesAndConfiguresTheSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PelnorioApplication);

        Preferencia preferencia = new SesionManager(RuntimeEnvironment.getApplication()).getPreferencia();
        assertEquals(8, preferencia.getTiempoAutoAceptado());
        assertEquals(2, preferencia.getFuenteMapa());
        assertEquals("EC", preferencia.getDefaultCodigoPais());
        assertTrue(preferencia.isFormaPagoObligatorio());
        assertFalse(preferencia.isMostrarTaxiSeguro());

        assertEquals(18, KtaxiSdk.getConfiguration().getIdAplicativo());
    }
}
