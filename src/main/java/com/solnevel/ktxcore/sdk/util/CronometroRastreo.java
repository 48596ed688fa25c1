/*
 * Calls the listener immediately and then about every ten seconds on a background thread until
 * stop() is called. The listener runs on that worker thread, not the caller's.
 */
package com.solnevel.ktxcore.sdk.util;

public class CronometroRastreo implements Runnable {
    public final String TAG = CronometroRastreo.class.getName();
    public CronometroListener cronometroListener;
    public volatile boolean finalizarCronometro;
    public boolean isStarted;

    public CronometroRastreo() {
    }

    public void setCronometroListener(CronometroListener cronometroListener) {
        this.cronometroListener = cronometroListener;
    }

    public void start() {
        if (!isStarted) {
            isStarted = true;
            new Thread(this).start();
        }
    }

    /**
     * The loop sees the flag only after its current sleep, so the thread can run up to ten more
     * seconds; a start() during that window is ignored because isStarted is still true.
     */
    public void stop() {
        finalizarCronometro = true;
    }

    @Override
    public void run() {
        while (!finalizarCronometro) {
            if (cronometroListener != null) cronometroListener.onChange();
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        isStarted = false;
        finalizarCronometro = false;
    }

    public interface CronometroListener {
        void onChange();
    }
}
