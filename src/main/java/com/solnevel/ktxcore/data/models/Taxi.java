/*
 * Describes a taxi (vehicle, owner, company, driver and last known position) in public fields with
 * plain getters and setters. Objects come either from one of several constructors, each filling a
 * different subset of fields, or from fromJSON, which copies whichever known keys a JSON object
 * holds. Fields that no source sets keep their defaults: zero, null, or the empty string for
 * celularConductor and imagen. The class is Serializable, so its fields travel with it when it is
 * serialized.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Taxi implements Serializable {

    public int idVehiculo, tv, numUnidad;
    public double latitud, longitud, rumbo;
    /**
     * celularConductor and imagen start as empty strings rather than null, so they stay non-null
     * unless a setter or constructor assigns null.
     */
    public String fechaHora, nombrePropietario, apellidoPropietario, nombreEmpresa, placaVehiculo, regMunicipalVehiculo, telefono, celular, celularConductor = "", imagen = "", nombreConductor, apellidoConductor, marca, color, modelo, imagenVehiculo;

    /**
     * Owner and company form with contact numbers; position, driver fields and unit number stay at
     * their defaults.
     */
    public Taxi(int idVehiculo, String nombrePropietario, String apellidoPropietario, String nombreEmpresa, String placaVehiculo, String regMunicipalVehiculo, String telefono, String celular) {
        this.idVehiculo = idVehiculo;
        this.nombrePropietario = nombrePropietario;
        this.apellidoPropietario = apellidoPropietario;
        this.nombreEmpresa = nombreEmpresa;
        this.placaVehiculo = placaVehiculo;
        this.regMunicipalVehiculo = regMunicipalVehiculo;
        this.telefono = telefono;
        this.celular = celular;
    }



    /**
     * JSON keys map to setters under different names: unidad to numUnidad, placa to placaVehiculo,
     * regMunicipal to regMunicipalVehiculo, and nombres and apellidos to the driver's names. An
     * absent key leaves its field at the default.
     */
    public static Taxi fromJSON(JSONObject item){
        Taxi taxi=new Taxi();
        try {
            if(item.has("idVehiculo"))
                taxi.setIdVehiculo(item.getInt("idVehiculo"));

            if(item.has("unidad"))
                taxi.setNumUnidad(item.getInt("unidad"));

            if(item.has("placa"))
                taxi.setPlacaVehiculo(item.getString("placa"));

            if(item.has("regMunicipal"))
                taxi.setRegMunicipalVehiculo(item.getString("regMunicipal"));

            if(item.has("nombres"))
                taxi.setNombreConductor(item.getString("nombres"));

            if(item.has("apellidos"))
                taxi.setApellidoConductor(item.getString("apellidos"));

            // telefono is always stored, but it is copied to celularConductor only when it holds
            // no semicolon. A value made of two numbers joined by ';' leaves celularConductor at
            // its prior value, which is the empty string for a new object.
            if(item.has("telefono")) {
                String celular = item.getString("telefono");
                taxi.setTelefono(celular);
                if (!celular.contains(";"))
                    taxi.setCelularConductor(celular);
            }

            if(item.has("imagen"))
                taxi.setImagen(item.getString("imagen"));

            if(item.has("marca"))
                taxi.setMarca(item.getString("marca"));

            if(item.has("modelo"))
                taxi.setModelo(item.getString("modelo"));

            if(item.has("color"))
                taxi.setColor(item.getString("color"));

            // "imagenVehiculo" is passed to setImagenVehiculo, so it is kept apart from the
            // "imagen" value when both keys exist.
            if(item.has("imagenVehiculo"))
                taxi.setImagenVehiculo(item.getString("imagenVehiculo"));

        } catch (JSONException e) {
            // A key whose value has the wrong type throws here. Fields set before it are kept,
            // later keys are skipped, and the partly filled object is still returned rather than
            // null.
            e.printStackTrace();
        }
        return taxi;
    }

    public String getApellidoConductor() {
        return apellidoConductor;
    }

    public String getApellidoPropietario() {
        return apellidoPropietario;
    }

    public String getCelular() {
        return celular;
    }

    public String getCelularConductor() {
        return celularConductor;
    }

    public String getColor() {
        return color;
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

    public String getImagenVehiculo() {
        return imagenVehiculo;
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

    public String getModelo() {
        return modelo;
    }

    public String getNombreConductor() {
        return nombreConductor;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public String getNombrePropietario() {
        return nombrePropietario;
    }

    public int getNumUnidad() {
        return numUnidad;
    }

    public String getPlacaVehiculo() {
        return placaVehiculo;
    }

    public String getPrimerNombreConductor() {
        // Returns the first word only when the name splits on single spaces into exactly two
        // parts: "Ana Maria" gives "Ana". One word, three words or a double space return the whole
        // name, and null returns null.
        if (nombreConductor != null) {
            String partes[] = nombreConductor.split(" ");
            if (partes.length == 2) {
                return partes[0];
            }
        }
        return nombreConductor;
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

    public int getTv() {
        return tv;
    }

    public boolean isRegistroMunicipal() {
        // True for any non-null, non-empty registration; a value made only of spaces still counts.
        return (regMunicipalVehiculo != null && !regMunicipalVehiculo.equals("")) ? true : false;
    }

    public void setApellidoConductor(String apellidoConductor) {
        this.apellidoConductor = apellidoConductor;
    }

    public void setApellidoPropietario(String apellidoPropietario) {
        this.apellidoPropietario = apellidoPropietario;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public void setCelularConductor(String celularConductor) {
        this.celularConductor = celularConductor;
    }

    public void setColor(String color) {
        this.color = color;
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

    public void setImagenVehiculo(String imagenVehiculo) {
        this.imagenVehiculo = imagenVehiculo;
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

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public void setNombreConductor(String nombreConductor) {
        this.nombreConductor = nombreConductor;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    public void setNombrePropietario(String nombrePropietario) {
        this.nombrePropietario = nombrePropietario;
    }

    public void setNumUnidad(int numUnidad) {
        this.numUnidad = numUnidad;
    }

    public void setPlacaVehiculo(String placaVehiculo) {
        this.placaVehiculo = placaVehiculo;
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

    public void setTv(int tv) {
        this.tv = tv;
    }

    /**
     * Used by fromJSON to start from an empty object before applying the keys it finds.
     */
    public Taxi() {
    }

    /**
     * Fills the company, plate, registration, unit number and driver fields; owner, phone and
     * position stay unset.
     */
    public Taxi(String nombreEmpresa, String placaVehiculo, String regMunicipalVehiculo, int numUnidad, String nombreConductor, String apellidoConductor, String celularConductor) {
        this.nombreEmpresa = nombreEmpresa;
        this.placaVehiculo = placaVehiculo;
        this.regMunicipalVehiculo = regMunicipalVehiculo;
        this.numUnidad = numUnidad;
        this.nombreConductor = nombreConductor;
        this.apellidoConductor = apellidoConductor;
        this.celularConductor = celularConductor;
    }

    /**
     * Position-only form with latitude, longitude and timestamp; every other field is left at its
     * default.
     */
    public Taxi(double latitud, double longitud, String fechaHora) {
        this.latitud = latitud;
        this.longitud = longitud;
        this.fechaHora = fechaHora;
    }

    /**
     * Same as the constructor below without imagen, which then keeps its empty-string default.
     */
    public Taxi(int idVehiculo, String nombrePropietario, String apellidoPropietario, String nombreEmpresa, String placaVehiculo, String regMunicipalVehiculo, double latitud, double longitud, String fechaHora, String telefono, String celular, int numUnidad) {
        this.idVehiculo = idVehiculo;
        this.nombrePropietario = nombrePropietario;
        this.apellidoPropietario = apellidoPropietario;
        this.nombreEmpresa = nombreEmpresa;
        this.placaVehiculo = placaVehiculo;
        this.regMunicipalVehiculo = regMunicipalVehiculo;
        this.latitud = latitud;
        this.longitud = longitud;
        this.fechaHora = fechaHora;
        this.telefono = telefono;
        this.celular = celular;
        this.numUnidad = numUnidad;
    }

    /**
     * imagen comes between telefono and celular in the argument list, so swapping adjacent string
     * arguments still compiles but stores the values in the wrong fields.
     */
    public Taxi(int idVehiculo, String nombrePropietario, String apellidoPropietario, String nombreEmpresa, String placaVehiculo, String regMunicipalVehiculo, double latitud, double longitud, String fechaHora, String telefono, String imagen, String celular, int numUnidad) {
        this.idVehiculo = idVehiculo;
        this.nombrePropietario = nombrePropietario;
        this.apellidoPropietario = apellidoPropietario;
        this.nombreEmpresa = nombreEmpresa;
        this.placaVehiculo = placaVehiculo;
        this.regMunicipalVehiculo = regMunicipalVehiculo;
        this.latitud = latitud;
        this.longitud = longitud;
        this.fechaHora = fechaHora;
        this.telefono = telefono;
        this.imagen = imagen;
        this.celular = celular;
        this.numUnidad = numUnidad;
    }
}
