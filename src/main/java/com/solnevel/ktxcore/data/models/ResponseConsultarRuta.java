/*
 * Adds a Ruta list to ResponseApi; the list is returned as stored, possibly null.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ResponseConsultarRuta extends ResponseApi {
    public List<Ruta> r;

    public List<Ruta> getR() {
        return r;
    }

    public void setR(List<Ruta> r) {
        this.r = r;
    }
}
