package com.pelnorio.appcliente;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.peticiones.RegistroBaseRequest;
import com.solnevel.ktxcore.data.peticiones.SesionBaseRequest;
import com.solnevel.ktxcore.modulos.cuenta.perfil.FormularioValidarCorreoActivity;
import com.solnevel.ktxcore.modulos.cuenta.perfil.PinClienteActivity;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What a phone gives the app here: network, an Ecuadorian SIM, a GPS position, a client signed in. */
public final class Device {
    private Device() {
    }

    /** Connected, charged, with an Ecuadorian SIM, at the given position (GPS and network providers). */
    public static void ready(Context context, double latitud, double longitud) {
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("ec");
        moveTo(context, latitud, longitud);
        // ButterKnife lets one click through per main-loop turn (DebouncingOnClickListener.enabled, set again by a task it
        // posts); Robolectric drops that task when it resets the looper between tests, so clicks are enabled again here.
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void moveTo(Context context, double latitud, double longitud) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(latitud);
            location.setLongitude(longitud);
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /**
     * A client signed in (signedInFirstTime) who has then validated its e-mail and set a PIN on the screens that
     * MainActivity requires, as a user does the first time.
     */
    public static DatosCliente.Usuario signedIn(Context context, String correo, String clave) throws InterruptedException {
        signedInFirstTime(context, correo, clave);
        // The validation screen mails a link; the client opens it, and the screen then finds the address validated.
        FormularioValidarCorreoActivity envio = Robolectric.buildActivity(FormularioValidarCorreoActivity.class).setup().get();
        envio.findViewById(R.id.btnEnviarMail).performClick();
        if (!StubBackend.await(envio::isFinishing, 10000)) throw new IllegalStateException("validation mail not sent");
        abrirEnlaceDeValidacion(context, correo);
        FormularioValidarCorreoActivity validado = Robolectric.buildActivity(FormularioValidarCorreoActivity.class).setup().get();
        if (!StubBackend.await(validado::isFinishing, 10000)) throw new IllegalStateException("e-mail not validated");
        PinClienteActivity pin = Robolectric.buildActivity(PinClienteActivity.class).setup().get();
        pin.txtPin.setText("1234");
        pin.findViewById(R.id.btnGuardarPin).performClick();
        if (!StubBackend.await(pin::isFinishing, 10000)) throw new IllegalStateException("PIN not saved");
        ShadowToast.reset(); // the toasts of these screens are not the test's
        return new SesionManager(context).getUser();
    }

    /** Opens the validation link that the backend mailed to this address (its outbox); answers the page. */
    public static String abrirEnlaceDeValidacion(Context context, String correo) {
        Matcher enlace = Pattern.compile("http[^\"]*validar-mail/confirmar/[0-9a-f]+")
                .matcher(StubBackend.get(new UrlManager(context).load().getUrlServer() + "_stub/correos?para=" + correo));
        if (!enlace.find()) throw new IllegalStateException("no validation mail");
        return StubBackend.get(enlace.group());
    }

    /**
     * Registers a client with the backend and signs it in through the app's own requests, then keeps it as
     * LoginActivity does: its e-mail is not validated yet and it has no PIN.
     */
    public static DatosCliente.Usuario signedInFirstTime(Context context, String correo, String clave) throws InterruptedException {
        DatosCliente.Usuario nuevo = new DatosCliente.Usuario();
        nuevo.setNombres("Ana");
        nuevo.setApellidos("Paz");
        nuevo.setCorreo(correo);
        nuevo.setCelular("09" + String.format("%08d", Math.abs(correo.hashCode()) % 100000000));
        AtomicReference<String> registro = new AtomicReference<>();
        new RegistroBaseRequest(context).registrarCliente(nuevo, MetodosValidacion.MD5(clave), new Metadata(context),
                new RegistroBaseRequest.RegistroListener() {
                    @Override public void onResponse(DatosCliente datosCliente, boolean vinculacionFacebook) { registro.set("ok"); }
                    @Override public void onError(String message) { registro.set(message); }
                    @Override public void onException() { registro.set("exception"); }
                    @Override public void onMessage(String mensaje) { }
                });
        if (!StubBackend.await(() -> registro.get() != null, 10000) || !"ok".equals(registro.get())) {
            throw new IllegalStateException("registration failed: " + registro.get());
        }
        AtomicReference<DatosCliente> sesion = new AtomicReference<>();
        new SesionBaseRequest(context).iniciarSesion(correo, MetodosValidacion.MD5(clave), new SesionBaseRequest.IniciarSesionListener() {
            @Override public void response(DatosCliente datosCliente) { sesion.set(datosCliente); }
            @Override public void error(String mensaje) { }
            @Override public void onNoClient() { }
            @Override public void onException() { }
        });
        if (!StubBackend.await(() -> sesion.get() != null, 10000)) throw new IllegalStateException("login failed");
        DatosCliente.Usuario usuario = sesion.get().getUsuario();
        usuario.setImei(new Util().getIdDispositivo(context));
        new SesionManager(context).saveUser(usuario);
        return usuario;
    }
}
