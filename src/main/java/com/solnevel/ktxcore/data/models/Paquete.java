/*
 * Holds the doubles costo, promocion and saldo on top of ResponseRequest. Java code can only
 * create it through the three-argument constructor, since no other constructor is declared.
 * toString prints the values in that order, for example Paquete{costo=5.0, promocion=1.0,
 * saldo=0.0}.
 */
package com.solnevel.ktxcore.data.models;

public class Paquete extends ResponseRequest {
    public double costo;
    public double promocion;
    public double saldo;

    public Paquete(double costo, double promocion, double saldo) {
        this.costo = costo;
        this.promocion = promocion;
        this.saldo = saldo;
    }

    public double getCosto() {
        return costo;
    }

    public double getPromocion() {
        return promocion;
    }

    public double getSaldo() {
        return saldo;
    }

    public void setCosto(double costo) {
        this.costo = costo;
    }

    public void setPromocion(double promocion) {
        this.promocion = promocion;
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    @Override
    public String toString() {
        return "Paquete{costo=" + this.costo + ", promocion=" + this.promocion + ", saldo=" + this.saldo + '}';
    }
}
