/*
 * Serializable holder of two ints, id and t; Configuracion filters its characteristic lists by
 * getT().
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

public class Caracteristica implements Serializable {

    public int id;
    public int t;

    public int getId() {
        return this.id;
    }

    public int getT() {
        return this.t;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setT(int t) {
        this.t = t;
    }
}
