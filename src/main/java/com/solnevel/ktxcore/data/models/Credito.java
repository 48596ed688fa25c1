/*
 * Carries a double, two ints and a String as public fields with matching getters and setters;
 * being Serializable, Java object streams can write it out and restore it whole.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

public class Credito implements Serializable {
    public double c;
    public int en;
    public int i;
    public String m;

    public double getC() {
        return c;
    }

    public int getEn() {
        return en;
    }

    public int getI() {
        return i;
    }

    public String getM() {
        return m;
    }

    public void setC(double c) {
        this.c = c;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setI(int i) {
        this.i = i;
    }

    public void setM(String m) {
        this.m = m;
    }
}
