/*
 * Holds one record keyed by idTarifa and idCiudad: the city name, two parallel groups of four
 * double amounts suffixed _diurno and _nocturno, two int hour fields and a note. Only the
 * 11-argument constructor exists, so every instance starts with ids, city and both groups of
 * amounts; hora_diurno, hora_nocturo and nota are not constructor parameters and stay 0, 0 and
 * null until their setters run. The class is neither Serializable nor Parcelable.
 */
package com.solnevel.ktxcore.data.models;

public class TarifaTaximetro {

    public int idTarifa;
    public int idCiudad;
    public String ciudad;
    public double km_rerorrido_diurno;
    public double minuto_espera_diurno;
    public double arranque_diurno;
    public double carrera_minima_diurno;
    public double km_rerorrido_nocturno;
    public double minuto_espera_nocturno;
    public double arranque_nocturno;
    public double carrera_minima_nocturno;
    /**
     * Not set by the constructor; getHora_diurno returns 0 until setHora_diurno is called.
     */
    public int hora_diurno;
    public int hora_nocturo;
    /**
     * Also outside the constructor, so getNota returns null until setNota assigns it.
     */
    public String nota;

    /**
     * Arguments are positional and eight doubles follow one another, so swapping two, such as the
     * _diurno and _nocturno versions of one amount, still compiles and silently stores wrong
     * values; the order is km_rerorrido, minuto_espera, arranque, carrera_minima for _diurno, then
     * the same four for _nocturno.
     */
    public TarifaTaximetro(int idTarifa, int idCiudad, String ciudad, double km_rerorrido_diurno, double minuto_espera_diurno, double arranque_diurno, double carrera_minima_diurno, double km_rerorrido_nocturno, double minuto_espera_nocturno, double arranque_nocturno, double carrera_minima_nocturno) {
        this.idTarifa = idTarifa;
        this.idCiudad = idCiudad;
        this.ciudad = ciudad;
        this.km_rerorrido_diurno = km_rerorrido_diurno;
        this.minuto_espera_diurno = minuto_espera_diurno;
        this.arranque_diurno = arranque_diurno;
        this.carrera_minima_diurno = carrera_minima_diurno;
        this.km_rerorrido_nocturno = km_rerorrido_nocturno;
        this.minuto_espera_nocturno = minuto_espera_nocturno;
        this.arranque_nocturno = arranque_nocturno;
        this.carrera_minima_nocturno = carrera_minima_nocturno;
    }

    /**
     * Getters return the stored doubles unchanged; no default or minimum is applied here.
     */
    public double getArranque_diurno() {
        return arranque_diurno;
    }

    public double getArranque_nocturno() {
        return arranque_nocturno;
    }

    public double getCarrera_minima_diurno() {
        return carrera_minima_diurno;
    }

    public double getCarrera_minima_nocturno() {
        return carrera_minima_nocturno;
    }

    public String getCiudad() {
        return ciudad;
    }

    public int getHora_diurno() {
        return hora_diurno;
    }

    public int getHora_nocturo() {
        return hora_nocturo;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    public int getIdTarifa() {
        return idTarifa;
    }

    public double getKm_rerorrido_diurno() {
        return km_rerorrido_diurno;
    }

    public double getKm_rerorrido_nocturno() {
        return km_rerorrido_nocturno;
    }

    public double getMinuto_espera_diurno() {
        return minuto_espera_diurno;
    }

    public double getMinuto_espera_nocturno() {
        return minuto_espera_nocturno;
    }

    public String getNota() {
        return nota;
    }

    public void setArranque_diurno(double arranque_diurno) {
        this.arranque_diurno = arranque_diurno;
    }

    public void setArranque_nocturno(double arranque_nocturno) {
        this.arranque_nocturno = arranque_nocturno;
    }

    public void setCarrera_minima_diurno(double carrera_minima_diurno) {
        this.carrera_minima_diurno = carrera_minima_diurno;
    }

    public void setCarrera_minima_nocturno(double carrera_minima_nocturno) {
        this.carrera_minima_nocturno = carrera_minima_nocturno;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    /**
     * Accepts any int without a range check; whatever is passed is stored as given.
     */
    public void setHora_diurno(int hora_diurno) {
        this.hora_diurno = hora_diurno;
    }

    public void setHora_nocturo(int hora_nocturo) {
        this.hora_nocturo = hora_nocturo;
    }

    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }

    public void setIdTarifa(int idTarifa) {
        this.idTarifa = idTarifa;
    }

    /**
     * Like every setter here, stores the value as passed with no sign or range check, so a
     * negative amount is kept.
     */
    public void setKm_rerorrido_diurno(double km_rerorrido_diurno) {
        this.km_rerorrido_diurno = km_rerorrido_diurno;
    }

    public void setKm_rerorrido_nocturno(double km_rerorrido_nocturno) {
        this.km_rerorrido_nocturno = km_rerorrido_nocturno;
    }

    public void setMinuto_espera_diurno(double minuto_espera_diurno) {
        this.minuto_espera_diurno = minuto_espera_diurno;
    }

    public void setMinuto_espera_nocturno(double minuto_espera_nocturno) {
        this.minuto_espera_nocturno = minuto_espera_nocturno;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }
}
