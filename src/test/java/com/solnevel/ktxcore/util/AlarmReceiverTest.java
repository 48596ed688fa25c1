/*
 * Tests the reminder alarm from both ends, each test with its own stub backend. The first
 * registers a reminder on the backend to get its id, saves it locally, schedules it through
 * AlarmReceiver and fires the pending intent by hand. It then expects MainActivity to start with
 * the reminder as an extra, the local row to be gone and the client's list on the server to be
 * empty. The second saves a reminder, sends BOOT_COMPLETED to BootReceiver, and expects one alarm
 * scheduled at the reminder's time.
 */
package com.solnevel.ktxcore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Recordatorio;
import com.solnevel.ktxcore.data.peticiones.RecordatoriosRequest;
import com.solnevel.ktxcore.modulos.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/** A reminder's alarm fires (Main opens with it, it is dropped here and on the server); after a reboot alarms come back. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The AlarmManager's shadow lets the tests read the alarms that were scheduled instead of
     * waiting for real time to pass.
     */
    private final ShadowAlarmManager alarmas = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    private Recordatorio recordatorio(DatosCliente.Usuario usuario) {
        Recordatorio r = new Recordatorio();
        r.setNombre("Trabajo");
        // The alarm is set one hour ahead in yyyy-MM-dd HH:mm:ss form, so it is always in the
        // future; a run at 10:00:00, for example, gives 11:00:00 the same day.
        r.setSonara(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600_000L)));
        r.setIdCiudad(1);
        r.setIdCliente(usuario.getId());
        r.setCallePrincipal("Av. Central");
        r.setCalleSecundaria("Calle Sucre");
        r.setBarrio("Centro");
        r.setReferencia("Casa azul");
        r.setLatitud(-0.95);
        r.setLongitud(-78.20);
        return r;
    }

    @Test
    public void alarmOpensMainWithTheReminderAndDeletesIt() throws Exception {
        try (StubBackend ignored = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            DatosCliente.Usuario usuario = Device.signedIn(context, "alarma@correo.ec", "clave123");
            Recordatorio r = recordatorio(usuario);
            AtomicInteger id = new AtomicInteger();
            // As Main does with the reminder offered after a ride: the server's id, then saved and scheduled.
            new RecordatoriosRequest(context).agregarRecordatorio(r, new RecordatoriosRequest.AgregarRecordatorioListener() {
                @Override public void agregarSuccess(int idClienteAlarma, String msg) { id.set(idClienteAlarma); }
                @Override public void showRequestError(String mensaje) { id.set(-1); }
                @Override public void onException() { id.set(-1); }
            });
            // id stays 0 until a callback runs and any error sets it to -1, so the wait passes
            // only on a positive id from the server.
            assertTrue(StubBackend.await(() -> id.get() > 0, 10000));
            r.setIdClienteAlarma(id.get());
            r.save();
            new AlarmReceiver().setAlarm(context, id.get(), r.getSonara());

            // Sends the scheduled PendingIntent directly instead of advancing the clock, then
            // idles the main looper so the broadcast is delivered before anything is checked.
            alarmas.getNextScheduledAlarm().operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent main = shadowOf(context).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("Trabajo", ((Recordatorio) main.getParcelableExtra("recordatorio")).getNombre());
            // Looking the reminder up by the alarm id gives null, so the local row was removed
            // when the alarm fired.
            assertNull(Recordatorio.get(id.get()));
            // Starts at -1 so that waiting for 0 cannot pass before the server's list arrives.
            AtomicInteger enServidor = new AtomicInteger(-1);
            new RecordatoriosRequest(context).obtenerRecordatorio(usuario.getId(), new RecordatoriosRequest.RecordatorioObtenerListener() {
                @Override public void onResponse(java.util.List<Recordatorio> lista) { enServidor.set(lista.size()); }
                @Override public void onError(String msg) { }
                @Override public void onException() { }
            });
            assertTrue(StubBackend.await(() -> enServidor.get() == 0, 10000));
        }
    }

    @Test
    public void rebootSchedulesTheStoredRemindersAgain() throws Exception {
        try (StubBackend ignored = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            Recordatorio r = recordatorio(Device.signedIn(context, "reinicio@correo.ec", "clave123"));
            r.setIdClienteAlarma(77);
            r.save();
            // Saving alone schedules nothing, so the alarm counted below can only come from the
            // boot broadcast.
            assertEquals(0, alarmas.getScheduledAlarms().size());

            context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(context, BootReceiver.class));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, alarmas.getScheduledAlarms().size());
            // The trigger time must equal the reminder's time, in milliseconds, parsed back by
            // AlarmReceiver.stringToDate.
            assertEquals(new AlarmReceiver().stringToDate(r.getSonara()).getTime(), alarmas.getNextScheduledAlarm().triggerAtTime);
        }
    }
}
