/*
 * Persists one UrlConfig as JSON under the key "urls" in the private preferences file
 * "urlManager". load and save are the only readers and writers of that key.
 */
package com.solnevel.ktxcore.sdk.urls;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class UrlManager {
    public final String cacheName = "urlManager";
    public Context context;

    public UrlManager(Context context) {
        this.context = context;
    }

    public UrlConfig load() {
        SharedPreferences shared = this.context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
        final Gson gson = new Gson();
        // With nothing saved, the empty default makes Gson return null, which the next step
        // replaces with a default UrlConfig. Each call returns a new object, so changes to it
        // persist only after save.
        UrlConfig urlConfig = gson.fromJson(shared.getString(nameSolicitud, ""), UrlConfig.class);
        if (urlConfig == null) urlConfig = new UrlConfig();
        return urlConfig;
    }

    public void save(UrlConfig urlConfig) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences(cacheName, Context.MODE_PRIVATE).edit();
        final Gson gson = new Gson();
        editor.putString(nameSolicitud, gson.toJson(urlConfig));
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate load already sees the new value.
        editor.apply();
    }

    public static final String nameSolicitud = "urls";

}
