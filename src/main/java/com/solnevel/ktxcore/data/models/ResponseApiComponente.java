/*
 * Standalone holder of four reply values with getters and setters. Unlike in ResponseApi, error
 * here is a String, so the two shapes are not interchangeable.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseApiComponente {

    /**
     * en and t default to 0, and error and m to null, until assigned.
     */
    public int en;
    public String error;
    public String m;
    public int t;

    public int getEn() {
        return en;
    }

    public String getError() {
        return error;
    }

    public String getM() {
        return m;
    }

    public int getT() {
        return t;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setT(int t) {
        this.t = t;
    }
}
