/*
 * Parcelable holder for an int id and a string so it can pass between Android components, for
 * example inside an Intent or Bundle; writeToParcel and the Parcel constructor must agree on field
 * order.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RespuestaEncuesta implements Parcelable {

    public int id;
    public String pregunta;

    public RespuestaEncuesta() {
    }

    public int getId() {
        return id;
    }

    public String getPregunta() {
        return pregunta;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    /**
     * Reads id first and pregunta second, mirroring writeToParcel; swapping either side would
     * misread the stream.
     */
    public RespuestaEncuesta(Parcel in) {
        id = in.readInt();
        pregunta = in.readString();
    }

    public static final Creator<RespuestaEncuesta> CREATOR = new Creator<RespuestaEncuesta>() {
        @Override
        public RespuestaEncuesta createFromParcel(Parcel in) {
            return new RespuestaEncuesta(in);
        }

        @Override
        public RespuestaEncuesta[] newArray(int size) {
            return new RespuestaEncuesta[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares no file descriptors among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(pregunta);
    }
}
