/*
 * Carries one taxi's data in a single Serializable object: an int error code and a message,
 * position and heading as doubles, and address, driver, company and vehicle details as strings,
 * plus image fields. Every field is public, and each has a plain getter and setter that store or
 * return it unchanged, with no validation or copying, so reading the field directly or through its
 * accessor gives the same result.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

/**
 * Serializable lets the whole object be written as one unit, and every field is part of that form,
 * including fields that were never set.
 */
public class DatosTaxi implements Serializable {

    /**
     * The three ints start at 0 until set, so a stored 0 cannot be told apart from a value that
     * was never filled in.
     */
    public int error, numUnidad, idVehiculo;
    public String mensaje;
    /**
     * Position and heading are plain doubles with no range check, and they read 0.0 while unset.
     */
    public double latitud, longitud, rumbo;
    /**
     * Only celularConductor, the last name in this list, gets the "" initializer, and every other
     * string declared here starts as null.
     */
    public String direccion, nombreConductor, apellidoConductor, empresa, reg, placa, telefono, nombreEmpresa, celularConductor="";
    /**
     * All of these start as null, so readers must guard against null before calling methods on
     * them.
     */
    public String marca, modelo, color, placaVehiculo, regMunicipalVehiculo, nombres, fechaHora, imgConductor, imgVehiculo;

    /**
     * imagen starts as "" rather than null, so getImagen returns an empty string on a fresh
     * object.
     */
    public String imagen="";

    public String getApellidoConductor() {
        return apellidoConductor;
    }

    /**
     * Returns "" on a fresh object because of the field initializer, but returns null once
     * setCelularConductor(null) has been called.
     */
    public String getCelularConductor() {
        return celularConductor;
    }

    public String getColor() {
        return color;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getEmpresa() {
        return empresa;
    }

    public int getError() {
        return error;
    }

    public String getFechaHora() {
        return fechaHora;
    }

    public int getIdVehiculo() {
        return idVehiculo;
    }

    public String getImagen() {
        return imagen;
    }

    public String getImgConductor() {
        return imgConductor;
    }

    public String getImgVehiculo() {
        return imgVehiculo;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public String getMarca() {
        return marca;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getModelo() {
        return modelo;
    }

    public String getNombreConductor() {
        return nombreConductor;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public String getNombres() {
        return nombres;
    }

    public int getNumUnidad() {
        return numUnidad;
    }

    public String getPlaca() {
        return placa;
    }

    public String getPlacaVehiculo() {
        return placaVehiculo;
    }

    public String getReg() {
        return reg;
    }

    public String getRegMunicipalVehiculo() {
        return regMunicipalVehiculo;
    }

    public double getRumbo() {
        return rumbo;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setApellidoConductor(String apellidoConductor) {
        this.apellidoConductor = apellidoConductor;
    }

    /**
     * Stores the argument as given, so passing null replaces the "" default.
     */
    public void setCelularConductor(String celularConductor) {
        this.celularConductor = celularConductor;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setFechaHora(String fechaHora) {
        this.fechaHora = fechaHora;
    }

    public void setIdVehiculo(int idVehiculo) {
        this.idVehiculo = idVehiculo;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public void setImgConductor(String imgConductor) {
        this.imgConductor = imgConductor;
    }

    public void setImgVehiculo(String imgVehiculo) {
        this.imgVehiculo = imgVehiculo;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public void setNombreConductor(String nombreConductor) {
        this.nombreConductor = nombreConductor;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public void setNumUnidad(int numUnidad) {
        this.numUnidad = numUnidad;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setPlacaVehiculo(String placaVehiculo) {
        this.placaVehiculo = placaVehiculo;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public void setRegMunicipalVehiculo(String regMunicipalVehiculo) {
        this.regMunicipalVehiculo = regMunicipalVehiculo;
    }

    public void setRumbo(double rumbo) {
        this.rumbo = rumbo;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }
}
