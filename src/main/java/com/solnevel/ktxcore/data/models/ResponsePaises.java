/*
 * Standalone holder of an int, a String and a Pais list, each with a getter and setter. The list
 * getter returns null when unset.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ResponsePaises {
    public int en;
    public String m;
    public List<Pais> lP;

    public int getEn() {
        return en;
    }

    public String getM() {
        return m;
    }

    public List<Pais> getlP() {
        return lP;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setlP(List<Pais> lP) {
        this.lP = lP;
    }
}
