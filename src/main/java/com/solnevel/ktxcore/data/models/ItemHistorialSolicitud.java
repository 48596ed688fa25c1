/*
 * Stores a client's past requests as rows of an ActiveAndroid table and passes them between
 * Android components through Parcel. The static helpers read one client's rows with the largest id
 * first, count or delete rows, and turn rows into ItemDestino entries of type 3. One helper
 * converts every row. Another keeps at most two rows whose streets differ from the row before.
 * Many columns have short names. The getters expose them under longer names, such as
 * getBarrioCliente for b and getLatitud for lt, while most setters keep the short name.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * The row key column is named _id, so the field named id below is an ordinary column and does not
 * clash with the key that Model keeps.
 */
@Table(name = "ItemHistorialSolicitud", id = "_id")
public class ItemHistorialSolicitud extends Model implements Parcelable {

    @Column(name = "anio")
    public int anio;
    @Column(name = "mes")
    public int mes;
    @Column(name = "idCliente")
    public int idCliente;
    @Column(name = "idCiudad")
    public int idCiudad;
    @Column(name = "t")
    public int t;
    @Column(name = "p")
    public String p;
    /**
     * Unique column, read by getIdSolicitud and used by getAll to order rows, so the table allows
     * one row per value.
     */
    @Column(name = "id", unique = true)
    public int id;
    @Column(name = "e")
    public int e;
    @Column(name = "cP")
    public String cP;
    @Column(name = "cS")
    public String cS;
    @Column(name = "b")
    public String b;
    @Column(name = "r")
    public String r;
    @Column(name = "d")
    public int d;
    @Column(name = "h")
    public String h;
    @Column(name = "lt")
    public double lt;
    @Column(name = "lg")
    public double lg;
    @Column(name = "v")
    public int v;
    @Column(name = "pl")
    public String pl;
    @Column(name = "rM")
    public String rM;
    @Column(name = "nbE")
    public String nbE;
    @Column(name = "ltC")
    public double ltC;
    @Column(name = "lgC")
    public double lgC;
    @Column(name = "cF")
    public double cF;
    @Column(name = "vImg")
    public String vImg;
    @Column(name = "aT")
    public int aT;
    @Column(name = "idU")
    public int idU;
    @Column(name = "idV")
    public int idV;
    @Column(name = "ob")
    public String ob;
    @Column(name = "vl")
    public int vl;
    @Column(name = "rol")
    public String rol;
    @Column(name = "nombreConductor")
    public String nombreConductor;
    @Column(name = "imgConductor")
    public String imgConductor;
    @Column(name = "celular")
    public String celularConductor;
    @Column(name = "costo")
    public double costo;
    @Column(name = "moneda")
    public String moneda;
    /**
     * unique = false matches the default, so repeated values are allowed.
     */
    @Column(name = "opcional", unique = false)
    public String opcional;

    public int getAnio() {
        return anio;
    }

    public void setAnio(int anio) {
        this.anio = anio;
    }

    public int getAt() {
        return aT;
    }

    public void setAt(int aT) {
        this.aT = aT;
    }

    public String getBarrioCliente() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getCelularConductor() {
        return celularConductor;
    }

    public void setCelularConductor(String celularConductor) {
        this.celularConductor = celularConductor;
    }

    public double getCosto() {
        return costo;
    }

    public void setCosto(double costo) {
        this.costo = costo;
    }

    public int getDia() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public String getEmpresa() {
        return nbE;
    }

    public void setNbE(String nbE) {
        this.nbE = nbE;
    }

    public int getEstado() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    /**
     * Builds anio-mm-dd, padding month and day with a leading zero when they are below 10. For mes
     * 3 and d 7 the result ends in -03-07, while mes 12 and d 25 end in -12-25. The year is
     * printed as it is, with no padding.
     */
    public String getFecha() {
        String m = "", da = "";
        if(mes<10){
            m = "0"+mes;
        }else{
            m = mes+"";
        }
        if(d<10){
            da = "0"+d;
        }else{
            da = d+"";
        }
        return anio + "-" + m + "-" + da;
    }

    public String getHora() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    /**
     * Returns the unique id column, not the _id row key handled by Model.
     */
    public int getIdSolicitud() {
        return id;
    }

    public void setIdSolicitud(int id) {
        this.id = id;
    }

    public int getIdUsuarioAtendio() {
        return idU;
    }

    public void setIdU(int idU) {
        this.idU = idU;
    }

    public int getIdVehiculo() {
        return idV;
    }

    public void setIdV(int idV) {
        this.idV = idV;
    }

    public String getImgConductor() {
        return imgConductor;
    }

    public void setImgConductor(String imgConductor) {
        this.imgConductor = imgConductor;
    }

    public double getLatitud() {
        return lt;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public double getLgC() {
        return lgC;
    }

    public void setLgC(double lgC) {
        this.lgC = lgC;
    }

    public double getLongitud() {
        return lg;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }

    public double getLtC() {
        return ltC;
    }

    public void setLtC(double ltC) {
        this.ltC = ltC;
    }

    public int getMes() {
        return mes;
    }

    public void setMes(int mes) {
        this.mes = mes;
    }

    /**
     * Gives an empty string instead of null, so callers can concatenate or compare the currency
     * without a null check. The field itself, and what goes into the parcel, can still be null.
     */
    public String getMoneda() {
        return moneda == null ? "" : moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public String getNombreConductor() {
        return nombreConductor;
    }

    public void setNombreConductor(String nombreConductor) {
        this.nombreConductor = nombreConductor;
    }

    public String getObservacion() {
        return ob;
    }

    public void setOb(String ob) {
        this.ob = ob;
    }

    public String getOpcional() {
        return opcional;
    }

    public void setOpcional(String opcional) {
        this.opcional = opcional;
    }

    public String getPin() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getPlaca() {
        return pl;
    }

    public void setPl(String pl) {
        this.pl = pl;
    }

    public String getReferenciaCliente() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getRegistroMunicipal() {
        return rM;
    }

    public void setrM(String rM) {
        this.rM = rM;
    }

    public String getRol() {
        return rol;
    }

    public void setRol(String rol) {
        this.rol = rol;
    }

    public int getTipo() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getValoracion() {
        return vl;
    }

    public void setVl(int vl) {
        this.vl = vl;
    }

    public int getVehiculo() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public String getCallePrincipal() {
        return cP;
    }

    public void setcP(String cP) {
        this.cP = cP;
    }

    public String getCalleSecundaria() {
        return cS;
    }

    public void setcS(String cS) {
        this.cS = cS;
    }

    public double getcF() {
        return cF;
    }

    public void setcF(double cF) {
        this.cF = cF;
    }

    public String getvImg() {
        return vImg;
    }

    public void setvImg(String vImg) {
        this.vImg = vImg;
    }

    @Override
    public String toString() {
        // Only the five address fields are printed, which keeps log lines short.
        return "ItemHistorialSolicitud{" +
                "cP='" + cP + '\'' +
                ", cS='" + cS + '\'' +
                ", b='" + b + '\'' +
                ", r='" + r + '\'' +
                ", opcional='" + opcional + '\'' +
                '}';
    }

    /**
     * Maps each row, in the given order, to an ItemDestino tagged with type 3. The entry copies
     * the neighbourhood, both streets, the reference and the coordinates. No row is skipped, so
     * repeated addresses pass through. Nothing here catches a failure, so a null list throws.
     */
    public static List<ItemDestino> convertirHistorial(List<ItemHistorialSolicitud> ihs) {
        List<ItemDestino> lD = new ArrayList<>();
        for (ItemHistorialSolicitud r : ihs) {
            final ItemDestino d = new ItemDestino();
            d.setBarrio(r.getBarrioCliente());
            d.setCallePrincipal(r.getCallePrincipal());
            d.setCalleSecundario(r.getCalleSecundaria());
            d.setReferencia(r.getReferenciaCliente());
            d.setLatitudDestino(r.getLatitud());
            d.setLongitudDestino(r.getLongitud());
            d.setTipo(3);
            lD.add(d);
        }

        return lD;
    }

    /**
     * ActiveAndroid builds rows from query results through this no-argument constructor.
     */
    public ItemHistorialSolicitud() {
    }


    /**
     * Selects the rows whose idCliente matches, with the largest id first. If the query throws
     * NullPointerException, the trace is printed and the empty list created before it is returned.
     */
    public static List<ItemHistorialSolicitud> getAll(int idCliente) {
        List<ItemHistorialSolicitud> r = new ArrayList<>();
        try {
            r = new Select().from(ItemHistorialSolicitud.class).where("idCliente= ?", idCliente).orderBy("id DESC").execute();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return r;
    }

    /**
     * Uses the same filter as getAll. A NullPointerException leaves the result at 0.
     */
    public static int count(int idCliente) {
        int c = 0;
        try {
            c = new Select().from(ItemHistorialSolicitud.class).where("idCliente= ?", idCliente).count();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Removes every row in the table, for all clients, not just one client's history.
     */
    public static void deleteAll() {
        new Delete().from(ItemHistorialSolicitud.class).execute();
    }

    /**
     * Walks the client's rows with the largest id first and returns at most two ItemDestino
     * entries of type 3.
     */
    public static List<ItemDestino> obtenerUltimoHistorial(int idCliente) {
        List<ItemDestino> lD = new ArrayList<>();
        try {
            List<ItemHistorialSolicitud> c = ItemHistorialSolicitud.getAll(idCliente);
            // Holds the entry built on the previous pass. It starts as a fresh ItemDestino, so the
            // first row is checked against what an empty ItemDestino returns for its streets.
            ItemDestino d2 = new ItemDestino();

            for (ItemHistorialSolicitud ihs : c) {
                final ItemDestino d = new ItemDestino();
                d.setBarrio(ihs.getBarrioCliente());
                d.setCallePrincipal(ihs.getCallePrincipal());
                d.setCalleSecundario(ihs.getCalleSecundaria());
                d.setReferencia(ihs.getReferenciaCliente());
                d.setLatitudDestino(ihs.getLatitud());
                d.setLongitudDestino(ihs.getLongitud());
                d.setTipo(3);

                // A row is added only when both its main and its secondary street differ from the
                // previous row's. For rows (X,Y), (X,Z), (W,V) in that order, (X,Z) is skipped
                // because its main street is X again. (W,V) is then compared with (X,Z), differs
                // in both streets and is added.
                if (!d2.getCallePrincipal().equals(d.getCallePrincipal()) && !d2.getCalleSecundario().equals(d.getCalleSecundario())) {
                    lD.add(d);

                    //Saldria el ciclo si encontro el segundo elemento
                    if (lD.size() == 2) {
                        break;
                    }
                }
                // Updated on every pass, skipped rows included, so each row is compared with the
                // row just before it and not with the last entry added.
                d2 = d;
            }
        } catch (NullPointerException e) {
            // A NullPointerException raised anywhere in the walk ends it, and the entries added up
            // to that point are still returned.
            e.printStackTrace();
        }
        return lD;
    }

    /**
     * Required by Parcelable. It rebuilds instances through the Parcel constructor below.
     */
    public static final Creator<ItemHistorialSolicitud> CREATOR = new Creator<ItemHistorialSolicitud>() {
        @Override
        public ItemHistorialSolicitud createFromParcel(Parcel in) {
            return new ItemHistorialSolicitud(in);
        }

        @Override
        public ItemHistorialSolicitud[] newArray(int size) {
            return new ItemHistorialSolicitud[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Values are written in a fixed order that the Parcel constructor reads back one by one.
        // The two methods must change together, or every later value lands in the wrong field. The
        // _id row key kept by Model is not written.
        parcel.writeInt(anio);
        parcel.writeInt(mes);
        parcel.writeInt(idCliente);
        parcel.writeInt(idCiudad);
        parcel.writeInt(t);
        parcel.writeString(p);
        parcel.writeInt(id);
        parcel.writeInt(e);
        parcel.writeString(cP);
        parcel.writeString(cS);
        parcel.writeString(b);
        parcel.writeString(r);
        parcel.writeInt(d);
        parcel.writeString(h);
        parcel.writeDouble(lt);
        parcel.writeDouble(lg);
        parcel.writeInt(v);
        parcel.writeString(pl);
        parcel.writeString(rM);
        parcel.writeString(nbE);
        parcel.writeDouble(ltC);
        parcel.writeDouble(lgC);
        parcel.writeDouble(cF);
        parcel.writeString(vImg);
        parcel.writeInt(aT);
        parcel.writeInt(idU);
        parcel.writeInt(idV);
        parcel.writeString(ob);
        parcel.writeInt(vl);
        parcel.writeString(rol);
        parcel.writeString(nombreConductor);
        parcel.writeString(imgConductor);
        parcel.writeString(celularConductor);
        parcel.writeDouble(costo);
        parcel.writeString(moneda);
        parcel.writeString(opcional);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. The _id key is not read here, so
     * it is not restored from the parcel.
     */
    public ItemHistorialSolicitud(Parcel in) {
        anio = in.readInt();
        mes = in.readInt();
        idCliente = in.readInt();
        idCiudad = in.readInt();
        t = in.readInt();
        p = in.readString();
        id = in.readInt();
        e = in.readInt();
        cP = in.readString();
        cS = in.readString();
        b = in.readString();
        r = in.readString();
        d = in.readInt();
        h = in.readString();
        lt = in.readDouble();
        lg = in.readDouble();
        v = in.readInt();
        pl = in.readString();
        rM = in.readString();
        nbE = in.readString();
        ltC = in.readDouble();
        lgC = in.readDouble();
        cF = in.readDouble();
        vImg = in.readString();
        aT = in.readInt();
        idU = in.readInt();
        idV = in.readInt();
        ob = in.readString();
        vl = in.readInt();
        rol = in.readString();
        nombreConductor = in.readString();
        imgConductor = in.readString();
        celularConductor = in.readString();
        costo = in.readDouble();
        moneda = in.readString();
        opcional = in.readString();
    }
}
