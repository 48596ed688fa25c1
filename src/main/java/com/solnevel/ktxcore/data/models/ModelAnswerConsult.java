/*
 * Wraps one ModelConsult in a, with an int en and a string m; a stays null until set, and setA
 * stores the given object itself.
 */
package com.solnevel.ktxcore.data.models;

public class ModelAnswerConsult {

    public ModelConsult a;
    public int en;
    public String m;

    public ModelConsult getA() {
        return a;
    }

    public int getEn() {
        return en;
    }

    public String getM() {
        return m;
    }

    public void setA(ModelConsult a) {
        this.a = a;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setM(String m) {
        this.m = m;
    }
}
