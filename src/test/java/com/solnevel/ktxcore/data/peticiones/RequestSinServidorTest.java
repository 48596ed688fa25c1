package com.solnevel.ktxcore.data.peticiones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.sdk.urls.UrlConfig;
import com.solnevel.ktxcore.sdk.urls.UrlManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request whose server can't be reached ends in its listener's failure callback: the app's stored
 * server setting points at a 127.0.0.1 port that nothing listens on.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSinServidorTest {

    @Test
    public void servidorCerradoLlegaAOnException() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int puerto;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            puerto = socket.getLocalPort();
        }
        UrlConfig urlConfig = new UrlManager(app).load();
        urlConfig.setUrlServer("http://127.0.0.1:" + puerto + "/");
        new UrlManager(app).save(urlConfig);

        final List<String> llamadas = new ArrayList<>();
        new SesionBaseRequest(app).iniciarSesion("cliente@correo.ec", "clave", new SesionBaseRequest.IniciarSesionListener() {
            @Override
            public void response(DatosCliente datosCliente) {
                llamadas.add("response");
            }

            @Override
            public void error(String mensaje) {
                llamadas.add("error");
            }

            @Override
            public void onNoClient() {
                llamadas.add("onNoClient");
            }

            @Override
            public void onException() {
                llamadas.add("onException");
            }
        });

        long limite = System.currentTimeMillis() + 10000;
        while (llamadas.isEmpty() && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[onException]", llamadas.toString());
    }
}
