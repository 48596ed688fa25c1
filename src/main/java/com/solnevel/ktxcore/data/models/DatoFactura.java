/*
 * Holds one record of nine fields (three ints, six Strings) and carries it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor are a pair that must handle
 * the same fields in the same order, since a Parcel stores no field names. CREATOR is the entry
 * the platform uses to rebuild single instances and arrays from a Parcel.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DatoFactura implements Parcelable {
    public int idClienteFactura;
    public String alias;
    public String nombres;
    public String cedula;
    public String direccion;
    public String telefono;
    public String correo;
    public int predeterminado;
    public int idTipoIdentificacion;

    /**
     * Leaves the ints at 0 and the Strings null; callers fill the record through the setters or
     * the public fields.
     */
    public DatoFactura() {
    }

    public String getAlias() {
        return alias;
    }

    public String getCedula() {
        return cedula;
    }

    public String getCorreo() {
        return correo;
    }

    public String getDireccion() {
        return direccion;
    }

    public int getIdClienteFactura() {
        return idClienteFactura;
    }

    public int getIdTipoIdentificacion() {
        return idTipoIdentificacion;
    }

    public String getNombres() {
        return nombres;
    }

    public int getPredeterminado() {
        return predeterminado;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCedula(String cedula) {
        this.cedula = cedula;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setIdClienteFactura(int idClienteFactura) {
        this.idClienteFactura = idClienteFactura;
    }

    public void setIdTipoIdentificacion(int idTipoIdentificacion) {
        this.idTipoIdentificacion = idTipoIdentificacion;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public void setPredeterminado(int predeterminado) {
        this.predeterminado = predeterminado;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    /**
     * Prints the id and the six String fields; predeterminado and idTipoIdentificacion are not
     * included in the text.
     */
    @Override
    public String toString() {
        return "DatoFactura{" +
                "idClienteFactura=" + idClienteFactura +
                ", alias='" + alias + '\'' +
                ", nombres='" + nombres + '\'' +
                ", cedula='" + cedula + '\'' +
                ", direccion='" + direccion + '\'' +
                ", telefono='" + telefono + '\'' +
                ", correo='" + correo + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in a fixed sequence; a null String is preserved by the Parcel and comes
     * back as null from readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idClienteFactura);
        dest.writeString(this.alias);
        dest.writeString(this.nombres);
        dest.writeString(this.cedula);
        dest.writeString(this.direccion);
        dest.writeString(this.telefono);
        dest.writeString(this.correo);
        dest.writeInt(this.predeterminado);
        dest.writeInt(this.idTipoIdentificacion);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote, e.g. the first int becomes
     * idClienteFactura and the last two ints become predeterminado then idTipoIdentificacion;
     * reordering either side shifts every later value into the wrong field.
     */
    public DatoFactura(Parcel in) {
        this.idClienteFactura = in.readInt();
        this.alias = in.readString();
        this.nombres = in.readString();
        this.cedula = in.readString();
        this.direccion = in.readString();
        this.telefono = in.readString();
        this.correo = in.readString();
        this.predeterminado = in.readInt();
        this.idTipoIdentificacion = in.readInt();
    }

    /**
     * Required by Parcelable; newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<DatoFactura> CREATOR = new Parcelable.Creator<DatoFactura>() {
        @Override
        public DatoFactura createFromParcel(Parcel source) {
            return new DatoFactura(source);
        }

        @Override
        public DatoFactura[] newArray(int size) {
            return new DatoFactura[size];
        }
    };
}
