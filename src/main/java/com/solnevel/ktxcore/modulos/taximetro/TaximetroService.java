/*
 * Runs a taxi fare meter as a service. GPS fixes feed distance and speed, and a one-second timer
 * turns them into either travelled metres or waiting seconds and recomputes the fare. A 100 ms
 * timer formats the results and broadcasts them under ACTION_DATOS_TAXIMETRO. Rates are read from
 * the datosTaximetro preferences at creation and chosen by the day or night hour, and the fare
 * formula depends on whether getPais returns EC or CO. All meter state lives in static fields
 * shared by the location callback, the tick threads and the broadcast runnable, so it persists
 * across instances until reiniciarVariables clears it.
 */
package com.solnevel.ktxcore.modulos.taximetro;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.api.Status;
import com.huawei.hms.common.ResolvableApiException;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.servicios.service.EmitService;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.Gps;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class TaximetroService extends Service implements SensorEventListener, Gps.LocationListener {

    /**
     * Distances are in metres, velocidad in km/h and velocidadMS in m/s; distancia holds only the
     * metres gathered since the last one-second tick.
     */
    public static double tarArranque, totalCarrera, distanciaMetros, subTotal, kilometroRec, lat, lng, distancia, velocidad, unidades, latitudIn, longitudIn, velocidadMS, velAcumMs, minEspera, totalsegundos;
    public static String tiempoEspera;
    /**
     * Two clocks: segundos, minutos and horas count waiting time only, while segundosc, minutosc
     * and horasc count the whole ride.
     */
    public static int segundos, segundosc, minutos, minutosc, horas, horasc;
    public static double valDist, valTiempo;
    public static String valDistancia, valorTiempo, cronometro;
    public static String distanciaRec;
    public static String valorPrincipal;
    public DecimalFormat formatter;
    public static boolean serviceActived;
    public Timer mTimer = null;   //para el cronometro de tarifas
    public Handler handler2 = new Handler();
    /**
     * Stays 0 until the first accurate fix is taken as the origin; distance accumulates only after
     * that.
     */
    public int inicializacion = 0;
    public Gps locationHelper;
    public Timer timer;
    public TimerTask timerTask;

    public static final String ACTION_DATOS_TAXIMETRO = "ACTION_DATOS_TAXIMETRO";
    public static String OUTPUT_TIEMPO_ESPERA = "OUTPUT_TIEMPO_ESPERA";
    public static String OUTPUT_VALOR_TIEMPO = "OUTPUT_VALOR_TIEMPO";
    public static String OUTPUT_VALOR_VELOCIDAD = "OUTPUT_VALOR_VELOCIDAD";
    public static String OUTPUT_VALOR_DISTANCIA_RECORRIDA = "OUTPUT_VALOR_DISTANCIA_RECORRIDA";
    public static String OUTPUT_VALOR_PRINCIPAL = "OUTPUT_VALOR_PRINCIPAL";
    public static String OUTPUT_VALOR_DISTANCIA = "OUTPUT_VALOR_DISTANCIA";
    public static String OUTPUT_VALOR_CRONOMETRO = "OUTPUT_VALOR_CRONOMETRO";
    public static String OUTPUT_HORA_INICIO = "OUTPUT_HORA_INICIO";
    public static String OUTPUT_TARIFA_ARRANQUE = "OUTPUT_TARIFA_ARRANQUE";
    public static String OUTPUT_TOTAL_CARRERA = "OUTPUT_TOTAL_CARRERA";
    public static String OUTPUT_TOTAL_ARRANQUE = "OUTPUT_TOTAL_ARRANQUE";


    /**
     * Fallback rates; cargarPreferecias replaces all eight on every onCreate.
     */
    public static Double costoKmDiurno = 0.33, costoKmNocturno = 0.35, costoMinEspDiurno = 0.07, costoMinEspNocturno = 0.08,
            costoArraDiurno = 0.40, costoArraNocturno = 0.50, carreraMinimaDiurno = 1.25, carreraMinimaNocturno = 1.40;

    /**
     * Hour of day, 0 to 23, captured at creation; it fixes the CO day or night formula for the
     * whole run.
     */
    public int hora = 0;
    public static String tarArr, horaInicioTxt;
    public static String horaInicio = "--:--";
    public static String velocidadtxt;
    public static boolean dia = false;


    public TaximetroService() {
    }

    /**
     * Reads each rate as a decimal string; a missing key becomes 0, and a non-numeric value throws
     * NumberFormatException out of onCreate.
     */
    private void cargarPreferecias(){
        SharedPreferences preferences = getSharedPreferences("datosTaximetro", Context.MODE_PRIVATE);
        costoKmDiurno = Double.valueOf(preferences.getString("tarifaKmRecorridoDiurno", "0"));
        costoMinEspDiurno = Double.valueOf(preferences.getString("tarifaMinEspDiurno", "0"));
        costoArraDiurno = Double.valueOf(preferences.getString("tarifaArraDiurno", "0"));
        carreraMinimaDiurno = Double.valueOf(preferences.getString("tarifaCarMinDiurno", "0"));

        costoKmNocturno = Double.valueOf(preferences.getString("tarifaKmRecorridoNocturno", "0"));
        costoMinEspNocturno = Double.valueOf(preferences.getString("tarifaMinEspNocturno", "0"));
        costoArraNocturno = Double.valueOf(preferences.getString("tarifaArraNocturno", "0"));
        carreraMinimaNocturno = Double.valueOf(preferences.getString("tarifaCarMinNocturno", "0"));
        String horaActual = obtenerHoraUnica();
        // Hours 6 through 18 inclusive count as day, so "18" selects day rates and "19" night
        // rates; dia records the choice for the EC minimum-fare check.
        if (Integer.valueOf(horaActual) >= 6 && Integer.valueOf(horaActual) <= 18) {
            tarArranque = costoArraDiurno;
            kilometroRec = costoKmDiurno;
            minEspera = costoMinEspDiurno;
            dia = true;
        } else {
            tarArranque = costoArraNocturno;
            kilometroRec = costoKmNocturno;
            minEspera = costoMinEspNocturno;
            dia = false;
        }
        subTotal = tarArranque;
        hora = Integer.valueOf(horaActual);

        // For CO the starting charge becomes the per-km rate times the starting rate, e.g. 0.33 *
        // 0.40 = 0.132, and the fare restarts from that value.
        if (getPais().equals("CO")) {
            if (Integer.valueOf(horaActual) >= 6 && Integer.valueOf(horaActual) <= 18) {
                tarArranque = costoKmDiurno * costoArraDiurno;
            } else {
                tarArranque = costoKmNocturno * costoArraNocturno;
            }
            subTotal = tarArranque;
        }
    }

    /**
     * Posted to handler2 every 100 ms, so it runs on the thread that created the service; it only
     * formats the current static values into text and broadcasts them, and never changes the
     * meter.
     */
    public Runnable proceso2 = new Runnable() {
        public void run() {
            // Every branch pads each field to two digits. For example 0 h, 10 min, 15 s falls
            // to the last branch and gives "00:10:15".
            if (segundos < 10 && minutos < 10 && horas < 10) {
                tiempoEspera = "0" + String.valueOf(horas) + ":0" + String.valueOf(minutos) + ":0" + String.valueOf(segundos);
            } else if (segundos < 10 && minutos >= 10 && minutos <= 60 && horas < 10) {
                tiempoEspera = "0" + String.valueOf(horas) + ":" + String.valueOf(minutos) + ":0" + String.valueOf(segundos);
            } else if (minutos < 10 && horas < 10) {
                tiempoEspera = "0" + String.valueOf(horas) + ":0" + String.valueOf(minutos) + ":" + String.valueOf(segundos);
            } else {
                tiempoEspera = String.format("%02d:%02d:%02d", horas, minutos, segundos);
            }
            // The waiting charge is the per-minute rate times waiting seconds over 60, e.g. 120 s
            // at 0.07 gives 0.14.
            valTiempo = (totalsegundos * minEspera) / 60;
            valorTiempo = String.valueOf(String.format("%.2f", valTiempo));
            velocidadtxt = String.valueOf(String.format("%.1f", velocidad));
            distanciaRec = String.valueOf(String.format("%.0f m", distanciaMetros));
            valorPrincipal = String.valueOf(String.format(" %.2f", subTotal));
            valDistancia = String.valueOf(String.format("%.2f", valDist));
            if (segundosc < 10 && minutosc < 10 && horasc < 10) {
                cronometro = "0" + String.valueOf(horasc) + ":0" + String.valueOf(minutosc) + ":0" + String.valueOf(segundosc);
            } else if (segundosc < 10 && minutosc >= 10 && minutosc <= 60 && horasc < 10) {
                cronometro = "0" + String.valueOf(horasc) + ":" + String.valueOf(minutosc) + ":0" + String.valueOf(segundosc);
            } else if (minutosc < 10 && horasc < 10) {
                cronometro = "0" + String.valueOf(horasc) + ":0" + String.valueOf(minutosc) + ":" + String.valueOf(segundosc);
            } else {
                cronometro = String.format("%02d:%02d:%02d", horasc, minutosc, segundosc);
            }
            horaInicioTxt = horaInicio;
            // formatter is assigned in onCreate after the timer starts, but this runnable is
            // posted to the same thread that runs onCreate, so it cannot run before onCreate
            // returns.
            tarArr = formatter.format(tarArranque) + "";

            Intent intent = new Intent();
            intent.setAction(ACTION_DATOS_TAXIMETRO);
            intent.putExtra(OUTPUT_TIEMPO_ESPERA, tiempoEspera);
            intent.putExtra(OUTPUT_VALOR_TIEMPO, valorTiempo);
            intent.putExtra(OUTPUT_VALOR_VELOCIDAD, velocidadtxt);
            intent.putExtra(OUTPUT_VALOR_DISTANCIA_RECORRIDA, distanciaRec);
            intent.putExtra(OUTPUT_VALOR_PRINCIPAL, valorPrincipal);
            intent.putExtra(OUTPUT_VALOR_DISTANCIA, valDistancia);
            intent.putExtra(OUTPUT_VALOR_CRONOMETRO, cronometro);
            intent.putExtra(OUTPUT_HORA_INICIO, horaInicioTxt);
            intent.putExtra(OUTPUT_TARIFA_ARRANQUE, tarArr);
            // Both totals are sent as doubles, while the other extras are preformatted strings.
            intent.putExtra(OUTPUT_TOTAL_CARRERA, totalCarrera);
            intent.putExtra(OUTPUT_TOTAL_ARRANQUE, tarArranque);
            if (getPais().equals("CO")) {
                // For CO this carries the minimum units for the creation hour plus the travelled
                // units, e.g. 1.25 + 5 = 6.25 after 400 m by day.
                intent.putExtra("unidades", (hora >= 6 && hora <= 18 ? carreraMinimaDiurno : carreraMinimaNocturno) + unidades);
            }
            sendBroadcast(intent);
        }
    };


    /**
     * Called once a second from mTimer; each call starts a new thread that advances the clocks and
     * recomputes the fare from the static state written by onLocationChange.
     */
    private void ejecutarTarea() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                segundosc++;
                if (segundosc == 60) {
                    minutosc++;
                    segundosc = 0;
                }
                if (minutosc == 60) {
                    horasc++;
                    minutosc = 0;
                }
                // Distance gathered from fixes since the previous tick is added once and then
                // cleared.
                if(velocidad >= 8 ){
                    // A tick counts as moving at 8 km/h or more and as waiting below that, so
                    // distance is billed only while moving and time only while slow; distance
                    // gathered during a slow tick is discarded by the reset below.
                    distanciaMetros = distanciaMetros + (distancia);
                    // The distance charge is metres times the per-km rate over 1000, e.g. 2500 m
                    // at 0.33 gives 0.825.
                    valDist = ((distanciaMetros * kilometroRec) / 1000);

                    velAcumMs = velAcumMs + velocidadMS;
                    // One unit per 80 m travelled, e.g. 400 m gives 5 units; only the CO fare uses
                    // it.
                    unidades = distanciaMetros / 80;
                }else{
                    segundos++;
                    totalsegundos++;
                    if (segundos == 60) {
                        minutos++;
                        segundos = 0;
                    }
                    if (minutos == 60) {
                        horas++;
                        minutos = 0;
                    }
                }
                distancia = 0;

                if (getPais().equals("EC")) {
                    // The EC fare is the starting charge plus the waiting and distance charges,
                    // e.g. 0.40 + 0.14 + 0.825 = 1.365; totalCarrera is raised to the day or night
                    // minimum when the sum is below it, while subTotal keeps the raw sum.
                    subTotal = (tarArranque + valTiempo + valDist);
                    totalCarrera = subTotal;

                    if (subTotal < carreraMinimaDiurno && dia == true) {
                        totalCarrera = carreraMinimaDiurno;
                    } else {
                        if (subTotal < carreraMinimaNocturno && dia == false) {
                            totalCarrera = carreraMinimaNocturno;
                        }
                    }
                } else {
                    if (getPais().equals("CO")) {
                        // The CO fare is the per-km rate times minimum units plus travelled units,
                        // e.g. 0.33 * (1.25 + 5) = 2.0625 by day; waiting time does not enter it.
                        if (Integer.valueOf(hora) >= 6 && Integer.valueOf(hora) <= 18) {
                            subTotal = (costoKmDiurno * (carreraMinimaDiurno + unidades));
                        } else {
                            subTotal = (costoKmNocturno * (carreraMinimaNocturno + unidades));
                        }
                        totalCarrera = subTotal;
                    }
                }


            }
        }).start();
    }

    /**
     * Haversine great-circle distance in metres on a sphere of radius 6371 km; identical points
     * give 0, and one degree of latitude gives about 111 km.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 6371000; //meters
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double a = sindLat * sindLat + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * sindLng * sindLng;
        double c = 2 * Math.asin(Math.sqrt(a));
        return (earthRadius * c);
    }


    /**
     * Builds a fresh SesionManager on every call, and it is called on every tick and every 100 ms,
     * so the branch taken always follows the current session user's code.
     */
    private String getPais() {
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        return sesionManager.getUser().getCodigoPais();
    }


    /**
     * Also stores the formatted 24-hour time in horaInicio, which the broadcast sends as the start
     * time.
     */
    public static String obtenerHora() {
        Date date = new GregorianCalendar().getTime();
        horaInicio = new SimpleDateFormat("HH:mm:ss").format(date);
        return horaInicio;
    }

    /**
     * Returns the two-digit 24-hour hour, e.g. "07", which callers parse with Integer.valueOf.
     */
    public static String obtenerHoraUnica() {
        Date date = new GregorianCalendar().getTime();
        return new SimpleDateFormat("HH").format(date);
    }

    /**
     * Clears the counters, totals, speed and last position so the next ride starts from zero;
     * minEspera, the rate fields other than tarArranque and kilometroRec, and distancia are left
     * as they are.
     */
    public static void reiniciarVariables() {
        distanciaMetros = 0.0;
        tarArranque = 0.0;
        valDist = 0.0;
        kilometroRec = 0.0;
        valTiempo = 0.0;
        totalCarrera = 0.0;
        subTotal = 0.0;
        segundos = 0;
        segundosc = 0;
        totalsegundos = 0;
        horas = 0;
        horasc = 0;
        minutos = 0;
        minutosc = 0;
        velocidad = 0;
        latitudIn = 0;
        longitudIn = 0;
        velocidadMS = 0;
        velAcumMs = 0;
        horaInicio = "--:--";
        dia = false;
        unidades = 0;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Shows the notification with ID 100 and moves the service to the foreground; tapping it opens
     * TaximetroActivity, and FLAG_CANCEL_CURRENT replaces any earlier pending intent for it.
     */
    private void runAsForeground() {
        Intent notificationIntent = new Intent(this, TaximetroActivity.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_icon_notificacion)
                .setContentTitle("Ktaxi-Taximetro")
                .setContentIntent(pendingIntent).build();
        startForeground(100, notification);
    }

    private void startTimerIterfaz() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler2.post(proceso2);
            }
        };
        // Fires immediately and then every 100 ms, so the screen data refreshes about ten times a
        // second.
        timer.scheduleAtFixedRate(timerTask, 0, 100);
    }



    @Override
    public void onCreate() {
        super.onCreate();
        cargarPreferecias();
        // Foreground mode is skipped while EmitService reports itself running; onDestroy applies
        // the same test before leaving foreground mode.
        if (!EmitService.isRunning) {
            runAsForeground();
        }
        serviceActived = true;
        inicializacion = 0;
        // Resetting inicializacion makes the first accurate fix of this instance a new origin
        // rather than a jump from an old position.
        startTimerIterfaz();

        formatter = new DecimalFormat("00.00");
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ejecutarTarea();
            }
        }, 0, 1000); //cada segundo
        locationHelper = new Gps(this, this, TaximetroService.UPDATE_INTERVAL_IN_MILLISECONDS);

        obtenerHora();
    }

    /**
     * The interface TimerTask and its Timer are cancelled here.
     */
    @Override
    public void onDestroy() {
        if (!EmitService.isRunning) {
            stopForeground(true);
        }
        // Clearing the static state here lets the next start begin from zero instead of continuing
        // the last ride.
        reiniciarVariables();
        serviceActived = false;
        segundos = 0;
        minutos = 0;
        horas = 0;
        segundosc = 0;
        minutosc = 0;
        horasc = 0;
        inicializacion = 0;
        // Both timers and the location updates are stopped so that no tick threads or fix
        // callbacks keep writing into the static state after the service is gone.
        timerTask.cancel();
        timer.cancel();
        mTimer.cancel();
        locationHelper.stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 500;
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;

    @Override
    public void onLocationChange(Location location) {
        // Null fixes and fixes with an accuracy of 50 m or worse are ignored, so they change
        // neither position nor speed.
        if (location != null && location.getAccuracy() < 50) {
            if (inicializacion == 0) {
                lat = location.getLatitude();
                lng = location.getLongitude();
                latitudIn = lat;
                longitudIn = lng;
                inicializacion++;
            } else {
                lat = location.getLatitude();
                lng = location.getLongitude();
                // Adds the leg from the previous fix, which then becomes the new previous point;
                // several fixes between ticks add up in distancia.
                distancia += getDistance(latitudIn, longitudIn, lat, lng);
                latitudIn = lat;
                longitudIn = lng;
                if (location.hasSpeed()){
                    // Speed is converted from m/s to km/h, e.g. 2.5 m/s becomes 9 km/h, which the
                    // tick counts as moving; a fix without speed leaves the last value in place.
                    velocidad = location.getSpeed();
                    velocidad = velocidad * 3.6;
                    velocidadMS = location.getSpeed();

                }
            }
        }
    }

    /**
     * Availability and GPS-state callbacks are accepted and ignored; the meter reacts only to
     * location fixes.
     */
    @Override
    public void onHuaweiMobileServicesDisable(int googleApiAvailabilityCode) {

    }

    @Override
    public void onGooglePlayServicesDisable(int googleApiAvailabilityCode) {

    }

    @Override
    public void onGpsEnableSuccess() {

    }

    @Override
    public void onGpsDisableNewApi(ResolvableApiException status) {
    }

    @Override
    public void onGpsDisable() {
    }

    @Override
    public void onGpsDisableNewApi(Status status) {
    }
    /*####################################Fin GPs####################################*/
}
