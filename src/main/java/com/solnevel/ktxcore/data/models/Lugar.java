/*
 * Describes a place by id, text, a color string, a list of PuntoDireccion points and a boundary
 * held as nested lists of Point. It implements Serializable so it can be passed as one object.
 * That works at run time only when the list implementations, PuntoDireccion and Point are
 * serializable as well.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;
import java.util.List;

public class Lugar implements Serializable {
    public int idLugar;
    public List<PuntoDireccion> lP;
    public List<List<Point>> limite;
    public String color;
    public String descripcion;
    public String detalle;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getIdLugar() {
        return idLugar;
    }

    public void setIdLugar(int idLugar) {
        this.idLugar = idLugar;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object;
     * getLimite behaves the same way.
     */
    public List<PuntoDireccion> getlP() {
        return lP;
    }

    public void setlP(List<PuntoDireccion> lP) {
        this.lP = lP;
    }

    public List<List<Point>> getLimite() {
        return limite;
    }

    public void setLimite(List<List<Point>> limite) {
        this.limite = limite;
    }

    public String getDetalle() {
        return detalle;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

}
