package com.pelnorio.appcliente;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.urls.UrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start runner of the README (mvn test -Dtest=AppStart): Robolectric, the host here, creates the
 * manifest's Application as Android does; this prints what its onCreate stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Preferencia: " + gson.toJson(new SesionManager(app).getPreferencia()));
        System.out.println("SDK: " + gson.toJson(KtaxiSdk.getConfiguration()));
        System.out.println("Server: " + new UrlManager(app).load().getUrlServer());
    }
}
