/*
 * Records analytics events through one app events logger that each instance creates from the given
 * context. Every method logs a fixed event name. Most of them attach the city code as an int under
 * the key "ciudad"; the menu method attaches the pressed button as a string under "boton".
 */
package com.solnevel.ktxcore.util;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

public class FacebookEvents {

    public Context context;
    public AppEventsLogger logger;

    public FacebookEvents(Context context) {
        this.context = context;
        // Each FacebookEvents instance owns its own logger, so every method below logs through the
        // logger built here.
        logger = AppEventsLogger.newLogger(context);
    }

    public void LogClickBotonEventosBarraSuperiorMapaPrincipalEvent () {
        logger.logEvent("CBEvBarTopMapPrc");
    }

    /**
     * Builds a new Bundle on each call, so parameters from one event never leak into another.
     */
    public void LogClickBannerSolicitud (int city) {
        Bundle b = new Bundle();
        b.putInt("ciudad", city);
        logger.logEvent("CVPubCrr", b);
    }

    public void LogClickDestino (int city) {
        Bundle b = new Bundle();
        b.putInt("ciudad", city);
        logger.logEvent("CViewDesMapa", b);
    }

    public void LogClickLocation (int city) {
        Bundle b = new Bundle();
        b.putInt("ciudad", city);
        logger.logEvent("CBLoc", b);
    }

    public void LogClickInfoNombreServicio (int city) {
        Bundle b = new Bundle();
        b.putInt("ciudad", city);
        logger.logEvent("CInfServ", b);
    }

    public void LogClickPubIconBarSup (int city) {
        Bundle b = new Bundle();
        b.putInt("ciudad", city);
        logger.logEvent("CPubBarSup", b);
    }

    public void LogClickBotonMenu (String boton) {
        Bundle b = new Bundle();
        b.putString("boton", boton);
        logger.logEvent("CBMenu", b);
    }

}
