/*
 * Holds one destination name, its numeric id and its list of Horario entries. The getters and
 * setters store and return these as given, so horarios stays null until it is set.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class Destino {
    public String destino;
    public List<Horario> horarios;
    public int id;

    public String getDestino() {
        return destino;
    }

    public List<Horario> getHorarios() {
        return horarios;
    }

    public int getId() {
        return id;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public void setHorarios(List<Horario> horarios) {
        this.horarios = horarios;
    }

    public void setId(int id) {
        this.id = id;
    }
}
