/*
 * Serializable holder of a double amount and a unit string; since these are a primitive and a
 * String, default Java serialization needs no extra code.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

/**
 * Trip distance: the amount and its unit.
 */
public class Distancia implements Serializable {

    public double valor;
    public String unidad;

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }
}
