/*
 * Holds an int en, a string m and a list lSc of ModelCategory; setlSc stores the given list
 * itself, and getlSc returns that same reference.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ModelAnswer {

    public int en;
    public String m;
    public List<ModelCategory> lSc;

    public int getEn() {
        return en;
    }

    public String getM() {
        return m;
    }

    public List<ModelCategory> getlSc() {
        return lSc;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setlSc(List<ModelCategory> lSc) {
        this.lSc = lSc;
    }
}
