/*
 * Bundles four address Strings and a distance double, all supplied together through a single
 * constructor. All fields are public and mutable, so they can be read or replaced directly as well
 * as through the getters and setters. The class is neither Parcelable nor Serializable, so it
 * cannot be placed in an Intent extra as it stands.
 */
package com.solnevel.ktxcore.data.models;

public class DatosDireccionSolicitud {

    public String calle_principal;
    public String calle_secundaria;
    public String referencia_cliente;
    public String barrio_cliente;
    /**
     * Kept exactly as passed in; the constructor does not check for negative, zero or NaN values.
     */
    public double distancia;

    /**
     * @param calle_principal   (String) Calle Principal del cliente
     * @param calle_secundaria  (String) Calle Secundaria del cliente
     * @param referencia_cliente(String) Referencia de la dirección del cliente
     * @param barrio_cliente    (String) Barrio al que pertenece el cliente
     * @param distancia         (double) Distancia
     */
    public DatosDireccionSolicitud(String calle_principal, String calle_secundaria, String referencia_cliente, String barrio_cliente, double distancia) {
        this.calle_principal = calle_principal;
        this.calle_secundaria = calle_secundaria;
        this.referencia_cliente = referencia_cliente;
        this.barrio_cliente = barrio_cliente;
        this.distancia = distancia;
    }

    public String getBarrio_cliente() {
        return barrio_cliente;
    }

    public String getCalle_principal() {
        return calle_principal;
    }

    public String getCalle_secundaria() {
        return calle_secundaria;
    }

    public double getDistancia() {
        return distancia;
    }

    public String getReferencia_cliente() {
        return referencia_cliente;
    }

    public void setBarrio_cliente(String barrio_cliente) {
        this.barrio_cliente = barrio_cliente;
    }

    public void setCalle_principal(String calle_principal) {
        this.calle_principal = calle_principal;
    }

    public void setCalle_secundaria(String calle_secundaria) {
        this.calle_secundaria = calle_secundaria;
    }

    /**
     * No validation here either; any double, including NaN, is accepted.
     */
    public void setDistancia(double distancia) {
        this.distancia = distancia;
    }

    public void setReferencia_cliente(String referencia_cliente) {
        this.referencia_cliente = referencia_cliente;
    }
}
