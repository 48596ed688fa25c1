/*
 * Short reply with a ServicioCategoria list. Its toString prints only lC and drops the inherited
 * en, error and m.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ResponseServicioCategoria extends ResponseApiCorto {

    public List<ServicioCategoria> lC;

    public List<ServicioCategoria> getlC() {
        return lC;
    }

    public void setlC(List<ServicioCategoria> lC) {
        this.lC = lC;
    }

    @Override
    public String toString() {
        return "ResponseServicioCategoria{" +
                "lC=" + lC +
                '}';
    }
}
