package com.solnevel.ktxcore.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Keeps the referral code that arrives with the install referrer of the store link
 * (...&referrer=CODIGO), so the registration forms can offer it until it is used or rejected.
 * A referrer made of campaign parameters (name=value pairs) is not a code and is ignored.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    public static final String PREFERENCIA = "referido";
    public static final String CODIGO_REFERIDO = "codigoReferido";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) return;
        try {
            referrer = URLDecoder.decode(referrer, "UTF-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return;
        }
        if (referrer.isEmpty() || referrer.contains("=") || referrer.contains("&")) return;
        context.getSharedPreferences(PREFERENCIA, Context.MODE_PRIVATE).edit().putString(CODIGO_REFERIDO, referrer).apply();
    }

    /**
     * The stored code, or null when none was received or it was cleared.
     */
    public static String getCodigoReferido(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCIA, Context.MODE_PRIVATE);
        return preferences.getString(CODIGO_REFERIDO, null);
    }

    public static void clearCodigoReferido(Context context) {
        context.getSharedPreferences(PREFERENCIA, Context.MODE_PRIVATE).edit().remove(CODIGO_REFERIDO).apply();
    }
}
