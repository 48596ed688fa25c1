/*
 * Plain holder of an integer id and a name, both public and also reachable through matching
 * getters and setters, with no checks on set.
 */
package com.solnevel.ktxcore.data.models;

/**
 * Neighbourhood of a position, as ResponseBarrio carries it.
 */
public class Barrio {

    public int idBarrio;
    public String nombre;

    public int getIdBarrio() {
        return idBarrio;
    }

    public void setIdBarrio(int idBarrio) {
        this.idBarrio = idBarrio;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
