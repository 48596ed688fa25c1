/*
 * Schedules, cancels and handles exact wake-up alarms for reminders. setAlarm parses a "yyyy-MM-dd
 * HH:mm:ss" time and, only when it lies in the future, registers a broadcast back to this receiver
 * with the reminder id as request code and extra. onReceive looks up that id, opens MainActivity
 * with the reminder and deletes it locally and on the server. cancelAlarm rebuilds a matching
 * PendingIntent so the alarm manager can find the pending one and drop it. The public fields only
 * hold the last manager and intent used.
 */
package com.solnevel.ktxcore.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.solnevel.ktxcore.data.models.Recordatorio;
import com.solnevel.ktxcore.data.peticiones.RecordatoriosRequest;
import com.solnevel.ktxcore.modulos.home.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    public AlarmManager alarmMgr;
    public PendingIntent alarmIntent;


    /**
     * Same target component and request code as in setAlarm, so the PendingIntent matches; intent
     * matching ignores extras, so the missing idAlarma extra does not matter.
     */
    public void cancelAlarm(Context context, int id) {
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, id, intent, 0);
        if (alarmMgr != null) {
            alarmMgr.cancel(alarmIntent);
        }
    }

    /**
     * Abre MainActivity con el recordatorio de la alarma y luego lo elimina
     * localmente y en el servidor.
     */
    @Override
    public void onReceive(Context context, Intent arg1) {
        // A missing extra falls back to 0; when no reminder is found for the id, nothing happens.
        int idalarma = arg1.getIntExtra("idAlarma", 0);
        Recordatorio recordatorio = Recordatorio.get(idalarma);
        if (recordatorio != null) {
            Intent dialogIntent = new Intent(context, MainActivity.class);
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.putExtra("recordatorio", recordatorio);
            context.startActivity(dialogIntent);
            // Deleted only after the intent carrying it has been sent; the server request is
            // passed a null callback, so its outcome is not observed here.
            recordatorio.delete();
            new RecordatoriosRequest(context).eliminarRecordatorio(recordatorio, null);
        }
    }

    public void setAlarm(Context context, int id, String fecha) {
        Date date = stringToDate(fecha);
        if (date != null) {
            Calendar ayer = Calendar.getInstance();
            Calendar hoy = Calendar.getInstance();
            hoy.setTime(new Date());
            ayer.setTime(date);
            // ayer holds the target time and hoy holds now; a reminder for 09:00 handled at 10:00
            // schedules nothing.
            if (ayer.after(hoy)) {
                alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.putExtra("idAlarma", id);
                // The reminder id as request code is what lets cancelAlarm find this same alarm
                // later.
                alarmIntent = PendingIntent.getBroadcast(context, id, intent, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // En versiones M cambia la forma de decirle que se ejecute exactamente a una hora
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, ayer.getTimeInMillis(), alarmIntent);
                } else {
                    alarmMgr.setExact(AlarmManager.RTC_WAKEUP, ayer.getTimeInMillis(), alarmIntent);
                }
            }
        }
    }

    /**
     * Returns null for unparseable text, which setAlarm treats as "no alarm"; the text is read in
     * the device's default time zone.
     */
    public Date stringToDate(String fecha) {
        SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatoDelTexto.parse(fecha);
        } catch (ParseException ex) {
        }
        return date;
    }
}
