/*
 * After device boot, registers the alarms again for every stored reminder of the logged-in user,
 * because the alarm manager does not keep alarms across a reboot. It reads the session user, loads
 * that user's reminders and passes each one's id and ring time to AlarmReceiver.setAlarm, which
 * skips times already past.
 */
package com.solnevel.ktxcore.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Recordatorio;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.List;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the boot-completed action leads to rescheduling, and with no session user nothing
        // is scheduled.
        if (action.equals("android.intent.action.BOOT_COMPLETED")) {
            DatosCliente.Usuario usuario = new SesionManager(context).getUser();
            if (usuario != null) {
                List<Recordatorio> recordatorioList = Recordatorio.getAll(usuario.getId());
                AlarmReceiver alarmReceiver = new AlarmReceiver();
                if (recordatorioList != null) {
                    for (Recordatorio recordatorio : recordatorioList) {
                        // getIdClienteAlarma becomes the request code, so it has to be the same id
                        // used when the alarm was first set for cancelAlarm to match it.
                        alarmReceiver.setAlarm(context, recordatorio.getIdClienteAlarma(), recordatorio.getSonara());
                    }
                }
            }
        }
    }
}
