/*
 * Extends Respuesta with a LinkDinamico list. Its toString prints only that list, so nothing
 * inherited from Respuesta shows in the output.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ResponseListarCodigoQR extends Respuesta {
    public List<LinkDinamico> lC;

    public List<LinkDinamico> getlC() {
        return lC;
    }

    public void setlC(List<LinkDinamico> lC) {
        this.lC = lC;
    }

    @Override
    public String toString() {
        return "ResponseListarCodigoQR{" +
                "lC=" + lC +
                '}';
    }
}
