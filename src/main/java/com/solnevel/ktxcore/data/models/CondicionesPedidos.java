/*
 * Holds a list of Condicion entries plus an en int and an m string. Whole objects are saved and
 * loaded as JSON through Gson in a private SharedPreferences file, under a key the caller picks.
 * The three static methods share that file name, so a key saved by guardarCondicionesPedidos is
 * what obtenerCondicionesPedidos reads and borrarCondiciones removes. comprobarEstado and
 * comprobarObligatorio scan the list for an entry with en 0 and o 1.
 */
package com.solnevel.ktxcore.data.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class CondicionesPedidos implements Serializable {

    public List<Condicion> c;
    public int en;
    public String m;

    /**
     * Removes only the entry stored under key, leaving every other stored set of
     * conditions in place.
     */
    public static void borrarCondiciones(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a read right after sees the removal.
        editor.apply();
    }

    public static void guardarCondicionesPedidos(CondicionesPedidos condiciones, String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Gson writes the public fields, including the nested list, and the new JSON replaces any
        // earlier value under the same key.
        String json = new Gson().toJson(condiciones);
        editor.putString(key, json);
        editor.apply();
    }

    public static CondicionesPedidos obtenerCondicionesPedidos(String key, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("com.solnevel.ktaxi.preferencias_extra", Context.MODE_PRIVATE);
        // A missing key yields an empty string, which Gson turns into null, so callers get null
        // rather than an empty object.
        String json = preferences.getString(key, "");
        Gson gson = new Gson();
        return gson.fromJson(json, CondicionesPedidos.class);
    }

    // true when the list exists and no mandatory condition is unmet
    public boolean comprobarEstado() {
        // Gives the exact opposite of comprobarObligatorio for every input. An empty list passes,
        // and so does [(en 1, o 1), (en 0, o 0)].
        if (this.c != null) {
            for (Condicion condicion : this.c) {
                if (condicion.getEn() == 0 && condicion.getO() == 1) return false;
            }
            return true;
        } else return false;
    }

    // true when the list is missing or some mandatory condition is unmet
    public boolean comprobarObligatorio() {
        // An empty list gives false, while one entry with en 0 and o 1 gives true wherever it sits
        // in the list.
        if (this.c != null) {
            for (Condicion condicion : this.c) {
                if (condicion.getEn() == 0 && condicion.getO() == 1) return true;
            }
            return false;
        } else return true;
    }

    public List<Condicion> getC() {
        return c;
    }

    public int getEn() {
        return en;
    }

    public String getM() {
        return m;
    }

    public void setC(List<Condicion> c) {
        this.c = c;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setM(String m) {
        this.m = m;
    }

    public class Condicion implements Serializable {

        public int en;
        public int o;
        public String m;

        /**
         * Leaves o at 0, so a Condicion built here never trips either check until setO(1) is
         * called.
         */
        public Condicion(int en, String m) {
            this.en = en;
            this.m = m;
        }

        public int getEn() {
            return en;
        }

        public String getM() {
            return m;
        }

        public int getO() {
            return o;
        }

        public void setEn(int en) {
            this.en = en;
        }

        public void setM(String m) {
            this.m = m;
        }

        public void setO(int o) {
            this.o = o;
        }
    }
}
