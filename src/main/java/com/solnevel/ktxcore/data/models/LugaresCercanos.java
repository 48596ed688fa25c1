/*
 * Holds two text fields and converts a list of them into ItemDestino entries.
 */
package com.solnevel.ktxcore.data.models;

import java.util.ArrayList;
import java.util.List;

public class LugaresCercanos {

    public String dP;
    public String dS;

    public String getdP() {
        return dP;
    }

    public void setdP(String dP) {
        this.dP = dP;
    }

    public String getdS() {
        return dS;
    }

    public void setdS(String dS) {
        this.dS = dS;
    }

    /**
     * Each entry takes dP as its main street and dS as its secondary street and gets type 1. Other
     * ItemDestino fields keep their defaults, and input order is kept.
     */
    public static List<ItemDestino> convertirLugarCercano(List<LugaresCercanos> listaLugar) {
        List<ItemDestino> lD = new ArrayList<>();
        for (LugaresCercanos r : listaLugar) {
            final ItemDestino d = new ItemDestino();
            d.setCallePrincipal(r.getdP());
            d.setCalleSecundario(r.getdS());
            d.setTipo(1);
            lD.add(d);
        }

        return lD;
    }
}
