/*
 * Holds a package's values as plain public fields with getters, setters and a toString for
 * logging. It has no persistence or parcel support. idPaquete and idMoneda each have two accessor
 * pairs whose names differ only in letter case, such as getIdPaquete and getIDPaquete. Both pairs
 * read and write the same field, so either spelling gives the same value.
 */
package com.solnevel.ktxcore.data.models;

public class LP {

    public int caduca;
    public int idPaquete;
    public String nombre;
    public String descripcion;
    public String descripcionCorta;
    public String descripcionLarga;
    public double costo;
    public String paqueteTipo;
    public String ciudad;
    public String pais;
    public String moneda;
    /**
     * Kept as a double, unlike the other id fields, so callers that need a whole number must
     * convert it.
     */
    public double idMoneda;
    public int idCiudad;
    public double impuestos;
    public double promocion;
    public int idPaqueteTipo;
    /**
     * Also a double, so fractional counts are kept as given.
     */
    public double dias;


    public int getCaduca() {
        return caduca;
    }

    public void setCaduca(int caduca) {
        this.caduca = caduca;
    }

    public int getIdPaquete() {
        return idPaquete;
    }

    /**
     * Same value as getIdPaquete, read from the same field.
     */
    public int getIDPaquete() {
        return idPaquete;
    }

    public void setIdPaquete(int idPaquete) {
        this.idPaquete = idPaquete;
    }

    /**
     * Writes the same field as setIdPaquete, so the last call of either one wins.
     */
    public void setIDPaquete(int idPaquete) {
        this.idPaquete = idPaquete;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcionCorta() {
        return descripcionCorta;
    }

    public void setDescripcionCorta(String descripcionCorta) {
        this.descripcionCorta = descripcionCorta;
    }

    public String getDescripcionLarga() {
        return descripcionLarga;
    }

    public void setDescripcionLarga(String descripcionLarga) {
        this.descripcionLarga = descripcionLarga;
    }

    public double getCosto() {
        return costo;
    }

    public void setCosto(double costo) {
        this.costo = costo;
    }

    public int getIdPaqueteTipo() {
        return idPaqueteTipo;
    }

    public void setIdPaqueteTipo(int idPaqueteTipo) {
        this.idPaqueteTipo = idPaqueteTipo;
    }

    public String getPaqueteTipo() {
        return paqueteTipo;
    }

    public void setPaqueteTipo(String paqueteTipo) {
        this.paqueteTipo = paqueteTipo;
    }

    public String getCiudad() {
        return ciudad;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public double getIdMoneda() {
        return idMoneda;
    }

    /**
     * Same value as getIdMoneda, read from the same field.
     */
    public double getIDMoneda() {
        return idMoneda;
    }

    public void setIdMoneda(double idMoneda) {
        this.idMoneda = idMoneda;
    }

    /**
     * Writes the same field as setIdMoneda, so the last call of either one wins.
     */
    public void setIDMoneda(double idMoneda) {
        this.idMoneda = idMoneda;
    }

    public double getImpuestos() {
        return impuestos;
    }

    public void setImpuestos(double impuestos) {
        this.impuestos = impuestos;
    }

    public double getPromocion() {
        return promocion;
    }

    public void setPromocion(double promocion) {
        this.promocion = promocion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public double getDias() {
        return dias;
    }

    public void setDias(double dias) {
        this.dias = dias;
    }

    @Override
    public String toString() {
        // Prints every field except idCiudad and idPaqueteTipo, so two objects that differ only in
        // those can print alike.
        return "LP{" +
                "idPaquete=" + idPaquete +
                ", nombre='" + nombre + '\'' +
                ", descripcionCorta='" + descripcionCorta + '\'' +
                ", descripcionLarga='" + descripcionLarga + '\'' +
                ", costo=" + costo +
                ", paqueteTipo='" + paqueteTipo + '\'' +
                ", ciudad='" + ciudad + '\'' +
                ", pais='" + pais + '\'' +
                ", moneda='" + moneda + '\'' +
                ", idMoneda=" + idMoneda +
                ", impuestos=" + impuestos +
                ", promocion=" + promocion +
                ", caduca=" + caduca +
                ", descripcion='" + descripcion + '\'' +
                ", dias="+ dias +
                '}';
    }
}
