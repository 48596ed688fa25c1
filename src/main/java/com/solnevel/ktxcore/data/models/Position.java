/*
 * Holds three doubles, lt, lg and d, and is Serializable, so Java serialization writes all three.
 * The two-argument constructor leaves d at 0.0; only the three-argument constructor or setD sets
 * it.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

public class Position implements Serializable {
    public double lt;
    public double lg;
    public double d;

    public Position() {
    }

    public Position(double lt, double lg) {
        this.lt = lt;
        this.lg = lg;
    }

    public Position(double lt, double lg, double d) {
        this.lt = lt;
        this.lg = lg;
        this.d = d;
    }

    public double getD() {
        return this.d;
    }

    public double getLg() {
        return this.lg;
    }

    public double getLt() {
        return this.lt;
    }

    public void setD(double d) {
        this.d = d;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }
}
