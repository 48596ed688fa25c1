/*
 * Serializable holder of an int id, two strings ic and n, and two doubles lg and lt. Each public
 * field has a plain getter and setter that store or return it unchanged, and unset numbers read 0.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

public class Empresa implements Serializable{

    public String ic, n;
    public int id;
    public double lg, lt;

    public String getIc() {
        return ic;
    }

    public int getId() {
        return id;
    }

    public double getLg() {
        return lg;
    }

    public double getLt() {
        return lt;
    }

    public String getN() {
        return n;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public void setN(String n) {
        this.n = n;
    }
}
