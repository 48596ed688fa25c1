/*
 * Holds the entries of ModelCategory.lC: an int idAc, a string sl and an int h. The no-argument
 * constructor leaves them 0, null and 0, to be filled through setters or fields, while the
 * three-argument one sets all three in one step.
 */
package com.solnevel.ktxcore.data.models;

public class ModelSubCategory {
    public int idAc;
    public String sl;
    public int h;

    public ModelSubCategory() {
    }

    public int getH() {
        return h;
    }

    public int getIdAc() {
        return idAc;
    }

    public String getSl() {
        return sl;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setIdAc(int idAc) {
        this.idAc = idAc;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public ModelSubCategory(int idAc, String sl, int h) {
        this.idAc = idAc;
        this.sl = sl;
        this.h = h;
    }
}
