/*
 * Follows a reminder from the list screen through its form and back, against a StubBackend. The
 * list's button starts the form, and the form's history button starts FavoritosActivity. The test
 * does not run Favoritos; it hands the form a hand-built favourite place as the result. The name,
 * date and time are filled in, then save is tapped and the test waits until the form finishes. It
 * then reads the saved reminder from the form's result, reloads the list by pausing and resuming
 * it, and checks the locally stored reminder and the one alarm scheduled.
 */
package com.solnevel.ktxcore.modulos.recordatorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelnorio.appcliente.Device;
import com.pelnorio.appcliente.StubBackend;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.Recordatorio;
import com.solnevel.ktxcore.modulos.favoritos.FavoritosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Reminders: a reminder made on the form from a favourite place is kept by the backend, listed and given its alarm. */
@RunWith(RobolectricTestRunner.class)
public class RecordatorioActivityTest {

    @Test
    public void reminderSavedFromAFavouriteIsListedAndScheduled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StubBackend ignored = StubBackend.start(context)) {
            Device.ready(context, -0.95, -78.20);
            DatosCliente.Usuario usuario = Device.signedIn(context, "recordatorio@correo.ec", "clave123");
            // The controller is kept, not just the activity, so the list can be paused and resumed
            // later to reload.
            ActivityController<RecordatorioActivity> lista = Robolectric.buildActivity(RecordatorioActivity.class).setup();

            lista.get().fabAddRecordatorio.performClick();
            // The form is built from the intent the list's button started.
            FormularioRecordatorioActivity form = Robolectric.buildActivity(FormularioRecordatorioActivity.class,
                    shadowOf(lista.get()).getNextStartedActivity()).setup().get();
            // Only the target of the started intent is checked; FavoritosActivity itself never
            // runs.
            form.findViewById(R.id.btnHistorial).performClick();
            Intent favoritos = shadowOf(form).getNextStartedActivity();
            assertEquals(FavoritosActivity.class.getName(), favoritos.getComponent().getClassName());
            // The favourite carries the signed-in client's id and city 1, and goes back under the
            // "solicitud" extra.
            ItemFavorito casa = new ItemFavorito();
            casa.setIdCiudad(1);
            casa.setIdCliente(usuario.getId());
            casa.setCallePrincipal("Av. Central");
            casa.setCalleSecundaria("Calle Sucre");
            casa.setLatitud(-0.95);
            casa.setLongitud(-78.20);
            shadowOf(form).receiveResult(favoritos, Activity.RESULT_OK, new Intent().putExtra("solicitud", casa));

            // One day ahead, so the alarm time is in the future; the product is computed in long.
            Date manana = new Date(System.currentTimeMillis() + 24L * 3600 * 1000);
            form.txtNombre.setText("Trabajo");
            form.calendarView.setDate(manana.getTime());
            // Hour 7 and minute 5 become the "07:05:00" part of the expected time.
            form.timePicker.setCurrentHour(7);
            form.timePicker.setCurrentMinute(5);
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
            form.findViewById(R.id.btnGuardarRecordatorio).performClick();
            // The save goes to the backend, so the form's finish is awaited for up to 10000 ms.
            assertTrue(StubBackend.await(form::isFinishing, 10000));
            Recordatorio guardado = shadowOf(form).getResultIntent().getParcelableExtra("recordatorio");
            // The expected value is tomorrow formatted as yyyy-MM-dd with the default locale plus
            // " 07:05:00", matching how the form builds getSonara.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(manana) + " 07:05:00", guardado.getSonara());

            // Pausing and resuming the list makes it fetch again; the count is then awaited.
            lista.pause().resume();
            assertTrue(StubBackend.await(() -> lista.get().recordatorioAdapter.getItemCount() == 1, 10000));
            // Recordatorio.get looks the reminder up by its alarm id, showing a local copy was
            // kept with the name typed.
            assertEquals("Trabajo", Recordatorio.get(guardado.getIdClienteAlarma()).getNombre());
            ShadowAlarmManager alarmas = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
            // Exactly one alarm is scheduled, so the save set one and no more.
            assertEquals(1, alarmas.getScheduledAlarms().size());
        }
    }
}
