/*
 * Adds a clave string to the fields inherited from ResponseApiCorto and makes the whole set
 * Parcelable so it can pass between Android components; the parcel constructor reads back exactly
 * what writeToParcel wrote.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseTransicion extends ResponseApiCorto implements Parcelable {

    public String clave;

    public ResponseTransicion() {
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    @Override
    public String toString() {
        return "ResponseTransicion{" +
                "clave='" + clave + '\'' +
                '}';
    }

    /**
     * Must read in the same order writeToParcel writes: clave, then the two ints through the
     * superclass setters, then the string; any reordering shifts every later value into the wrong
     * field.
     */
    public ResponseTransicion(Parcel in) {
        clave = in.readString();
        super.setEn(in.readInt());
        super.setError(in.readInt());
        super.setM(in.readString());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ResponseTransicion> CREATOR = new Creator<ResponseTransicion>() {
        @Override
        public ResponseTransicion createFromParcel(Parcel in) {
            return new ResponseTransicion(in);
        }

        @Override
        public ResponseTransicion[] newArray(int size) {
            return new ResponseTransicion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clave);
        parcel.writeInt(super.getEn());
        parcel.writeInt(super.getError());
        parcel.writeString(super.getM());
    }

}
