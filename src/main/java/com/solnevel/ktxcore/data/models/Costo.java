/*
 * Serializable holder of a double amount and a currency string; since these are a primitive and a
 * String, default Java serialization needs no extra code.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

/**
 * Trip cost: the amount and its currency.
 */
public class Costo implements Serializable {

    public double valor;
    public String moneda;

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }
}
