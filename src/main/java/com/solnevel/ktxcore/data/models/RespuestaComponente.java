/*
 * Serializable holder for an int, a string and a ComponenteBase list, with plain accessors and no
 * checks.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;
import java.util.List;

public class RespuestaComponente implements Serializable {
    public int en;
    public String m;
    public List<ComponenteBase> lIC;

    public int getEn() {
        return en;
    }

    public String getM() {
        return m;
    }

    /**
     * Hands out the stored list itself, not a copy, so edits by the caller change this response.
     */
    public List<ComponenteBase> getlIC() {
        return lIC;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setlIC(List<ComponenteBase> lIC) {
        this.lIC = lIC;
    }
}
