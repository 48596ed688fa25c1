/*
 * Checks the monthly ride history against a ride made directly on the stub backend's socket.
 * viajeTerminado requests a ride for a client, waits for a driver, finishes the ride and returns
 * its id. historial signs a device in, makes that ride, opens the history, waits for its single
 * row and lays the list out so the row can be clicked. One test opens the detail and rates the
 * driver, then checks the stored code. The other deletes the ride with a long press and checks
 * that the month comes back empty. Each test signs in with its own address, so its history holds
 * only the ride it made.
 */
package com.solnevel.ktxcore.modulos.historial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.RatingBar;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.R;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;

/** The month's history lists the client's rides; a ride's detail rates the driver; a ride can be deleted. */
@RunWith(RobolectricTestRunner.class)
public class HistorialActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A ride of the client, requested and ended on the backend's socket as the ride screen does; its id. */
    static int viajeTerminado(StubBackend b, int idCliente) throws Exception {
        // A socket client of its own, closed in finally even when a step times out.
        Socket socket = IO.socket(b.url).connect();
        try {
            CompletableFuture<Integer> id = new CompletableFuture<>();
            // The request carries the client id and a pickup at the same point the device is
            // placed at.
            JSONObject solicitud = new JSONObject().put("idCliente", idCliente).put("latitud", -0.18).put("longitud", -78.47)
                    .put("callePrincipal", "Av. Central").put("calleSecundaria", "Calle Sucre");
            // The acknowledgement's first argument is read as the new request's id; get waits at
            // most 10 seconds for it.
            socket.emit("solicitar_carrera", new Object[]{solicitud, new JSONObject()}, a -> id.complete(((Number) a[0]).intValue()));
            int idSolicitud = id.get(10, TimeUnit.SECONDS);
            // Notifying the request starts driver assignment. The loop then polls the stub's own
            // state route every 50 ms until estado 4 shows, and fails with no driver assigned
            // after 10 seconds.
            socket.emit("notifica_solicitud", new JSONObject().put("idSolicitud", idSolicitud));
            long fin = System.currentTimeMillis() + 10000;
            while (!FavoritosActivityTest.get(b, "_stub/solicitudes/" + idSolicitud, "GET").contains("\"estado\":4")) {
                if (System.currentTimeMillis() > fin) throw new IllegalStateException("no driver assigned");
                Thread.sleep(50);
            }
            CompletableFuture<Object> finalizada = new CompletableFuture<>();
            // Finishes the request with the string 9001 and the request id; only the arrival of
            // the acknowledgement is awaited, not its value.
            socket.emit("finalizar_solicitud", new Object[]{"9001", new JSONObject().put("idSolicitud", idSolicitud)}, a -> finalizada.complete(a[0]));
            finalizada.get(10, TimeUnit.SECONDS);
            return idSolicitud;
        } finally {
            socket.close();
        }
    }

    /**
     * Signs in, makes one finished ride and waits for the history to list it. It then lays the
     * list out so the row has its views.
     */
    private HistorialActivity historial(StubBackend b, String correo) throws Exception {
        Device.ready(ctx, -0.18, -78.47);
        DatosCliente.Usuario u = Device.signedIn(ctx, correo, "clave123");
        viajeTerminado(b, u.getId());
        HistorialActivity historial = Robolectric.buildActivity(HistorialActivity.class).setup().get();
        // adapter stays null until the history answer arrives, so it is checked before its count.
        assertTrue(StubBackend.await(() -> historial.adapter != null && historial.adapter.getItemCount() == 1, 10000));
        historial.recyclerView.measure(0, 0);
        historial.recyclerView.layout(0, 0, 1000, 3000);
        return historial;
    }

    @Test
    public void rideOfTheMonthOpensItsDetailWhereTheDriverIsRated() throws Exception {
        try (StubBackend b = StubBackend.start(ctx)) {
            HistorialActivity historial = historial(b, "historial.valorar@correo.ec");
            historial.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDetalle).performClick();
            DetalleSolicitudActivity detalle = Robolectric.buildActivity(DetalleSolicitudActivity.class,
                    shadowOf(historial).getNextStartedActivity()).setup().get();
            String placa = ((android.widget.TextView) detalle.findViewById(R.id.tvPlaca)).getText().toString();
            // The plate must be non-empty and must be the one the stub's month answer carries as
            // pl, so the detail shows this ride's own data.
            assertTrue(placa, !placa.isEmpty() && FavoritosActivityTest.get(b, "historial/anio-mes?idCliente=" + historial.idCliente, "POST").contains("\"pl\":\"" + placa + "\""));
            // The edit icon opens a framework AlertDialog that holds a RatingBar.
            detalle.findViewById(R.id.ivEditarValoracion).performClick();
            AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
            ((RatingBar) dialogo.findViewById(R.id.rbEditarValoracion)).setRating(4);
            dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(StubBackend.await(() -> "Gracias por su calificación".equals(ShadowToast.getTextOfLatestToast()), 10000));
            // The detail's own rating bar shows the new value once the toast confirms the save.
            assertEquals(4f, detalle.rbCalificacion.getRating(), 0.01);
            String guardado = FavoritosActivityTest.get(b, "historial/anio-mes?idCliente=" + historial.idCliente, "POST");
            assertTrue(guardado, guardado.contains("\"vl\":2")); // 4 stars travel as code 2
        }
    }

    @Test
    public void rideDeletedFromTheHistoryLeavesTheMonth() throws Exception {
        try (StubBackend b = StubBackend.start(ctx)) {
            HistorialActivity historial = historial(b, "historial.borrar@correo.ec");
            // A long press on the row opens its options.
            historial.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            // The options dialog (0 = delete), then the confirmation: both appcompat dialogs.
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The adapter drops the row once the deletion is answered.
            assertTrue(StubBackend.await(() -> historial.adapter.getItemCount() == 0, 10000));
            assertEquals("Registro eliminado", ShadowToast.getTextOfLatestToast());
            // The count label is the localized prefix followed by the number, here 0.
            assertEquals(ctx.getString(R.string.str_solicitudes_dp) + 0, historial.tvCantidad.getText().toString());
            String mes = FavoritosActivityTest.get(b, "historial/anio-mes?idCliente=" + historial.idCliente, "POST");
            // The stub's month list is empty afterwards, so the ride was removed on the backend
            // and not only from the screen.
            assertEquals("[]", mes);
        }
    }
}
