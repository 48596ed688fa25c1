package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

/**
 * Tiempo estimado; un valor "h:mm" se devuelve convertido a minutos.
 *
 * @see Serializable
 */
public class TiempoEstimado implements Serializable {

    public String valor;

    /**
     * A value like "1:30" becomes "90"; without ':' it is returned unchanged. A non-numeric part
     * makes parseInt throw.
     */
    public String getValor() {
        String time[] = valor.split(":");
        if (time.length >= 2) return ((Integer.parseInt(time[0]) * 60) + Integer.parseInt(time[1])) + "";
        else return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getUnidad() {
        return "min";
    }
}
