/*
 * Maps rows of the CalendarHistorial table through ActiveAndroid and offers static queries over
 * them; each row holds a client id, a year, a month and a registros count.
 * verificarDescargaMesAnio tells callers whether a given month and year already has a row for a
 * client. count and getAll read all of a client's rows, get looks one up by its _id, and deleteAll
 * clears the table. Each query method catches only NullPointerException and turns it into 0, null
 * or false.
 */
package com.solnevel.ktxcore.data.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * _id is the primary key column name, used by get and by the ordering in getAll.
 */
@Table(id = "_id", name = "CalendarHistorial")
public class CalendarHistorial extends Model {

    @Column(name = "anio")
    public int anio;
    @Column(name = "idCliente")
    public int idCliente;
    @Column(name = "mes")
    public int mes;
    @Column(name = "registros")
    public int registros;

    public static int count(int idCliente) {
        try {
            // Counts one client's rows across all years and months; a NullPointerException from
            // the query gives 0 instead.
            return new Select().from(CalendarHistorial.class).where("idCliente= ?", idCliente).count();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void deleteAll() {
        // Removes the rows of every client, not just one.
        new Delete().from(CalendarHistorial.class).execute();
    }

    public static CalendarHistorial get(int id) {
        CalendarHistorial calendarHistorial;
        try {
            // Takes the first match by _id, or null when the query returns no rows or throws a
            // NullPointerException.
            List<CalendarHistorial> result = new Select().from(CalendarHistorial.class).where("_id=" + id).execute();
            if (result.size() > 0) calendarHistorial = result.get(0);
            else calendarHistorial = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            calendarHistorial = null;
        }
        return calendarHistorial;
    }

    public static List<CalendarHistorial> getAll(int idCliente) {
        List<CalendarHistorial> calendarHistorials;
        try {
            // Sorted by _id descending, so rows with higher ids come first; the result is null
            // when the query throws a NullPointerException, so callers must check for it.
            calendarHistorials = new Select().from(CalendarHistorial.class).where("idCliente= ?", idCliente).orderBy("_id DESC").execute();
        } catch (NullPointerException e) {
            e.printStackTrace();
            calendarHistorials = null;
        }
        return calendarHistorials;
    }

    /**
     * Yields true when a matching row is found; no row or a failed query yields false.
     */
    public static boolean verificarDescargaMesAnio(int mes, int anio, int idCliente) {
        boolean result;
        try {
            // Parameters arrive as month, year, client, unlike the field order, and are bound as
            // arguments to three chained where clauses; executeSingle yields one row or null.
            Model model = new Select().from(CalendarHistorial.class).where("idCliente= ?", idCliente).where("anio= ?", anio)
                    .where("mes= ?", mes).executeSingle();
            if (model != null) {
                model.toString();
                result = true;
            } else {
                result = false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public int getAnio() {
        return anio;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public int getMes() {
        return mes;
    }

    public int getRegistros() {
        return registros;
    }

    public void setAnio(int anio) {
        this.anio = anio;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setMes(int mes) {
        this.mes = mes;
    }

    public void setRegistros(int registros) {
        this.registros = registros;
    }
}
