/*
 * Plain holder for two ints and a string with getters and setters; it is neither Serializable nor
 * Parcelable, and unset fields stay 0 or null.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseValorar {
    public int en;
    public int error;
    public String m;

    public int getEn() {
        return en;
    }

    public int getError() {
        return error;
    }

    public String getM() {
        return m;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setM(String m) {
        this.m = m;
    }
}
