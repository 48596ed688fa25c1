/*
 * Holds a country's name, id and list of Ciudad, and maps a country code to a currency code
 * through the static getMonedaPais. For example, getMonedaPais("PE") returns "PEN" and
 * getMonedaPais("MX") returns "MXN".
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class Pais {
    /**
     * Each of these six codes is matched by one case in getMonedaPais, and
     * MensajeContacto.paisSeleccionado defaults to the value of CODIGO_ECUADOR.
     */
    public static final String CODIGO_ECUADOR = "EC";
    public static final String CODIGO_PERU = "PE";
    public static final String CODIGO_BOLIVIA = "BO";
    public static final String CODIGO_COLOMBIA = "CO";
    public static final String CODIGO_ARGENTINA = "AR";
    public static final String CODIGO_MEXICO = "MX";
    public String pais;
    public int idPais;
    public List<Ciudad> c;

    /**
     * Codes without a case of their own fall through to "USD", exactly like EC. A null code throws
     * a NullPointerException from the switch on a String.
     */
    public static String getMonedaPais(String codeCountry) {
        // A switch on a String compares with equals, so case matters: "pe" does not match
        // CODIGO_PERU and returns "USD".
        switch (codeCountry) {
            case Pais.CODIGO_ECUADOR:
            default:
                return "USD";
            case Pais.CODIGO_BOLIVIA:
                return "BOB";
            case Pais.CODIGO_PERU:
                return "PEN";
            case Pais.CODIGO_COLOMBIA:
                return "COP";
            case Pais.CODIGO_ARGENTINA:
                return "ARS";
            case Pais.CODIGO_MEXICO:
                return "MXN";
        }
    }

    public List<Ciudad> getC() {
        return c;
    }

    public int getIdPais() {
        return idPais;
    }

    public String getPais() {
        return pais;
    }

    public void setC(List<Ciudad> c) {
        this.c = c;
    }

    public void setIdPais(int idPais) {
        this.idPais = idPais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }
}
