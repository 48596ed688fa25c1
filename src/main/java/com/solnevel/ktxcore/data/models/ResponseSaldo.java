/*
 * Extends ResponseRequest with two doubles and two Strings.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseSaldo extends ResponseRequest {

    public double s, cm;
    public String descripcion, moneda;

    /**
     * Only s has a setter; cm, descripcion and moneda can be assigned only through their public
     * fields.
     */
    public double getCm() {
        return cm;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getMoneda() {
        return moneda;
    }

    public double getS() {
        return s;
    }

    public void setS(double s) {
        this.s = s;
    }
}
