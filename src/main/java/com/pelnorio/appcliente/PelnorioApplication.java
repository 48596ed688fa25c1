/*
 * Applies fixed startup settings for the client app when the process starts. Firebase Analytics
 * and the base application start first. It then builds an SDK configuration with a set position
 * and app id, starts the SDK, loads the stored preferences, overrides display, payment and timing
 * flags, and saves them back.
 */
package com.pelnorio.appcliente;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solnevel.ktxcore.app.BaseApplication;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.sdk.KtaxiConfiguraction;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;

public class PelnorioApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // Firebase Analytics is obtained before the base class's onCreate runs.
        FirebaseAnalytics.getInstance(this);
        super.onCreate();
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        KtaxiConfiguraction ktaxiConfiguraction = new KtaxiConfiguraction();
        ktaxiConfiguraction.setPosition(new Position(-0.950693, -78.200578));
        ktaxiConfiguraction.setIdAplicativo(18);
        // The SDK is started only after both position and app id are set on the configuration.
        KtaxiSdk.initialiceSdk(ktaxiConfiguraction);
        // Configuración custom del aplicativo de clientes
        Preferencia preferencia = sesionManager.getPreferencia();
        preferencia.setMostrarPreferenciaCompraIntro(false);
        preferencia.setMostrarSeleccionarEmpresa(false);
        preferencia.setTiempoAutoAceptado(8);
        preferencia.setFuenteMapa(2);
        preferencia.setMostrarSelectorPais(false); // No mostrar selector de país
        preferencia.setMostrarModuloAyuda(false); //No mostrar módulo ayuda
        preferencia.setDefaultCodigoPais("EC"); //pais default Ecuador
        preferencia.setDistanciaAvisoArribo(0.3d);
        preferencia.setMostrarPowered(true);
        preferencia.setMostrarSaldoKtaxi(false);
        preferencia.setMostrarTaxiSeguro(false);
        preferencia.setMostrarBannerClippCompras(false);
        preferencia.setFormaPagoObligatorio(true);
        preferencia.setFormaPagoDefaultEnable(false);
        preferencia.setMostrarPinEnTiempoAsignado(true);
        preferencia.setMostrarButonLoginNormal(true);
        // Writes the changed preference object back through the session manager.
        sesionManager.savePreferencia(preferencia);
    }
}
