/*
 * Holds a payment card whose number and expiry month and year are kept Base64-encoded in their
 * fields and decoded by their getters, with a masked form for display. The object passes between
 * Android components as a Parcelable, which carries the fields in their stored, encoded form. A
 * static helper picks a card brand from the leading digits of a plain number.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class    TarjetaCredito implements Parcelable {
    public String number;
    public String con;
    public int type;
    public String expirationMonth;
    public String expirationYear;
    public int tipoTarjeta;
    /**
     * Brand codes returned by getTipoTarjeta(String); TIPO_DEFAULT covers any prefix that no range
     * matches.
     */
    public static final int TIPO_DEFAULT = 0, TIPO_VISA = 1, TIPO_AMEX = 2, TIPO_MASTERCARD = 3, TIPO_DINERS_CLUB = 4, TIPO_DISCOVER = 15;
    public TarjetaCredito() {}

    public String getCon() {
        return con;
    }

    public String getExpirationMonth() {
        // Expects a Base64 string and turns the decoded bytes into text with the platform default
        // charset, so setExpirationMonth must be given the encoded value.
        byte[] data = Base64.decode(expirationMonth, Base64.DEFAULT);
        return new String(data);
    }

    public String getExpirationYear() {
        byte[] data = Base64.decode(expirationYear, Base64.DEFAULT);
        return new String(data);
    }

    public String getNumber() {
        byte[] data = Base64.decode(number, Base64.DEFAULT);
        return new String(data);
    }

    /**
     * Returns the stored encoded value untouched, unlike getNumber, which decodes it.
     */
    public String getNumberBase64(){
        return number;
    }

    public String getNumberMask() {
        byte[] data = Base64.decode(number, Base64.DEFAULT);
        String tar=new String(data);
        // Keeps only the last four decoded characters: 4111111111111111 gives "**** **** 1111",
        // while a value of four or fewer characters is appended whole.
        String number="**** **** "+((tar.length()>4)?tar.substring(tar.length()-4):tar);
        return number;
    }

    public int getTipoTarjeta() {
        return tipoTarjeta;
    }

    public int getType() {
        return type;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTipoTarjeta(int tipoTarjeta) {
        this.tipoTarjeta = tipoTarjeta;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor below field by field, since the parcel
     * carries no field names.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeString(this.con);
        dest.writeInt(this.type);
        dest.writeString(this.expirationMonth);
        dest.writeString(this.expirationYear);
        dest.writeInt(this.tipoTarjeta);
    }

    public TarjetaCredito(Parcel in) {
        this.number = in.readString();
        this.con = in.readString();
        this.type = in.readInt();
        this.expirationMonth = in.readString();
        this.expirationYear = in.readString();
        this.tipoTarjeta = in.readInt();
    }

    public static final Parcelable.Creator<TarjetaCredito> CREATOR = new Parcelable.Creator<TarjetaCredito>() {
        @Override public TarjetaCredito createFromParcel(Parcel source) {
            return new TarjetaCredito(source);
        }

        @Override public TarjetaCredito[] newArray(int size) {
            return new TarjetaCredito[size];
        }
    };

    public static int getTipoTarjeta(String number){
        // Needs at least four characters, with digits in the first four, or substring or parseInt
        // throws. The three-digit prefix is tested first: 5412 gives 541, in 510 to 559, so
        // MASTERCARD. 4111 gives VISA, 3782 AMEX, 3056 DINERS_CLUB, 6011 DISCOVER, and 6200 falls
        // through to TIPO_DEFAULT.
        int prefijo=Integer.parseInt(number.substring(0,4));
        int prefijo3=Integer.parseInt(number.substring(0,3));
        if (prefijo3>=510 && prefijo3<=559){
            return TIPO_MASTERCARD;
        }else if (prefijo>=4000 && prefijo<=4999){
            return TIPO_VISA;
        }else if (prefijo>=3400 && prefijo<=3799){
            return TIPO_AMEX;
        }else if (prefijo>=3000 && prefijo<=3059){
            return TIPO_DINERS_CLUB;
        }else if (prefijo==6011){
            return TIPO_DISCOVER;
        }else{
            return TIPO_DEFAULT;
        }
    }
}
