package com.pelnorio.appcliente;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.urls.ConfiguracionApp;
import com.solnevel.ktxcore.sdk.urls.UrlConfig;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;

/**
 * Starts the stand-in backend of stubs/backend on a free 127.0.0.1 port and points the app's own server
 * setting at it, as the tests and the start runner need.
 */
public final class StubBackend implements AutoCloseable {
    private final Process process;
    public final String url;

    private StubBackend(Process process, int port) {
        this.process = process;
        this.url = "http://127.0.0.1:" + port + "/";
    }

    public static StubBackend start(Context context) throws Exception {
        answersOnMainThread();
        ProcessBuilder builder = new ProcessBuilder("node", "server.js", "0")
                .directory(new File("stubs/backend"))
                .redirectError(ProcessBuilder.Redirect.INHERIT);
        builder.environment().put("STUB_STEP_MS", "100");
        Process process = builder.start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line = out.readLine();
        if (line == null || !line.startsWith("LISTENING ")) {
            process.destroy();
            throw new IllegalStateException("stand-in backend did not start: " + line);
        }
        StubBackend backend = new StubBackend(process, Integer.parseInt(line.substring("LISTENING ".length()).trim()));
        UrlManager urlManager = new UrlManager(context);
        UrlConfig urlConfig = urlManager.load();
        urlConfig.setUrlServer(backend.url);
        urlManager.save(urlConfig);
        Constantes.urlServer = backend.url;
        // The card vault (CreditCardRequest) and the address-code server (DynamicLinkRequest) read Constantes fields
        // with no stored setting; the admin screen points such fields at a server the same way.
        Constantes.urlProduccionSeguro = backend.url;
        Constantes.url_clipp = backend.url;
        // The other servers of the app's configuration (geocoder, images, mirror, notifications) are this one too.
        ConfiguracionApp configuracionApp = new ConfiguracionApp();
        configuracionApp.setUrlServerGeodecoder(backend.url);
        configuracionApp.setUrlImg(backend.url);
        configuracionApp.setUrlServerEspejo(backend.url);
        configuracionApp.setUrlServerNotificaciones(backend.url);
        configuracionApp.setUrlUploadImg(backend.url + Constantes.urlRutaPerfilUpload);
        new SesionManager(context).saveConfig(configuracionApp);
        return backend;
    }

    /**
     * On Android, Retrofit hands its answers to the main thread; it tells Android by the VM's name, which
     * the host here doesn't give, so its platform is chosen once as Android's.
     */
    public static void answersOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Idles the main looper until the condition holds, for at most the given time. */
    public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Override
    public void close() {
        process.destroy();
    }

    /** The backend's answer to a GET, or "" when it can't be read. */
    public static String get(String url) {
        try {
            return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The backend's answer to a form POST, or "" when it can't be read. */
    public static String post(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
