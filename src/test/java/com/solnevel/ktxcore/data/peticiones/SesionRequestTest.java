/*
 * Exercises SesionBaseRequest.iniciarSesion through the callbacks it reports. The first test
 * registers one client on a running StubBackend, then sends three logins one at a time (wrong
 * password, unknown address, right password) and expects error, onNoClient and response in that
 * order. The second test points the server setting at a local port where nothing listens and
 * expects only onException. Both rely on StubBackend.await idling the main looper so that
 * callbacks run on the test thread.
 */
package com.solnevel.ktxcore.data.peticiones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solnevel.ktxcore.sdk.urls.UrlConfig;
import com.solnevel.ktxcore.sdk.urls.UrlManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The app's session requests: against the stand-in backend, who registers is who can log in; with no server, they fail. */
@RunWith(RobolectricTestRunner.class)
public class SesionRequestTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private SesionBaseRequest.IniciarSesionListener recorder() {
        return new SesionBaseRequest.IniciarSesionListener() {
            // Each callback appends one entry, so the list records answers in arrival order; the
            // e-mail shows which account logged in.
            @Override public void response(DatosCliente datosCliente) { calls.add("response " + datosCliente.getUsuario().getCorreo()); }
            @Override public void error(String mensaje) { calls.add("error"); }
            @Override public void onNoClient() { calls.add("onNoClient"); }
            @Override public void onException() { calls.add("onException"); }
        };
    }

    @Test
    public void clientRegisteredLogsInWithItsPasswordOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend ignored = StubBackend.start(context)) {
            DatosCliente.Usuario usuario = new DatosCliente.Usuario();
            usuario.setNombres("Ana");
            usuario.setApellidos("Paz");
            usuario.setCorreo("ana@correo.ec");
            usuario.setCelular("0991234567");
            // As TerminosActivity and LoginActivity do: the password travels as its MD5.
            new RegistroBaseRequest(context).registrarCliente(usuario, MetodosValidacion.MD5("clave123"), new Metadata(context),
                    new RegistroBaseRequest.RegistroListener() {
                        @Override public void onResponse(DatosCliente datosCliente, boolean vinculacionFacebook) { calls.add("registrado"); }
                        @Override public void onError(String message) { calls.add("error registro"); }
                        @Override public void onException() { calls.add("excepcion registro"); }
                        @Override public void onMessage(String mensaje) { }
                    });
            assertTrue(StubBackend.await(() -> !calls.isEmpty(), 10000));
            // Removing the registration entry leaves the list empty, so the checks below count
            // only login answers.
            assertEquals("registrado", calls.remove(0));

            new SesionBaseRequest(context).iniciarSesion("ana@correo.ec", MetodosValidacion.MD5("otra"), recorder());
            // Each login waits for its answer before the next is sent, so the list order equals
            // the send order.
            assertTrue(StubBackend.await(() -> !calls.isEmpty(), 10000));
            new SesionBaseRequest(context).iniciarSesion("nadie@correo.ec", MetodosValidacion.MD5("clave123"), recorder());
            assertTrue(StubBackend.await(() -> calls.size() == 2, 10000));
            new SesionBaseRequest(context).iniciarSesion("ana@correo.ec", MetodosValidacion.MD5("clave123"), recorder());
            assertTrue(StubBackend.await(() -> calls.size() == 3, 10000));
            assertEquals(List.of("error", "onNoClient", "response ana@correo.ec"), calls);
        }
    }

    @Test
    public void serverThatCantBeReachedEndsInOnException() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // StubBackend.start is not called here, so Retrofit's main-thread delivery is set up
        // directly.
        StubBackend.answersOnMainThread();
        int puerto;
        // Port 0 lets the system pick a free port. The socket closes at the end of the block,
        // leaving nothing listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            puerto = socket.getLocalPort();
        }
        UrlConfig urlConfig = new UrlManager(context).load();
        urlConfig.setUrlServer("http://127.0.0.1:" + puerto + "/");
        new UrlManager(context).save(urlConfig);

        // The password is not hashed because no server ever reads it.
        new SesionBaseRequest(context).iniciarSesion("cliente@correo.ec", "clave", recorder());
        assertTrue(StubBackend.await(() -> !calls.isEmpty(), 10000));
        assertEquals(List.of("onException"), calls);
    }
}
