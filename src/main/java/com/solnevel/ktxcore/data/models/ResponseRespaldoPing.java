/*
 * Standalone holder of an int en and two Strings, m and url, each with a getter and setter; the
 * Strings stay null until set.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseRespaldoPing {
    public int en;
    public String m;
    public String url;

    public int getEn() {
        return en;
    }

    public String getM() {
        return m;
    }

    public String getUrl() {
        return url;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
