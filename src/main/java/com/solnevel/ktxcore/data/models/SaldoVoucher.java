/*
 * Parcelable holder for three strings, a department id, a currency string and a credit amount,
 * with accessors, toString and Parcel support so it can travel between Android components.
 * writeToParcel and the Parcel constructor share one fixed field order, which differs from the
 * declaration order.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SaldoVoucher implements Parcelable {

    public String desde;
    public String hasta;
    public String razonCredito;
    public int idDepartamento;
    /**
     * Starts as an empty string for objects made with the no-arg constructor; the Parcel
     * constructor overwrites it with whatever was written, which can be null if null was parceled.
     */
    public String moneda = "";
    public double credito;

    public SaldoVoucher() {
    }

    public double getCredito() {
        return credito;
    }

    public String getDesde() {
        return desde;
    }

    public String getHasta() {
        return hasta;
    }

    public int getIdDepartamento() {
        return idDepartamento;
    }

    public String getMoneda() {
        return moneda;
    }

    public String getRazonCredito() {
        return razonCredito;
    }

    public void setCredito(double credito) {
        this.credito = credito;
    }

    public void setDesde(String desde) {
        this.desde = desde;
    }

    public void setHasta(String hasta) {
        this.hasta = hasta;
    }

    public void setIdDepartamento(int idDepartamento) {
        this.idDepartamento = idDepartamento;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public void setRazonCredito(String razonCredito) {
        this.razonCredito = razonCredito;
    }

    @Override
    public String toString() {
        return "SaldoVoucher{" +
                "desde='" + desde + '\'' +
                ", hasta='" + hasta + '\'' +
                ", razonCredito='" + razonCredito + '\'' +
                ", moneda='" + moneda + '\'' +
                ", idDepartamento=" + idDepartamento +
                ", credito=" + credito +
                '}';
    }

    /**
     * Field initializers run before this body, then each read replaces them in the order desde,
     * hasta, razonCredito, moneda, idDepartamento, credito; a mismatch with writeToParcel would
     * put values in the wrong fields.
     */
    public SaldoVoucher(Parcel in) {
        desde = in.readString();
        hasta = in.readString();
        razonCredito = in.readString();
        moneda = in.readString();
        idDepartamento = in.readInt();
        credito = in.readDouble();
    }

    public static final Creator<SaldoVoucher> CREATOR = new Creator<SaldoVoucher>() {
        @Override
        public SaldoVoucher createFromParcel(Parcel in) {
            return new SaldoVoucher(in);
        }

        @Override
        public SaldoVoucher[] newArray(int size) {
            return new SaldoVoucher[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings first, then the int, then the double, matching the Parcel constructor exactly.
        parcel.writeString(desde);
        parcel.writeString(hasta);
        parcel.writeString(razonCredito);
        parcel.writeString(moneda);
        parcel.writeInt(idDepartamento);
        parcel.writeDouble(credito);
    }
}
