/*
 * Plain holder of a ciudad string and an idCiudad int, reachable both as public fields and through
 * matching getters and setters.
 */
package com.solnevel.ktxcore.data.models;

public class Ciudad {

    public String ciudad;
    public int idCiudad;

    public String getCiudad() {
        return ciudad;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }
}
