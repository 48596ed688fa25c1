/*
 * Holds strings a and t and ints e and idA, and is what ModelAnswerConsult.a carries. All fields
 * are public with plain accessors; unset ints read 0 and unset strings read null.
 */
package com.solnevel.ktxcore.data.models;

public class ModelConsult {

    public String a;
    public int e;
    public int idA;
    public String t;

    public String getA() {
        return a;
    }

    public int getE() {
        return e;
    }

    public int getIdA() {
        return idA;
    }

    public String getT() {
        return t;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setE(int e) {
        this.e = e;
    }

    public void setIdA(int idA) {
        this.idA = idA;
    }

    public void setT(String t) {
        this.t = t;
    }
}
