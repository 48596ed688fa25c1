/*
 * Carries a nombre string and an int valor, and implements Android's Parcelable so instances can
 * travel in a Parcel. writeToParcel and the Parcel constructor work as a pair, and CREATOR is the
 * factory the platform calls to rebuild instances from a parcel.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfiguracionSolictud implements Parcelable {

    public String nombre;
    public int valor;

    public String getNombre() {
        return nombre;
    }

    public int getValor() {
        return valor;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public ConfiguracionSolictud() {
    }

    @Override
    public String toString() {
        return "ConfiguracionSolictud{" +
                "nombre='" + nombre + '\'' +
                ", valor=" + valor +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor, string first and then int; changing one
        // side alone would make reads return the wrong values.
        dest.writeString(this.nombre);
        dest.writeInt(this.valor);
    }

    public ConfiguracionSolictud(Parcel in) {
        this.nombre = in.readString();
        this.valor = in.readInt();
    }

    /**
     * The platform looks up this static field by name, so it must stay public, static and called
     * CREATOR.
     */
    public static final Parcelable.Creator<ConfiguracionSolictud> CREATOR = new Parcelable.Creator<ConfiguracionSolictud>() {
        @Override
        public ConfiguracionSolictud createFromParcel(Parcel source) {
            return new ConfiguracionSolictud(source);
        }

        @Override
        public ConfiguracionSolictud[] newArray(int size) {
            return new ConfiguracionSolictud[size];
        }
    };
}
