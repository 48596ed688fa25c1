/*
 * Holds color, marca, modelo and image strings plus a double calificacion and an int
 * calificaciones, with plain accessors and no checks.
 */
package com.solnevel.ktxcore.data.models;

public class InformacionConductor {

    public String color,marca,modelo,image;
    public double calificacion;
    public int calificaciones;

    public double getCalificacion() {
        return calificacion;
    }

    public int getCalificaciones() {
        return calificaciones;
    }

    public String getColor() {
        return color;
    }

    /**
     * The image field is reached through getImagen and setImagen, so the accessor names differ
     * from the field name.
     */
    public String getImagen() {
        return image;
    }

    public String getMarca() {
        return marca;
    }

    public String getModelo() {
        return modelo;
    }

    public void setCalificacion(double calificacion) {
        this.calificacion = calificacion;
    }

    public void setCalificaciones(int calificaciones) {
        this.calificaciones = calificaciones;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Writes the field named image, not one named imagen.
     */
    public void setImagen(String image) {
        this.image = image;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }
}
