/*
 * Formats prices to two decimals, gives the great-circle distance and the compass bearing between
 * coordinates, and cancels a posted notification. dosDecimales does its rounding through
 * formatDecimales. getBearing passes its result through normalizeDegree to fold it into 0..360.
 */
package com.solnevel.ktxcore.sdk.util;

import android.app.NotificationManager;
import android.content.Context;

import com.solnevel.ktxcore.data.models.Position;

public class Utilidades {
    /**
     * Rounds to two places and pads a one-digit fraction, so 3.5 becomes "3.50" and 3.456 rounds
     * to "3.46". When the string form of the number does not split into exactly two parts at a
     * dot, it returns "00.00".
     */
    public static String dosDecimales(double precio) {
        precio = formatDecimales(precio, 2);
        String valor = precio + "";
        String[] spl = valor.split("\\.");
        String filtrado = "00.00";
        if (spl.length == 2) {
            String parte1 = spl[0];
            String parte2 = spl[1];
            String ceros = parte2.length() == 1 ? "0" : "";
            return parte1 + "." + parte2 + ceros;
        }
        return filtrado;
    }

    public static double formatDecimales(double numero, int decimales) {
        if (decimales < 0) throw new IllegalArgumentException();
        // Scales by 10^decimales, rounds to the nearest long and scales back: 1.236 with 2 gives
        // 123.6, then 124, then 1.24.
        long factor = (long) Math.pow(10, decimales);
        numero = numero * factor;
        long tmp = Math.round(numero);
        return (double) tmp / factor;
    }

    /**
     * Haversine formula: a is the squared half-chord between the points, c is the angular distance
     * in radians, and the result is in kilometres on a 6371 km sphere.
     */
    public double calculationByDistance(double lat1, double lng1, double lat2, double lng2) {
        int Radius = 6371;// radius of earth in Km
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        return Radius * c;
    }

    public void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(notifyId);
    }

    /**
     * Initial bearing from pos1 to pos2 in degrees clockwise from north, taken from atan2 of the
     * east and north components; atan2 gives -180..180, so normalizeDegree turns for example -90
     * into 270.
     */
    public double getBearing(Position pos1, Position pos2) {
        double long1 = pos1.getLg() * (Math.PI / 180);
        double long2 = pos2.getLg() * (Math.PI / 180);
        double lat1 = pos1.getLt() * (Math.PI / 180);
        double lat2 = pos2.getLt() * (Math.PI / 180);


        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);

        return normalizeDegree((float) brng);
    }

    private float normalizeDegree(float value) {
        return value < 0.0f ? value + 360.0f : value;
    }
}
