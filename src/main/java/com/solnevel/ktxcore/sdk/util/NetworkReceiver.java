/*
 * Tracks connectivity changes once registered for CONNECTIVITY_ACTION. On each broadcast it checks
 * the active network, records whether one exists, and notifies the listener with the network type
 * or a loss. getInstance lazily creates one shared instance, so all callers see the same flag and
 * listener.
 */
package com.solnevel.ktxcore.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Clase que permite observar los cambios en la conexion.
 */
public class NetworkReceiver extends BroadcastReceiver {

    public ListenerConection view;
    public static NetworkReceiver instance;
    /**
     * Stays false until the first connectivity broadcast arrives.
     */
    public boolean conexionEstablecida;

    public static NetworkReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkReceiver();
        }
        return instance;
    }

    public boolean isConexionEstablecida() {
        return conexionEstablecida;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Broadcasts with any other action leave the flag and listener untouched.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo activiNetwork = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

            // A null active network means no connectivity.
            if (activiNetwork != null) {
                if (view != null) {
                    // getType gives a ConnectivityManager TYPE_* constant.
                    view.conexionRedEstablecida(activiNetwork.getType());
                }
                conexionEstablecida = true;
            } else {
                if (view != null) {
                    view.conexionRedPerdida();
                }
                conexionEstablecida = false;
            }
        }
    }

    public void setListenerConection(ListenerConection listener) {
        this.view = listener;
    }

    public interface ListenerConection {
        void conexionRedEstablecida(int tipoConexion);

        void conexionRedPerdida();
    }

}
