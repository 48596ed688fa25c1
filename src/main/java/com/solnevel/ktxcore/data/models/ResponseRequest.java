/*
 * Standalone holder of en, a String error and m. ResponseSaldo and ResponseTarifario extend it,
 * and its error is a String where ResponseApi's is an int.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseRequest {

    public int en;
    public String error;
    public String m;

    public int getEn() {
        return en;
    }

    public String getError() {
        return error;
    }

    public String getM() {
        return m;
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
}
