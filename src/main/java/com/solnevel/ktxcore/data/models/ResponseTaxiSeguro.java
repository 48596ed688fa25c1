/*
 * Serializable holder for an int, a string and a TaxiSeguro list, with plain accessors and no
 * checks.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;
import java.util.List;

public class ResponseTaxiSeguro implements Serializable {

    public int en;
    public String m;
    public List<TaxiSeguro> lV;

    public int getEn() {
        return en;
    }

    public String getM() {
        return m;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes a caller makes to it show
     * up in this object.
     */
    public List<TaxiSeguro> getlV() {
        return lV;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setlV(List<TaxiSeguro> lV) {
        this.lV = lV;
    }
}
