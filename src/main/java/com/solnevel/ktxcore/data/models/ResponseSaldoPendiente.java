package com.solnevel.ktxcore.data.models;

/**
 * Pending balance (owed for packages) and its currency, with the ResponseRequest status fields.
 */
public class ResponseSaldoPendiente extends ResponseRequest {

    public double saldo;
    public String moneda;

    public double getSaldo() {
        return saldo;
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }
}
