/*
 * Parcelable item with a price, a count and a selection flag kept as an int, plus string and int
 * fields, so it can be passed between Android components. The flag is exposed both as a boolean
 * through getSelec and setSelec and as the raw int through getSeleccionado.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ServicioCategoria implements Parcelable {

    public String i;
    public String n;
    public int iC;
    public int t;
    public int cant;
    public double precio;
    public int selec;

    public ServicioCategoria() {
    }

    public int getCant() {
        return cant;
    }

    public String getI() {
        return i;
    }

    public String getN() {
        return n;
    }

    public double getPrecio() {
        return precio;
    }

    /**
     * True only when selec is exactly 1; any other stored value, such as 2 or -1, reads as false.
     */
    public boolean getSelec(){
        return selec==1;
    }

    public int getSeleccionado(){
        return selec;
    }

    public int getT() {
        return t;
    }

    public int getiC() {
        return iC;
    }

    public void setCant(int cant) {
        this.cant = cant;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public void setSelec(boolean selec) {
        // Normalizes to 1 or 0, so a value set here always round-trips through getSelec.
        this.selec = selec ? 1 : 0;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setiC(int iC) {
        this.iC = iC;
    }

    @Override
    public String toString() {
        // Concatenates the price, a space, n and a newline; precio 12.5 with n "Taxi" gives "12.5
        // Taxi" followed by a line break.
        return precio + " " + n + "\n";
    }

    public ServicioCategoria(Parcel in) {
        iC = in.readInt();
        n = in.readString();
        i = in.readString();
        t = in.readInt();
        cant = in.readInt();
        selec = in.readInt();
        precio = in.readDouble();
    }

    public static final Creator<ServicioCategoria> CREATOR = new Creator<ServicioCategoria>() {
        @Override
        public ServicioCategoria createFromParcel(Parcel in) {
            return new ServicioCategoria(in);
        }

        @Override
        public ServicioCategoria[] newArray(int size) {
            return new ServicioCategoria[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(iC);
        parcel.writeString(n);
        // The flags parameter of this method is named i and hides the field i, so this.i is needed
        // to write the field rather than the int argument.
        parcel.writeString(this.i);
        parcel.writeInt(t);
        parcel.writeInt(cant);
        parcel.writeInt(selec);
        parcel.writeDouble(precio);
    }
}
