/*
 * Holds one schedule entry: desde and hasta strings, a moneda string, an int pasajeros and a
 * double costo, with plain accessors.
 */
package com.solnevel.ktxcore.data.models;

public class Horario {

    /**
     * These start as "" rather than null, which keeps the equals calls in HorarioAgrupado from
     * failing unless a setter stores null.
     */
    public String desde="", hasta="", moneda="";
    public int pasajeros;
    public double costo;

    public double getCosto() {
        return costo;
    }

    public String getDesde() {
        return desde;
    }

    public String getHasta() {
        return hasta;
    }

    public String getMoneda() {
        return moneda;
    }

    public int getPasajeros() {
        return pasajeros;
    }

    public void setCosto(double costo) {
        this.costo = costo;
    }

    public void setDesde(String desde) {
        this.desde = desde;
    }

    public void setHasta(String hasta) {
        this.hasta = hasta;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public void setPasajeros(int pasajeros) {
        this.pasajeros = pasajeros;
    }
}
