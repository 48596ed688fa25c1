/*
 * Stores reminders as rows of the ActiveAndroid table Recordatorio and also passes them between
 * Android components as Parcelables. The static get and getAll query that table with Select; each
 * catches a NullPointerException and then returns null or an empty list. writeToParcel and the
 * Parcel constructor must handle the same twelve fields in the same order.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

@Table(name = "Recordatorio", id = "_id")
public class Recordatorio extends Model implements Parcelable {

    @Column(name = "idAplicativo")
    public int idAplicativo;
    @Column(name = "idCliente")
    public int idCliente;
    /**
     * Declared unique, so the table holds at most one row per alarm id, and the first match in get
     * is the only match.
     */
    @Column(name = "idClienteAlarma", unique = true)
    public int idClienteAlarma;
    /**
     * Starts empty, but setNombre and the Parcel constructor can still store null.
     */
    @Column(name = "nombre")
    public String nombre = "";
    @Column(name = "sonara")
    public String sonara;
    @Column(name = "referencia")
    public String referencia;
    @Column(name = "barrio")
    public String barrio;
    @Column(name = "callePrincipal")
    public String callePrincipal;
    @Column(name = "calleSecundaria")
    public String calleSecundaria;
    @Column(name = "idCiudad")
    public int idCiudad;
    @Column(name = "latitud")
    public double latitud;
    @Column(name = "longitud")
    public double longitud;

    /**
     * Declared explicitly because the Parcel constructor below would otherwise remove Java's
     * implicit no-argument constructor.
     */
    public Recordatorio() {
    }

    public static Recordatorio get(int idAlarm) {
        try {
            // The id is joined into the clause text, so 42 becomes idClienteAlarma=42; getAll
            // instead passes its value as a bound argument.
            List<Recordatorio> alarms = new Select().from(Recordatorio.class).where("idClienteAlarma=" + idAlarm).execute();
            // No match falls through to the same null returned after a caught
            // NullPointerException, so a caller cannot tell the two cases apart.
            if (alarms.size() > 0) {
                return alarms.get(0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<Recordatorio> getAll(int idCliente) {
        try {
            // Returns all of one client's reminders, highest alarm id first, so ids 3, 7 and 5
            // come back as 7, 5, 3.
            return new Select().from(Recordatorio.class).where("idCliente= ?", idCliente).orderBy("idClienteAlarma DESC").execute();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public String getBarrio() {
        return barrio;
    }

    public String getCallePrincipal() {
        return callePrincipal;
    }

    public String getCalleSecundaria() {
        return calleSecundaria;
    }

    public int getIdAplicativo() {
        return idAplicativo;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public int getIdClienteAlarma() {
        return idClienteAlarma;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public String getNombre() {
        return nombre;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getSonara() {
        return sonara;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public void setCallePrincipal(String callePrincipal) {
        this.callePrincipal = callePrincipal;
    }

    public void setCalleSecundaria(String calleSecundaria) {
        this.calleSecundaria = calleSecundaria;
    }

    public void setIdAplicativo(int idAplicativo) {
        this.idAplicativo = idAplicativo;
    }

    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdClienteAlarma(int idClienteAlarma) {
        this.idClienteAlarma = idClienteAlarma;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setSonara(String sonara) {
        this.sonara = sonara;
    }

    @Override
    public int describeContents() {
        // 0 marks that the written contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. Each write must match the read in the same position in
        // Recordatorio(Parcel), so adding or moving a field means changing both methods.
        dest.writeInt(idAplicativo);
        dest.writeInt(idCliente);
        dest.writeInt(idClienteAlarma);
        dest.writeString(nombre);
        dest.writeString(sonara);
        dest.writeString(referencia);
        dest.writeString(barrio);
        dest.writeString(callePrincipal);
        dest.writeString(calleSecundaria);
        dest.writeInt(idCiudad);
        dest.writeDouble(latitud);
        dest.writeDouble(longitud);
    }

    /**
     * Reads the values in the order writeToParcel wrote them; any mismatch would shift every later
     * value into the wrong field.
     */
    public Recordatorio(Parcel in) {
        idAplicativo = in.readInt();
        idCliente = in.readInt();
        idClienteAlarma = in.readInt();
        nombre = in.readString();
        sonara = in.readString();
        referencia = in.readString();
        barrio = in.readString();
        callePrincipal = in.readString();
        calleSecundaria = in.readString();
        idCiudad = in.readInt();
        latitud = in.readDouble();
        longitud = in.readDouble();
    }

    /**
     * Parcelable requires this public static CREATOR. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Recordatorio> CREATOR = new Parcelable.Creator<Recordatorio>() {
        @Override
        public Recordatorio createFromParcel(Parcel in) {
            return new Recordatorio(in);
        }

        @Override
        public Recordatorio[] newArray(int size) {
            return new Recordatorio[size];
        }
    };
}
