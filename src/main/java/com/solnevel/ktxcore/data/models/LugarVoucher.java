/*
 * Plain holder of an integer place id and a building name, as public fields with matching getters
 * and setters and no checks on set.
 */
package com.solnevel.ktxcore.data.models;

/**
 * Place (building) where a voucher can be used.
 */
public class LugarVoucher {

    public int idLugar;
    public String edificio;

    public int getIdLugar() {
        return idLugar;
    }

    public void setIdLugar(int idLugar) {
        this.idLugar = idLugar;
    }

    public String getEdificio() {
        return edificio;
    }

    public void setEdificio(String edificio) {
        this.edificio = edificio;
    }
}
