/*
 * Serializable record of five int codes and a string n, with accessors and a toString that lists
 * all six fields.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

public class FormaPago implements Serializable {

    public int idFp, t, e, idC, factura;
    public String n;

    /**
     * Accessor names differ from the fields: getC and setC use idC, and getI and setI use idFp, so
     * code that maps by field name sees idC and idFp.
     */
    public int getC() {
        return idC;
    }

    public int getE() {
        return e;
    }

    public int getFactura() {
        return factura;
    }

    public int getI() {
        return idFp;
    }

    public String getN() {
        return n;
    }

    public int getT() {
        return t;
    }

    public void setC(int c) {
        this.idC = c;
    }

    public void setE(int e) {
        this.e = e;
    }

    public void setFactura(int factura) {
        this.factura = factura;
    }

    public void setI(int idFp) {
        this.idFp = idFp;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setT(int t) {
        this.t = t;
    }

    @Override
    public String toString() {
        // An unset instance prints as FormaPago{idFp=0, n='null', t=0, e=0, idC=0, factura=0}.
        return "FormaPago{" +
                "idFp=" + idFp +
                ", n='" + n + '\'' +
                ", t=" + t +
                ", e=" + e +
                ", idC=" + idC +
                ", factura=" + factura +
                '}';
    }
}
