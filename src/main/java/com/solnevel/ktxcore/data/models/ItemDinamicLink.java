/*
 * Holds two doubles lt and lg and four strings b, cp, cs and r, and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order: lt, lg, b, cp, cs, r.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemDinamicLink implements Parcelable {

    public double lt;
    public double lg;
    public String b;
    public String cp;
    public String cs;
    public String r;

    /**
     * Getter names differ from the fields: getLatitud and getLongitud return lt and lg,
     * getBarrioCliente returns b, getCallePrincipal returns cp, getCalleSecundaria returns cs and
     * getReferenciaCliente returns r.
     */
    public double getLatitud() {
        return lt;
    }

    public String getBarrioCliente() {
        return b;
    }

    public String getCallePrincipal() {
        return cp;
    }

    public String getCalleSecundaria() {
        return cs;
    }

    public double getLongitud() {
        return lg;
    }

    public String getReferenciaCliente() {
        return r;
    }

    public void setLatitud(double lt) {
        this.lt = lt;
    }

    public void setBarrioCliente(String b) {
        this.b = b;
    }

    /**
     * The setters for cp, cs and r keep the short field names, unlike their getters.
     */
    public void setCp(String cp) {
        this.cp = cp;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public void setLongitud(double lg) {
        this.lg = lg;
    }

    public void setR(String r) {
        this.r = r;
    }

    @Override
    public String toString() {
        return "ItemDinamicLink{" +
                "lt=" + lt +
                ", lg=" + lg +
                ", b='" + b + '\'' +
                ", cp='" + cp + '\'' +
                ", cs='" + cs + '\'' +
                ", r='" + r + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The doubles go first, then the strings. Adding a field means adding it at the same
        // position here and in the Parcel constructor.
        dest.writeDouble(this.lt);
        dest.writeDouble(this.lg);
        dest.writeString(this.b);
        dest.writeString(this.cp);
        dest.writeString(this.cs);
        dest.writeString(this.r);
    }

    /**
     * Leaves lt and lg at 0.0 and every string null.
     */
    public ItemDinamicLink() {
    }

    public ItemDinamicLink(Parcel in) {
        this.lt = in.readDouble();
        this.lg = in.readDouble();
        this.b = in.readString();
        this.cp = in.readString();
        this.cs = in.readString();
        this.r = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<ItemDinamicLink> CREATOR = new Parcelable.Creator<ItemDinamicLink>() {
        @Override
        public ItemDinamicLink createFromParcel(Parcel source) {
            return new ItemDinamicLink(source);
        }

        @Override
        public ItemDinamicLink[] newArray(int size) {
            return new ItemDinamicLink[size];
        }
    };
}
