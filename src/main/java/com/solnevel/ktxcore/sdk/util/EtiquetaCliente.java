/*
 * Persists small client-side items (advertising notification and banner data, an app name pair, a
 * cost-registration setting, splash and pin images, a pending message, a title and a tip flag) in
 * one private shared preferences file, each under its own key. Objects are stored as Gson JSON,
 * bitmaps as base64 PNG text via the two static helpers, and strings and the boolean as they are.
 * Each save has a matching read, and most items have a removal that deletes only their own keys.
 * Every write uses apply(), so reads see it at once while the disk write happens in the
 * background.
 */
package com.solnevel.ktxcore.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnevel.ktxcore.data.models.Configuracion;
import com.solnevel.ktxcore.data.models.DatosNotificacion;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

public class EtiquetaCliente {
    public Context context;

    public EtiquetaCliente(Context context) {
        this.context = context;
    }

    /**
     * Flag 0 is Base64.DEFAULT. Text that is not valid base64 makes Base64.decode throw
     * IllegalArgumentException; valid bytes that are not an image make decodeByteArray return
     * null.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. DEFAULT encoding inserts line
     * breaks, which decodeBase64 accepts.
     */
    public static String encodeTobase64(Bitmap image) {
        Bitmap immagex = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        immagex.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        return imageEncoded;
    }

    public void eliminarBarnerPublicidad() {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.remove("barnerPublicidad");
        editor.apply();
    }

    public void eliminarDatosNotificacionPublicidad() {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.remove("datosNotificacion");
        editor.apply();
    }

    /**
     * Removes both keys that guardarEtiquetaAppExtra writes, so obtenerEtiquetaAppExtra returns
     * null afterwards.
     */
    public void eliminarEtiquetaAppExtra() {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.remove("nombreapp");
        editor.remove("app");
        editor.apply();
    }

    public void eliminarEtiquetaRegistroCosto() {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.remove("etqRegistroCosto");
        editor.apply();
    }

    public void eliminarImagenSplash() {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.remove("imgSplash");
        editor.apply();
    }

    public void eliminarMensajePendiente() {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.remove("respuestaFinalizar");
        editor.apply();
    }

    public void eliminarPin() {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.remove("imgPin");
        editor.apply();
    }

    public void eliminarTituloComponentesPublicitarios() {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.remove("tituloCP");
        editor.apply();
    }

    /**
     * Fields that are final, transient or static are excluded. This replaces Gson's default
     * exclusion, which covers only transient and static, so the reader must use the same settings
     * as guardarBarnerPublicidad. Returns null when nothing is stored.
     */
    public DatosNotificacion getBarnerPublicidad() {
        GsonBuilder gsonbuilder = new GsonBuilder();
        gsonbuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonbuilder.create();

        SharedPreferences shared = this.context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        DatosNotificacion datosNotificacion = gson.fromJson(shared.getString("barnerPublicidad", ""), DatosNotificacion.class);

        return datosNotificacion;
    }

    /**
     * Reads the "datosNotificacion" key written by guardarNotificacionPublicidad with the same
     * exclusion settings; returns null when the key is absent.
     */
    public DatosNotificacion getNotificacionPublicidad() {
        GsonBuilder gsonbuilder = new GsonBuilder();
        gsonbuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonbuilder.create();

        SharedPreferences shared = this.context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        DatosNotificacion datosNotificacion = gson.fromJson(shared.getString("datosNotificacion", ""), DatosNotificacion.class);

        return datosNotificacion;
    }

    public void guardarBarnerPublicidad(DatosNotificacion datosNotificacion) {
        GsonBuilder gsonbuilder = new GsonBuilder();
        gsonbuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonbuilder.create();

        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.putString("barnerPublicidad", gson.toJson(datosNotificacion));
        editor.apply();
    }

    /**
     * No removal method exists for this key; obtenerEstadoPropina reads it back.
     */
    public void guardarEstadoPropina(boolean isActiva) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isPropinaActiva", isActiva);
        editor.apply();
    }

    public void guardarEtiquetaAppExtra(String nombreApp, String app) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.putString("nombreapp", nombreApp);
        editor.putString("app", app);
        editor.apply();
    }

    /**
     * Uses a plain Gson, unlike the advertising data, so final fields are serialized too;
     * obtenerEtiquetaRegistroCosto reads it back with a plain Gson as well.
     */
    public void guardarEtiquetaRegistroCosto(Configuracion.DatoConfiguracion datoConfiguracion) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        editor.putString("etqRegistroCosto", gson.toJson(datoConfiguracion));
        editor.apply();
    }

    /**
     * The bitmap is stored as base64 PNG text, and a preferences file is loaded whole into memory,
     * so large images make every access to this file heavier.
     */
    public void guardarImagenSplash(Bitmap bitmap) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.putString("imgSplash", encodeTobase64(bitmap));
        editor.apply();
    }

    /**
     * The text should be a JSON object: obtenerMensajePendiente parses it with JSONObject and
     * returns null if parsing fails.
     */
    public void guardarMensajePendiente(String mensaje) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.putString("respuestaFinalizar", mensaje);
        editor.apply();
    }

    public void guardarNotificacionPublicidad(DatosNotificacion datosNotificacion) {
        GsonBuilder gsonbuilder = new GsonBuilder();
        gsonbuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonbuilder.create();

        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.putString("datosNotificacion", gson.toJson(datosNotificacion));
        editor.apply();
    }

    public void guardarPin(Bitmap bitmap) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.putString("imgPin", encodeTobase64(bitmap));
        editor.apply();
    }

    public void guardarTituloComponentesPublicitarios(String titulo) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE).edit();
        editor.putString("tituloCP", titulo);
        editor.apply();
    }

    /**
     * The contains check and the false default give the same answer for a missing key: false.
     */
    public boolean obtenerEstadoPropina() {
        SharedPreferences shared = this.context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        if (shared.contains("isPropinaActiva")) {
            return shared.getBoolean("isPropinaActiva", false);
        }
        return false;
    }

    /**
     * Returns the preferences object itself so the caller can read "nombreapp" and "app"; returns
     * null only when "nombreapp" was never saved, without checking "app".
     */
    public SharedPreferences obtenerEtiquetaAppExtra() {
        SharedPreferences shared = this.context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        if (shared.contains("nombreapp")) {
            return shared;
        }
        return null;
    }

    public Configuracion.DatoConfiguracion obtenerEtiquetaRegistroCosto() {
        SharedPreferences shared = this.context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        final com.google.gson.Gson gson = new com.google.gson.Gson();
        // With no stored value the empty string makes Gson return null, so callers must handle
        // null.
        Configuracion.DatoConfiguracion d = gson.fromJson(shared.getString("etqRegistroCosto", ""), Configuracion.DatoConfiguracion.class);
        return d;
    }

    public Bitmap obtenerImagenSplash() {
        SharedPreferences shared = this.context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        // The contains check avoids decoding when nothing is stored; a stored value that is not
        // valid base64 still makes decodeBase64 throw.
        if (shared.contains("imgSplash")) {
            return decodeBase64(shared.getString("imgSplash", ""));
        }
        return null;
    }

    public JSONObject obtenerMensajePendiente() {
        SharedPreferences shared = this.context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        String mensaje = shared.getString("respuestaFinalizar", "");
        // An absent key and an empty message both give null without parsing; malformed JSON is
        // printed and also gives null.
        if (!mensaje.isEmpty()) {
            try {
                return new JSONObject(mensaje);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Bitmap obtenerPin() {
        SharedPreferences shared = this.context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        if (shared.contains("imgPin")) {
            return decodeBase64(shared.getString("imgPin", ""));
        }
        return null;
    }

    /**
     * Unlike the other readers, this one returns an empty string rather than null when nothing is
     * stored.
     */
    public String obtenerTituloComponentesPublicitarios() {
        SharedPreferences shared = this.context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        return shared.getString("tituloCP", "");
    }
}
