/*
 * Serializable holder of a coordinate pair and five strings: main street, cross street,
 * neighbourhood, reference and image. Every field is public and has one getter and one setter,
 * with no checks. Because each field is a double or a String, default serialization covers them
 * all.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

/**
 * One address point of a place (Lugar.lP); Serializable like Lugar, which holds it.
 */
public class PuntoDireccion implements Serializable {

    /**
     * Coordinates are primitives, so an unset point reads 0.0, 0.0 rather than null.
     */
    public double latitud;
    public double longitud;
    public String callePrincipal;
    public String calleSecundaria;
    /**
     * The neighbourhood here is a plain String, not a Barrio object.
     */
    public String barrio;
    public String referencia;
    public String imagen;

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public String getCallePrincipal() {
        return callePrincipal;
    }

    public void setCallePrincipal(String callePrincipal) {
        this.callePrincipal = callePrincipal;
    }

    public String getCalleSecundaria() {
        return calleSecundaria;
    }

    public void setCalleSecundaria(String calleSecundaria) {
        this.calleSecundaria = calleSecundaria;
    }

    public String getBarrio() {
        return barrio;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
}
