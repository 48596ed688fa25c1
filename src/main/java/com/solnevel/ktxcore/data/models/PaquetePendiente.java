/*
 * Holds one pending package record: four ids, the amounts monto, deuda, credito and
 * creditoPromocion, an int caduca, and two strings for the registration date and the package type.
 * Everything is public and unchecked, and toString lists all eleven fields in declaration order.
 */
package com.solnevel.ktxcore.data.models;

public class PaquetePendiente {
    /**
     * All four ids default to 0, so an unset id reads as 0, not as missing.
     */
    public int idPaqueteCliente;
    public int idDeudaCliente;
    public int idPaquete;
    public int idPaqueteTipo;
    /**
     * The four amounts are independent doubles; nothing here derives deuda or credito from monto,
     * so the values can disagree.
     */
    public double monto;
    public double deuda;
    public double credito;
    public double creditoPromocion;
    public int caduca;
    /**
     * Kept as raw text that is never parsed here; its accessors are named getFechaRegistro and
     * setFechaRegistro even though the field keeps the underscore.
     */
    public String fecha_registro;
    public String paqueteTipo;

    public int getCaduca() {
        return this.caduca;
    }

    public double getCredito() {
        return credito;
    }

    public double getCreditoPromocion() {
        return creditoPromocion;
    }

    public double getDeuda() {
        return deuda;
    }

    public String getFechaRegistro() {
        return fecha_registro;
    }

    public int getIdDeudaCliente() {
        return this.idDeudaCliente;
    }

    public int getIdPaquete() {
        return this.idPaquete;
    }

    public int getIdPaqueteCliente() {
        return this.idPaqueteCliente;
    }

    public int getIdPaqueteTipo() {
        return this.idPaqueteTipo;
    }

    public double getMonto() {
        return this.monto;
    }

    public String getPaqueteTipo() {
        return this.paqueteTipo;
    }

    public void setCaduca(int caduca) {
        this.caduca = caduca;
    }

    public void setCredito(double credito) {
        this.credito = credito;
    }

    public void setCreditoPromocion(double creditoPromocion) {
        this.creditoPromocion = creditoPromocion;
    }

    public void setDeuda(double deuda) {
        this.deuda = deuda;
    }

    public void setFechaRegistro(String fecha_registro) {
        this.fecha_registro = fecha_registro;
    }

    public void setIdDeudaCliente(int idDeudaCliente) {
        this.idDeudaCliente = idDeudaCliente;
    }

    public void setIdPaquete(int idPaquete) {
        this.idPaquete = idPaquete;
    }

    public void setIdPaqueteCliente(int idPaqueteCliente) {
        this.idPaqueteCliente = idPaqueteCliente;
    }

    public void setIdPaqueteTipo(int idPaqueteTipo) {
        this.idPaqueteTipo = idPaqueteTipo;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public void setPaqueteTipo(String paqueteTipo) {
        this.paqueteTipo = paqueteTipo;
    }

    @Override
    public String toString() {
        // Strings print inside single quotes, and a null one prints as 'null', so an unset date
        // shows fecha_registro='null'.
        return "PaquetePendiente{" +
                "idPaqueteCliente=" + idPaqueteCliente +
                ", idDeudaCliente=" + idDeudaCliente +
                ", idPaquete=" + idPaquete +
                ", idPaqueteTipo=" + idPaqueteTipo +
                ", monto=" + monto +
                ", deuda=" + deuda +
                ", credito=" + credito +
                ", creditoPromocion=" + creditoPromocion +
                ", caduca=" + caduca +
                ", fecha_registro='" + fecha_registro + '\'' +
                ", paqueteTipo='" + paqueteTipo + '\'' +
                '}';
    }
}
