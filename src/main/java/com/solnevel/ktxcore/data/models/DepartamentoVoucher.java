/*
 * Describes a voucher department with code, company, department and branch names, several int
 * flags, an optional JSON string and a list of SaldoVoucher balances, and moves it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must read and write the
 * same fields in the same order. getMap decodes the optional string with Gson on every call.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class DepartamentoVoucher implements Parcelable {
    public String codigo, compania, departamento, sucursal, opcional;
    public int isNota, isOrigenDestino, idCompania, idDepartamentoCliente, saldoVisible;
    public List<SaldoVoucher> lS;

    /**
     * Named codes 0, 1 and 2. They are static but not final, so an assignment anywhere changes
     * them for every reader.
     */
    public static int TIPO_NOTA_NO_OBLIGATORIA = 0;
    public static int TIPO_NOTA_OBLIGATORIA = 1;
    public static int TIPO_NOTA_OPCIONAL = 2;

    /**
     * Reads fields in exactly the order writeToParcel writes them. saldoVisible is not in the
     * parcel, so it comes back as 0.
     */
    public DepartamentoVoucher(Parcel in) {
        codigo = in.readString();
        compania = in.readString();
        idCompania = in.readInt();
        departamento = in.readString();
        sucursal = in.readString();
        isNota = in.readInt();
        isOrigenDestino = in.readInt();
        idDepartamentoCliente = in.readInt();
        opcional = in.readString();
        // A list that writeTypedList wrote as null is read back here as null, not as an empty
        // list.
        lS = in.createTypedArrayList(SaldoVoucher.CREATOR);
    }

    public static final Creator<DepartamentoVoucher> CREATOR = new Creator<DepartamentoVoucher>() {
        @Override
        public DepartamentoVoucher createFromParcel(Parcel in) {
            return new DepartamentoVoucher(in);
        }

        @Override
        public DepartamentoVoucher[] newArray(int size) {
            return new DepartamentoVoucher[size];
        }
    };

    public String getCodigo() {
        return codigo;
    }

    public String getCompania() {
        return compania;
    }

    public String getDepartamento() {
        return departamento;
    }

    public int getIdCompania() {
        return idCompania;
    }

    public int getIdDepartamentoCliente() {
        return idDepartamentoCliente;
    }

    public int getIsNota() {
        return isNota;
    }

    /**
     * Exposes the int flag as a boolean. Only the value 1 gives true, so 0, 2 or -1 all give
     * false.
     */
    public boolean getIsOrigenDestino() {
        return isOrigenDestino==1;
    }

    /**
     * Parses opcional as a JSON object into a new map on every call. With the raw HashMap type,
     * Gson may store numbers as Double, so the values are not guaranteed to be Strings. A null
     * opcional yields null.
     */
    public HashMap<String, String> getMap(){
        return new Gson().fromJson(getOpcional(), HashMap.class);
    }
    public String getOpcional() {
        return opcional;
    }

    public int getSaldoVisible() {
        return saldoVisible;
    }

    public String getSucursal() {
        return sucursal;
    }

    public List<SaldoVoucher> getlS() {
        return lS;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCompania(String compania) {
        this.compania = compania;
    }

    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public void setIdCompania(int idCompania) {
        this.idCompania = idCompania;
    }

    public void setIdDepartamentoCliente(int idDepartamentoCliente) {
        this.idDepartamentoCliente = idDepartamentoCliente;
    }

    public void setIsNota(int isNota) {
        this.isNota = isNota;
    }

    public void setIsOrigenDestino(int isOrigenDestino) {
        this.isOrigenDestino = isOrigenDestino;
    }

    public void setOpcional(String opcional) {
        this.opcional = opcional;
    }

    public void setSaldoVisible(int saldoVisible) {
        this.saldoVisible = saldoVisible;
    }

    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }

    public void setlS(List<SaldoVoucher> lS) {
        this.lS = lS;
    }

    public DepartamentoVoucher() {
    }

    @Override
    public String toString() {
        // Prints only opcional. For example, opcional set to {"a":1} prints as opcional={"a":1}}.
        return "opcional=" + opcional +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codigo);
        dest.writeString(compania);
        dest.writeInt(idCompania);
        dest.writeString(departamento);
        dest.writeString(sucursal);
        dest.writeInt(isNota);
        dest.writeInt(isOrigenDestino);
        dest.writeInt(idDepartamentoCliente);
        dest.writeString(opcional);
        dest.writeTypedList(lS);
    }
}
