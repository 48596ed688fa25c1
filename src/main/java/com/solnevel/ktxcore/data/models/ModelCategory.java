/*
 * Holds one category record: ints en, h and idAsc, strings l and m, and a list lC of
 * ModelSubCategory. It forms the middle level of the nesting ModelAnswer.lSc to ModelCategory to
 * ModelSubCategory. All fields are public and unchecked, and lC is null until set and shared with
 * the caller, never copied.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ModelCategory {

    public int en;
    public int h;
    public int idAsc;
    public String l;
    public String m;
    public List<ModelSubCategory> lC;

    public int getEn() {
        return en;
    }

    public int getH() {
        return h;
    }

    public int getIdAsc() {
        return idAsc;
    }

    public String getL() {
        return l;
    }

    public String getM() {
        return m;
    }

    public List<ModelSubCategory> getlC() {
        return lC;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setIdAsc(int idAsc) {
        this.idAsc = idAsc;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setlC(List<ModelSubCategory> lC) {
        this.lC = lC;
    }
}
