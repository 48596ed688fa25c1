/*
 * Runs a countdown on its own background thread, starting from three minutes. Once a second it
 * reports the remaining seconds and an "mm:ss min" string to the listener, which is called on that
 * worker thread. start() is ignored while a run is active; stop() only raises a flag that the loop
 * checks after its sleep.
 */
package com.solnevel.ktxcore.sdk.util;

public class Cronometro implements Runnable {
    public final String TAG = Cronometro.class.getName();

    public CronometroListener cronometroListener;
    public volatile boolean finalizarCronometro;
    public int segundos, minutos;
    public int tiempoEspera;
    public boolean isStarted;

    public void setCronometroListener(CronometroListener cronometroListener) {
        this.cronometroListener = cronometroListener;
    }

    public Cronometro() {
        minutos = 3;
        segundos = 0;
        // 3 * 60 + 0 gives 180 seconds.
        tiempoEspera = (minutos * 60) + segundos;
    }

    public void start() {
        if (!isStarted) {
            isStarted = true;
            new Thread(this).start();
        }
    }

    public void stop() {
        finalizarCronometro = true;
    }

    @Override
    public void run() {
        String tmp;
        // Each pass sleeps 1 s and subtracts 1, so the value falls one unit per second; it
        // also keeps going below zero until stop() is called.
        while (!finalizarCronometro) {
            minutos = tiempoEspera / 60;
            segundos = tiempoEspera % 60;
            // For 125 seconds: minutos 2, segundos 5, and both are padded, giving "02:05 min".
            tmp = (minutos < 10 ? "0" + String.format("%d:", minutos) : String.format("%d:", minutos)) + (segundos < 10 ? "0" + segundos : segundos) + " min";
            if (cronometroListener != null) cronometroListener.onChange(tiempoEspera, tmp);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            tiempoEspera--;
        }
        // Resetting both flags lets start() launch a new thread later, but tiempoEspera is not
        // reset, so a restart continues from the value reached when stopped.
        isStarted = false;
        finalizarCronometro = false;
    }

    public interface CronometroListener {
        void onChange(int segundosRestante, String tiempoRestante);
    }
}
