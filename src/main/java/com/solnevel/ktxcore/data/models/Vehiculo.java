/*
 * Holds a vehicle's id and position in short-named public fields, with getters and setters named
 * after those fields.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

/**
 * Datos de un vehiculo: id (i), posicion (lt y lg), d y tv.
 *
 * @see Serializable
 */
public class Vehiculo implements Serializable {

    public int i, tv;
    public double lg, lt, d;

    public Vehiculo() {

    }

    /**
     * Maps latitud to lt, longitud to lg and idVehiculo to i; d and tv stay zero until they are
     * set.
     */
    public Vehiculo(double latitud, double longitud, int idVehiculo) {
        this.lt = latitud;
        this.lg = longitud;
        this.i = idVehiculo;
    }

    public double getD() {
        return d;
    }

    public int getI() {
        return i;
    }

    public double getLg() {
        return lg;
    }

    public double getLt() {
        return lt;
    }

    public int getTv() {
        return tv;
    }

    public void setD(double d) {
        this.d = d;
    }

    /**
     * The setters for i, lg and lt take parameters named for id, longitude and latitude, matching
     * the constructor's mapping.
     */
    public void setI(int idVehiculo) {
        this.i = idVehiculo;
    }

    public void setLg(double longitud) {
        this.lg = longitud;
    }

    public void setLt(double latitud) {
        this.lt = latitud;
    }

    public void setTv(int tv) {
        this.tv = tv;
    }
}
