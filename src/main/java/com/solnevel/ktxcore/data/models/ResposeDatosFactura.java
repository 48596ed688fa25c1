/*
 * Serializable holder for an int and a list of DatoFactura items, with plain accessors and a
 * toString for logging.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;
import java.util.List;

public class ResposeDatosFactura implements Serializable {
    public int en;
    public List<DatoFactura> lF;

    public int getEn() {
        return en;
    }

    public List<DatoFactura> getlF() {
        return lF;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setlF(List<DatoFactura> lF) {
        this.lF = lF;
    }

    @Override
    public String toString() {
        // The list part prints through List.toString, which calls each DatoFactura's own toString,
        // and shows "null" when lF was never set.
        return "ResposeFormasPago{" +
                "en=" + en +
                ", lF=" + lF +
                '}';
    }
}
