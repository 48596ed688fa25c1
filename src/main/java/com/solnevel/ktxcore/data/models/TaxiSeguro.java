/*
 * Serializable holder of five strings (empresa, reg, placa, telefono, imgVehiculo) and the
 * Conductor list c, as public fields with one getter and one setter each and no checks.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;
import java.util.List;

/**
 * A registered vehicle found by plate: company, municipal registry, plate, phones, photo and its drivers (c).
 */
public class TaxiSeguro implements Serializable {

    public String empresa;
    public String reg;
    public String placa;
    public String telefono;
    public String imgVehiculo;
    /**
     * Serializing this object also serializes the list, so the list and every Conductor in it must
     * be Serializable or writing fails with NotSerializableException; a null list is written as
     * null.
     */
    public List<Conductor> c;

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getReg() {
        return reg;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getImgVehiculo() {
        return imgVehiculo;
    }

    public void setImgVehiculo(String imgVehiculo) {
        this.imgVehiculo = imgVehiculo;
    }

    public List<Conductor> getC() {
        return c;
    }

    public void setC(List<Conductor> c) {
        this.c = c;
    }
}
