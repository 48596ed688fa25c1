/*
 * Covers favourites on three paths. A new favourite takes its address from MapaSeleccionOrigen and
 * is saved both on the backend and locally. The list downloads favourites, sends a new order after
 * a drag and deletes one after a swipe. A Dashbutton serial is linked to the favourite being
 * edited. cliente prepares a signed-in client with a location, a map preference and location
 * access. agregar seeds favourites through the app's own request class, and get reads the
 * backend's raw answers for the checks.
 */
package com.solnevel.ktxcore.modulos.favoritos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.R;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.peticiones.FavoritosRequest;
import com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda.MapaSeleccionOrigen;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Favourites — add through the form and the map picker, order and delete on the list, link a Dashbutton. */
@RunWith(RobolectricTestRunner.class)
public class FavoritosActivityTest {
    /**
     * Shared by the helpers and the tests, so the session and the stored favourites that the
     * activities write are visible to the assertions.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Prepares a signed-in client with a device location, map source preference 1 and location
     * access, so the map screens work.
     */
    private DatosCliente.Usuario cliente(String correo) throws Exception {
        Device.ready(ctx, -0.18, -78.47);
        DatosCliente.Usuario usuario = Device.signedIn(ctx, correo, "clave123");
        SesionManager sesionManager = new SesionManager(ctx);
        Preferencia preferencia = sesionManager.getPreferencia();
        preferencia.setFuenteMapa(1);
        // The changed preference is saved back; changing only the object in memory would leave the
        // screens reading the old value.
        sesionManager.savePreferencia(preferencia);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return usuario;
    }

    /**
     * Sends a plain request to the backend with the given method and returns the body as UTF-8.
     * getInputStream throws on an error status, so a failed route fails the test.
     */
    public static String get(StubBackend b, String ruta, String metodo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(b.url + ruta).openConnection();
        c.setRequestMethod(metodo);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A user's tap: ButterKnife's click listeners ignore a second tap until the main looper has run. */
    public static void click(View view) {
        // Idling first lets the previous click's delayed work run, so this tap is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Creates a favourite with a fixed address through FavoritosRequest and returns its id. 0
     * means no reply yet; -1 means a request error and -2 an exception. Both are nonzero, so the
     * wait ends on any outcome.
     */
    private int agregar(DatosCliente.Usuario u, String alias) throws Exception {
        ItemFavorito f = new ItemFavorito();
        f.setAlias(alias);
        f.setCallePrincipal("Av. Central");
        f.setCalleSecundaria("Calle Sucre");
        f.setBarrioCliente("Centro");
        f.setReferenciaCliente("Casa azul");
        f.setLatitud(-0.18);
        f.setLongitud(-78.47);
        f.setIdCliente(u.getId());
        // AtomicInteger because the listener may write from another thread while the wait reads
        // it.
        AtomicInteger id = new AtomicInteger();
        new FavoritosRequest(ctx).agregarFavortio(f, new FavoritosRequest.AgregarFavoritoListener() {
            @Override public void agregarFavoritoSuccess(int idItem, String mensaje) { id.set(idItem); }
            @Override public void showRequestError(String mensaje) { id.set(-1); }
            @Override public void onException() { id.set(-2); }
        });
        assertTrue(StubBackend.await(() -> id.get() != 0, 10000));
        return id.get();
    }

    @Test
    public void newFavouriteTakesItsPlaceFromTheMapAndIsSaved() throws Exception {
        try (StubBackend b = StubBackend.start(ctx)) {
            DatosCliente.Usuario u = cliente("fav.nuevo@correo.ec");
            FavoritosActivity lista = Robolectric.buildActivity(FavoritosActivity.class).setup().get();
            click(lista.findViewById(R.id.fabAddFavorito));
            FormularioFavoritoActivity form = Robolectric.buildActivity(FormularioFavoritoActivity.class,
                    shadowOf(lista).getNextStartedActivity()).setup().get();
            // The form starts the map picker for a result as soon as it is created.
            Intent alMapa = shadowOf(form).getNextStartedActivityForResult().intent;
            MapaSeleccionOrigen mapa = Robolectric.buildActivity(MapaSeleccionOrigen.class, alMapa).setup().get();
            Device.moveTo(ctx, -0.18, -78.47);
            // The picker needs both the city and a resolved main street before its accept button
            // has an address to return.
            assertTrue(StubBackend.await(() -> mapa.idCiudad != 0 && mapa.callePrincipalDestino != null, 10000));
            click(mapa.findViewById(R.id.fabAceptar));
            // The picker's result goes to the form against the intent that started it.
            shadowOf(form).receiveResult(alMapa, shadowOf(mapa).getResultCode(), shadowOf(mapa).getResultIntent());
            // The street found on the map fills the form's main-street field.
            assertEquals(mapa.callePrincipalDestino, form.txtCallePrincipal.getText().toString());
            form.txtAlias.setText("Casa");
            form.txtReferencia.setText("Puerta verde");
            click(form.findViewById(R.id.btnGuardarFavorito));
            assertTrue(StubBackend.await(form::isFinishing, 10000));
            // The backend now holds one favourite for this client.
            assertTrue(get(b, "favoritos/" + u.getId(), "GET").contains("\"registros\":1"));
            // The saved favourite is also in local storage, with its alias and the map's latitude.
            ItemFavorito guardado = ItemFavorito.getAll(u.getId()).get(0);
            assertEquals("Casa", guardado.getAlias());
            // The latitude only needs to match within 0.001.
            assertEquals(-0.18, guardado.getLatitud(), 0.001);
        }
    }

    @Test
    public void listDownloadsReordersAndDeletes() throws Exception {
        try (StubBackend b = StubBackend.start(ctx)) {
            DatosCliente.Usuario u = cliente("fav.lista@correo.ec");
            // Two favourites exist on the backend before the list opens; their ids identify them
            // in the order reply.
            int casa = agregar(u, "Casa");
            int trabajo = agregar(u, "Trabajo");
            FavoritosActivity lista = Robolectric.buildActivity(FavoritosActivity.class).setup().get();
            // The list is filled from the backend, so the count becomes 2 only after the reply.
            assertTrue(StubBackend.await(() -> lista.recyclerView.getAdapter().getItemCount() == 2, 10000));
            // Dragging "Casa" below "Trabajo", then lifting the finger, sends the new order.
            lista.moveItem(0, 1);
            long t = SystemClock.uptimeMillis();
            // An ACTION_UP event with the same down time and event time, standing for the finger
            // lifting, triggers the send.
            lista.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
            // idItemMovido returns to -1 once the new order has been handled.
            assertTrue(StubBackend.await(() -> lista.idItemMovido == -1, 10000));
            String orden = get(b, "favoritos?idCliente=" + u.getId(), "POST");
            // The order reply must list trabajo's id before casa's. The whole reply is the failure
            // message.
            assertTrue(orden, orden.indexOf("\"id\":" + trabajo) < orden.indexOf("\"id\":" + casa));
            // Swiping "Trabajo" (now first) away asks, then deletes it on the server and in the list.
            lista.deleteItem(0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The list drops to 1 item after the server confirms the deletion.
            assertTrue(StubBackend.await(() -> lista.recyclerView.getAdapter().getItemCount() == 1, 10000));
            assertEquals("Favorito eliminado", ShadowToast.getTextOfLatestToast());
            // One favourite is left on the server.
            assertTrue(get(b, "favoritos/" + u.getId(), "GET").contains("\"registros\":1"));
        }
    }

    @Test
    public void dashbuttonIsLinkedToTheFavouriteBeingEdited() throws Exception {
        try (StubBackend b = StubBackend.start(ctx)) {
            DatosCliente.Usuario u = cliente("fav.boton@correo.ec");
            int casa = agregar(u, "Casa");
            FavoritosActivity lista = Robolectric.buildActivity(FavoritosActivity.class).setup().get();
            assertTrue(StubBackend.await(() -> lista.recyclerView.getAdapter().getItemCount() == 1, 10000));
            lista.recyclerView.measure(0, 0);
            lista.recyclerView.layout(0, 0, 1000, 2000);
            // The edit icon on the first row opens the form for that favourite.
            lista.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEditar).performClick();
            FormularioFavoritoActivity form = Robolectric.buildActivity(FormularioFavoritoActivity.class,
                    shadowOf(lista).getNextStartedActivity()).setup().get();
            assertEquals("Casa", form.txtAlias.getText().toString());
            // The menu action opens the Dashbutton screen from the form.
            shadowOf(form).clickMenuItem(R.id.action_dashbutton);
            DashbuttonActivity boton = Robolectric.buildActivity(DashbuttonActivity.class,
                    shadowOf(form).getNextStartedActivity()).setup().get();
            boton.txtSerial.setText("DB-0042");
            // click idles first, so the save tap is handled.
            click(boton.findViewById(R.id.btnGuardarSerial));
            // Saving the serial marks the local favourite with dashbutton 1 once the backend
            // replies.
            assertTrue(StubBackend.await(() -> ItemFavorito.get(casa).getDashbutton() == 1, 10000));
            assertEquals("DB-0042", ItemFavorito.get(casa).getSerialNumber());
            // The backend's list for the client includes the linked serial.
            assertTrue(get(b, "favoritos?idCliente=" + u.getId(), "POST").contains("\"serialNumber\":\"DB-0042\""));
        }
    }
}
