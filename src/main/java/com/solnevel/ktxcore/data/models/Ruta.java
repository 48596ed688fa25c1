/*
 * Serializable holder of two doubles, lt and lg, each 0.0 until set, with matching getters and
 * setters and no checks on set.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

/**
 * One point of a route line (ResponseCalcularValor.r, ResponseConsultarRuta.r).
 */
public class Ruta implements Serializable {

    public double lt;
    public double lg;

    public double getLt() {
        return lt;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public double getLg() {
        return lg;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }
}
