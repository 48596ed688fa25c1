package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

/**
 * One vertex of a place boundary (Lugar.limite); Serializable like Lugar, which holds it.
 */
public class Point implements Serializable {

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
