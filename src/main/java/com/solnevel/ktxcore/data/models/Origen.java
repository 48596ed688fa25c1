/*
 * Pairs an int id and a string origen with a list of Destino; setDestinos stores the given list
 * itself, and it stays null until set.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class Origen {
    public int id;
    public String origen;
    public List<Destino> destinos;

    public List<Destino> getDestinos() {
        return destinos;
    }

    public int getId() {
        return id;
    }

    public String getOrigen() {
        return origen;
    }

    public void setDestinos(List<Destino> destinos) {
        this.destinos = destinos;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrigen(String origen) {
        this.origen = origen;
    }
}
