/*
 * Short reply holder with en, error and m, extended by several Response types here. Several of
 * those subclasses override toString and leave these three fields out.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseApiCorto {
    public int en, error;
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

    @Override
    public String toString() {
        // With en=1, error=0 and m unset, this yields ResponseApiCorto{en=1, error=0, m='null'}.
        return "ResponseApiCorto{" +
                "en=" + en +
                ", error=" + error +
                ", m='" + m + '\'' +
                '}';
    }
}
