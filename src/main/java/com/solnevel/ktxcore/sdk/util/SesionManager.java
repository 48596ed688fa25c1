/*
 * Persists session data in SharedPreferences, mostly as JSON written by Gson to the Session file
 * and read back into model objects. The Firebase token, map type and form labels live in separate
 * files, so clear leaves them untouched. Readers for position, preferences, app config and labels
 * return a new default object when nothing is stored, while getUser returns null. The int and
 * boolean readers fall back to -1 and true. Writes use apply, so they return before the data
 * reaches disk.
 */
package com.solnevel.ktxcore.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.EtiquetasFormulario;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.urls.ConfiguracionApp;

public class SesionManager {

    public Context context;
    /**
     * Name of the main preferences file. The other strings below are keys inside it, except
     * preferenceFirebasePush, preferenceTipoMapa and preferenciaEtiqueta, which name separate
     * files.
     */
    public static final String preference = "Session";
    public final String preferenceName = "user";
    public final String preferenceFirebasePush = "firebaseToken";
    public final String preferenceTipoMapa = "preferenceTipoMapa";
    public final String preferenceConfig = "config";
    public final String preferenceConfigUser = "configUser";
    public final String preferencePosition = "position";
    public final String preferenciaEtiqueta = "etiqueta";
    public final String preferenceFirsOpen = "FirstOpen";

    public SesionManager(Context context) {
        this.context = context;
    }

    public void saveLastPostion(Position lastPostion) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        // A null position is skipped, so the position saved earlier stays in place.
        if (lastPostion != null) {
            editor.putString(preferencePosition, gson.toJson(lastPostion));
            editor.apply();
        }
    }

    public Position getLastPostion() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(preferencePosition, "");
        Gson gson = new Gson();
        // When nothing is stored the read gives an empty string, which Gson turns into null; that
        // case becomes a fresh Position instead of being returned.
        Position positionOk = gson.fromJson(string, Position.class);
        if (positionOk == null) {
            return new Position();
        }
        return positionOk;
    }

    public void saveUser(DatosCliente.Usuario usuario) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null usuario is written as the JSON literal null, so getUser then returns null, as if
        // nothing had been saved.
        editor.putString(preferenceName, new Gson().toJson(usuario));
        editor.apply();
    }

    public DatosCliente.Usuario getUser() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(preferenceName, "");
        Gson gson = new Gson();
        // Returns null when no user is saved or after clear, so callers must check the result.
        return gson.fromJson(string, DatosCliente.Usuario.class);
    }

    public void clear() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the user entry is removed; position, preferences, config, city, country and the
        // first-open flag stay.
        editor.remove(preferenceName);
        editor.apply();
    }

    public String getTokenFirebase() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceFirebasePush, Context.MODE_PRIVATE);
        // Empty string when no token has been saved.
        return sharedPreferences.getString("token", "");
    }

    public void saveTokenFirebase(String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceFirebasePush, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token", token);
        editor.apply();
    }


    /**
     * Reads the preferences stored under the configUser key and falls back to a default
     * Preferencia, so the result is never null.
     */
    public Preferencia getPreferencia() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(preferenceConfigUser, "");
        Gson gson = new Gson();
        Preferencia preferencia = gson.fromJson(string, Preferencia.class);
        if (preferencia == null) {
            preferencia = new Preferencia();
        }
        return preferencia;
    }

    public void savePreferencia(Preferencia user) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preferenceConfigUser, new Gson().toJson(user));
        editor.apply();
    }

    public void saveTipoMapa(String tipoMapa) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceTipoMapa, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("tipoMapa", tipoMapa);
        editor.apply();
    }

    public String getTipoMapa() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceTipoMapa, Context.MODE_PRIVATE);
        // Empty string when no map type has been saved.
        return sharedPreferences.getString("tipoMapa", "");
    }

    public ConfiguracionApp getConfiguracionApp() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(preferenceConfig, "");
        Gson gson = new Gson();
        ConfiguracionApp app = gson.fromJson(string, ConfiguracionApp.class);
        // A missing config, or one stored as the JSON null literal, yields a default
        // ConfiguracionApp.
        if (app == null) {
            app = new ConfiguracionApp();
        }
        return app;
    }


    /**
     * Overwrites the whole stored config; nothing is merged with the earlier JSON.
     */
    public void saveConfig(ConfiguracionApp user) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preferenceConfig, new Gson().toJson(user));
        editor.apply();
    }

    public void saveCiudad(int user) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("ciudad", user);
        editor.apply();
    }

    public int getCiudad() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        // -1 when no city id has been saved.
        return sharedPreferences.getInt("ciudad", -1);
    }


    public void savePais(int user) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("pais", user);
        editor.apply();
    }

    public int getPais() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        // -1 when no country id has been saved.
        return sharedPreferences.getInt("pais", -1);
    }

    public void saveFirstOpen(boolean isFirstOpenApp) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(preferenceFirsOpen, isFirstOpenApp);
        editor.apply();
    }

    public boolean isFirstOpen() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        // true until saveFirstOpen(false) is called, so a fresh install reports a first open.
        return sharedPreferences.getBoolean(preferenceFirsOpen, true);
    }

    public void guardarEtiquetaFormulario(EtiquetasFormulario user) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenciaEtiqueta, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Uses the same key name as saveConfig, but in the etiqueta file, so the two values never
        // overwrite each other.
        editor.putString(preferenceConfig, new Gson().toJson(user));
        editor.apply();
    }

    public EtiquetasFormulario obtenerEtiquetaFormulario() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenciaEtiqueta, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(preferenceConfig, "");
        Gson gson = new Gson();
        EtiquetasFormulario m = gson.fromJson(string, EtiquetasFormulario.class);
        if (m == null) {
            // No stored labels gives a default EtiquetasFormulario, never null.
            m = new EtiquetasFormulario();
        }
        return m;
    }
}
