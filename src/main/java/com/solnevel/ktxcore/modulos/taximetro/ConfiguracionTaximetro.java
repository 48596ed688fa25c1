/*
 * Writes fixed taxi-meter rate sets for one city at a time into the private "datosTaximetro"
 * preferences, which TaximetroActivity also reads and writes. Each loader opens the same file and
 * stores daytime and night-time rates for the km travelled, the waiting minute, the start fee and
 * the minimum fare, all as decimal strings. It also stores an integer "ciudad" code and saves with
 * apply(). Calling a second loader overwrites every rate the first one wrote, so the last call
 * wins. The class keeps no state but its Context.
 */
package com.solnevel.ktxcore.modulos.taximetro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds only a Context, so a fresh instance per use, as the spinner listener creates, behaves the
 * same as a reused one.
 */
public class ConfiguracionTaximetro {

    /**
     * Must be non-null before any loader runs, because each loader calls getSharedPreferences on
     * it.
     */
    public Context context;
    public ConfiguracionTaximetro(Context ctx) {
        super();
        context = ctx;
    }

    /**
     * Metodo para cargar tarifas
     */
    public void cargarTarifaCali() {
        // Same file name and mode as every other loader and as TaximetroActivity, so all of them
        // share one store.
        SharedPreferences sharedPreferences = context.getSharedPreferences("datosTaximetro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Rates go in as strings, not numbers, so whoever reads them must parse them. This set
        // uses whole numbers, such as 96 per km and a start fee of 26, while the other cities use
        // two-decimal amounts.
        editor.putString("tarifaKmRecorridoDiurno", "96");// km_rerorrido_diurno
        editor.putString("tarifaMinEspDiurno", "49");// minuto_espera_diurno
        editor.putString("tarifaArraDiurno", "26");// arranque_diurno
        editor.putString("tarifaCarMinDiurno", "49");// carrera_minima_diurno

        editor.putString("tarifaKmRecorridoNocturno", "96");// km_rerorrido_nocturno
        editor.putString("tarifaMinEspNocturno", "60");// minuto_espera_nocturno
        editor.putString("tarifaArraNocturno", "26");// arranque_nocturno
        editor.putString("tarifaCarMinNocturno", "60");// carrera_minima_nocturno
        editor.putBoolean("taximetroConfigOk", true);
        // Written under "ciudad", the key onCreate in TaximetroActivity reads to pick the starting
        // spinner position through getIndexIdCiudad.
        editor.putInt("ciudad", 7);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A read right after this call already sees the new rates, but a failed disk write is not
        // reported to the caller.
        editor.apply();
    }

    /**
     * Metodo para cargar tarifas
     */
    public void cargarTarifaCuenca() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("datosTaximetro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Example of how the day and night rates differ: per km rises from 0.29 to 0.39 and the
        // minimum fare from 1.39 to 1.67, while the start fee and the waiting minute stay the
        // same.
        editor.putString("tarifaKmRecorridoDiurno", "0.29");// km_rerorrido_diurno
        editor.putString("tarifaMinEspDiurno", "0.06");// minuto_espera_diurno
        editor.putString("tarifaArraDiurno", "0.55");// arranque_diurno
        editor.putString("tarifaCarMinDiurno", "1.39");// carrera_minima_diurno

        editor.putString("tarifaKmRecorridoNocturno", "0.39");// km_rerorrido_nocturno
        editor.putString("tarifaMinEspNocturno", "0.06");// minuto_espera_nocturno
        editor.putString("tarifaArraNocturno", "0.55");// arranque_nocturno
        editor.putString("tarifaCarMinNocturno", "1.67");// carrera_minima_nocturno
        editor.putBoolean("taximetroConfigOk", true);
        editor.putInt("ciudad", 4);
        editor.apply();
    }


    /**
     * Metodo para cargar tarifas
     */
    public void cargarTarifaIbarra() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("datosTaximetro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("tarifaKmRecorridoDiurno", "0.48");// km_rerorrido_diurno
        editor.putString("tarifaMinEspDiurno", "0.08");// minuto_espera_diurno
        editor.putString("tarifaArraDiurno", "0.40");// arranque_diurno
        editor.putString("tarifaCarMinDiurno", "1.25");// carrera_minima_diurno

        editor.putString("tarifaKmRecorridoNocturno", "0.44");// km_rerorrido_nocturno
        editor.putString("tarifaMinEspNocturno", "0.09");// minuto_espera_nocturno
        editor.putString("tarifaArraNocturno", "0.44");// arranque_nocturno
        editor.putString("tarifaCarMinNocturno", "1.50");// carrera_minima_nocturno
        // Unlike the Cali, Cuenca and Quito loaders, this one does not write taximetroConfigOk, so
        // that flag keeps whatever value was stored before.
        editor.putInt("ciudad", 2);
        editor.apply();
    }

    /**
     * Metodo para cargar tarifas
     */
    public void cargarTarifaLoja() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("datosTaximetro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("tarifaKmRecorridoDiurno", "0.33");// km_rerorrido_diurno
        editor.putString("tarifaMinEspDiurno", "0.07");// minuto_espera_diurno
        editor.putString("tarifaArraDiurno", "0.40");// arranque_diurno
        editor.putString("tarifaCarMinDiurno", "1.25");// carrera_minima_diurno

        editor.putString("tarifaKmRecorridoNocturno", "0.35");// km_rerorrido_nocturno
        editor.putString("tarifaMinEspNocturno", "0.08");// minuto_espera_nocturno
        editor.putString("tarifaArraNocturno", "0.50");// arranque_nocturno
        editor.putString("tarifaCarMinNocturno", "1.40");// carrera_minima_nocturno
        editor.putBoolean("taximetroConfigOk", true);
        editor.putInt("ciudad", 0);
        editor.apply();
    }

    /**
     * Metodo para cargar tarifas
     */
    public void cargarTarifaMachala() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("datosTaximetro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("tarifaKmRecorridoDiurno", "0.35");// km_rerorrido_diurno
        // Kept with three decimals exactly as written, and any parsing must keep that precision.
        // For example, 0.007 per minute comes to 0.42 for an hour of waiting.
        editor.putString("tarifaMinEspDiurno", "0.007");// minuto_espera_diurno
        editor.putString("tarifaArraDiurno", "0.50");// arranque_diurno
        editor.putString("tarifaCarMinDiurno", "1.40");// carrera_minima_diurno

        editor.putString("tarifaKmRecorridoNocturno", "0.40");// km_rerorrido_nocturno
        editor.putString("tarifaMinEspNocturno", "0.010");// minuto_espera_nocturno
        editor.putString("tarifaArraNocturno", "0.50");// arranque_nocturno
        editor.putString("tarifaCarMinNocturno", "1.60");// carrera_minima_nocturno
        // The taximetroConfigOk flag is also left untouched here, as in the Ibarra loader.
        editor.putInt("ciudad", 3);
        editor.apply();
    }

    /**
     * Metodo para cargar tarifas
     */
    public void cargarTarifaQuito() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("datosTaximetro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("tarifaKmRecorridoDiurno", "0.40");// km_rerorrido_diurno
        editor.putString("tarifaMinEspDiurno", "0.10");// minuto_espera_diurno
        editor.putString("tarifaArraDiurno", "0.50");// arranque_diurno
        editor.putString("tarifaCarMinDiurno", "1.45");// carrera_minima_diurno

        editor.putString("tarifaKmRecorridoNocturno", "0.50");// km_rerorrido_nocturno
        editor.putString("tarifaMinEspNocturno", "0.10");// minuto_espera_nocturno
        editor.putString("tarifaArraNocturno", "0.50");// arranque_nocturno
        editor.putString("tarifaCarMinNocturno", "1.75");// carrera_minima_nocturno
        editor.putBoolean("taximetroConfigOk", true);
        // Each loader writes its own distinct "ciudad" code, so the stored code shows which loader
        // ran last.
        editor.putInt("ciudad", 1);
        editor.apply();
    }

    /**
     * Metodo para cargar tarifas
     */
    public void cargarTarifaStoDomingo() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("datosTaximetro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Here the night-time rates are higher across the board: per km goes from 0.37 to 0.46 and
        // the start fee from 0.50 to 0.62.
        editor.putString("tarifaKmRecorridoDiurno", "0.37");// km_rerorrido_diurno
        editor.putString("tarifaMinEspDiurno", "0.12");// minuto_espera_diurno
        editor.putString("tarifaArraDiurno", "0.50");// arranque_diurno
        editor.putString("tarifaCarMinDiurno", "1.00");// carrera_minima_diurno

        editor.putString("tarifaKmRecorridoNocturno", "0.46");// km_rerorrido_nocturno
        editor.putString("tarifaMinEspNocturno", "0.15");// minuto_espera_nocturno
        editor.putString("tarifaArraNocturno", "0.62");// arranque_nocturno
        editor.putString("tarifaCarMinNocturno", "1.25");// carrera_minima_nocturno
        editor.putBoolean("taximetroConfigOk", true);
        editor.putInt("ciudad", 5);
        editor.apply();
    }

    /**
     * Metodo para cargar tarifas
     */
    public void cargarTarifaTulcan() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("datosTaximetro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("tarifaKmRecorridoDiurno", "0.26");// km_rerorrido_diurno
        editor.putString("tarifaMinEspDiurno", "0.06");// minuto_espera_diurno
        editor.putString("tarifaArraDiurno", "0.35");// arranque_diurno
        editor.putString("tarifaCarMinDiurno", "1.25");// carrera_minima_diurno

        // The night values equal the daytime ones, so whichever rate set is applied, the charge
        // comes out the same.
        editor.putString("tarifaKmRecorridoNocturno", "0.26");// km_rerorrido_nocturno
        editor.putString("tarifaMinEspNocturno", "0.06");// minuto_espera_nocturno
        editor.putString("tarifaArraNocturno", "0.35");// arranque_nocturno
        editor.putString("tarifaCarMinNocturno", "1.25");// carrera_minima_nocturno
        editor.putBoolean("taximetroConfigOk", true);
        editor.putInt("ciudad", 6);
        editor.apply();
    }

}
