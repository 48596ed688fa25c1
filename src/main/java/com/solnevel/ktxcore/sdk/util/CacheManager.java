/*
 * Keeps a single cached object as JSON under one key, plus a timestamp under a second key, in the
 * private preferences file "cacheManager". save replaces the previous object whatever its type;
 * the caller must pass a matching class to get.
 */
package com.solnevel.ktxcore.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Date;

public class CacheManager {
    public final String cacheName = "cacheManager";
    public Context context;

    public CacheManager(Context context) {
        this.context = context;
    }

    /**
     * Editor.clear() wipes every key in this file, including the timestamp, and is applied before
     * the remove, so the remove adds nothing.
     */
    public void clear() {
        SharedPreferences.Editor editor = this.context.getSharedPreferences(cacheName, Context.MODE_PRIVATE).edit();
        editor.remove(nameSolicitud);
        editor.clear();
        editor.apply();
    }

    public <T> T get(Class<T> type) {
        SharedPreferences shared = this.context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
        final Gson gson = new Gson();
        // Returns null when nothing has been saved, because Gson maps the empty default string to
        // null.
        T pos = gson.fromJson(shared.getString(nameSolicitud, ""), type);
        return pos;
    }

    public Long getLastTime() {
        SharedPreferences shared = this.context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
        // When no time has been saved the default is the current time, so a caller computing now
        // minus this value gets about zero instead of a huge gap.
        return shared.getLong(lastTime, new Date().getTime());
    }

    public void save(Object o) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences(cacheName, Context.MODE_PRIVATE).edit();
        final Gson gson = new Gson();
        editor.putString(nameSolicitud, gson.toJson(o));
        editor.apply();
    }

    public void saveLastTime(Date d) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences(cacheName, Context.MODE_PRIVATE).edit();
        editor.putLong(lastTime, d.getTime());
        editor.apply();
    }

    public static final String nameSolicitud = "solicitudServicioCliente";
    public static final String lastTime = "solicitudServicioClienteLastTime";

}
