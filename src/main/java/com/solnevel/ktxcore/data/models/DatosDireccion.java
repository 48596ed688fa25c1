package com.solnevel.ktxcore.data.models;

/**
 * Street names at a point: main street st1 and cross street st2, either may be null.
 */
public class DatosDireccion {

    public String st1;
    public String st2;

    public String getSt1() {
        return st1;
    }

    public void setSt1(String st1) {
        this.st1 = st1;
    }

    public String getSt2() {
        return st2;
    }

    public void setSt2(String st2) {
        this.st2 = st2;
    }
}
