/*
 * Holds just an int en and a string m, each with a plain getter and setter and no checks.
 */
package com.solnevel.ktxcore.data.models;

public class ModelCalifique {
    public int en;
    public String m;

    public int getEn() {
        return en;
    }

    public String getM() {
        return m;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setM(String m) {
        this.m = m;
    }
}
