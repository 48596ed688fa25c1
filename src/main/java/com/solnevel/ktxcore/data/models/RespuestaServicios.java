/*
 * Serializable holder for a Servicio list, a Lugar, a list of Configuracion.DatoConfiguracion
 * entries and several int and string values, all set and read through plain accessors. Its static
 * nested Servicio type carries per-item strings, ints and a double, and turns its raw pr string
 * into a Propina on demand through getPropina. Because Servicio is static it holds no link to an
 * enclosing RespuestaServicios and can be created and serialized on its own.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RespuestaServicios implements Serializable {

    public int en;
    public String error;
    public String nB;
    public String nC;
    public int rC;
    public String m;
    public int idC;
    public List<Servicio> s;
    public Lugar l;
    /**
     * Typed as ArrayList rather than List, so getCnf and setCnf require and return that concrete
     * class.
     */
    public ArrayList<Configuracion.DatoConfiguracion> cnf;

    public ArrayList<Configuracion.DatoConfiguracion> getCnf() {
        return cnf;
    }

    public int getEn() {
        return en;
    }

    public String getError() {
        return error;
    }

    public int getIdC() {
        return idC;
    }

    public Lugar getL() {
        return l;
    }

    public String getM() {
        return m;
    }

    /**
     * Returns the stored list itself; an unset list comes back as null.
     */
    public List<Servicio> getS() {
        return s;
    }

    public String getnB() {
        return nB;
    }

    public String getnC() {
        return nC;
    }

    public int getrC() {
        return rC;
    }

    public void setCnf(ArrayList<Configuracion.DatoConfiguracion> cnf) {
        this.cnf = cnf;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setIdC(int idC) {
        this.idC = idC;
    }

    public void setL(Lugar l) {
        this.l = l;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setS(List<Servicio> s) {
        this.s = s;
    }

    public void setnB(String nB) {
        this.nB = nB;
    }

    public void setnC(String nC) {
        this.nC = nC;
    }

    public void setrC(int rC) {
        this.rC = rC;
    }

    /**
     * Static nested class, so it can be built with new RespuestaServicios.Servicio() without an
     * outer instance.
     */
    public static class Servicio implements Serializable {
        /**
         * Public int constants with the values 1 and 2; no method in this class reads them.
         */
        public static final int ALGORITMO_DEFACULT = 1;
        public static final int ALGORITMO_PUJA = 2;
        public int room;
        public String icoTaxi;
        public String icoServicio;
        public String nS;
        public int t;
        public int tS;
        public int puja;
        public int pujaEd;
        public int e;
        public int idC;
        public int idSa;
        public String m;
        /**
         * Held as a double, so toString prints it with Double.toString, for example 10 becomes
         * "10.0".
         */
        public double descuento;
        /**
         * Raw string with no getter or setter of its own; within this class it is read only by
         * getPropina and toString.
         */
        public String pr;

        public double getDescuento() {
            return descuento;
        }

        public int getE() {
            return e;
        }

        public String getIcoServicio() {
            return icoServicio;
        }

        public String getIcoTaxi() {
            return icoTaxi;
        }

        public int getIdC() {
            return idC;
        }

        public int getIdSa() {
            return idSa;
        }

        public String getM() {
            return m;
        }

        /**
         * Calls Propina.build on every invocation with the current pr value; this class keeps no
         * Propina field, so any result is not stored here.
         */
        public Propina getPropina() {
            return Propina.build(pr);
        }

        public int getPuja() {
            return puja;
        }

        public int getPujaEd() {
            return pujaEd;
        }

        public int getRoom() {
            return room;
        }

        public int getT() {
            return t;
        }

        public String getnS() {
            return nS;
        }

        public int gettS() {
            return tS;
        }

        public void setDescuento(double descuento) {
            this.descuento = descuento;
        }

        public void setE(int e) {
            this.e = e;
        }

        public void setIcoServicio(String icoServicio) {
            this.icoServicio = icoServicio;
        }

        public void setIcoTaxi(String icoTaxi) {
            this.icoTaxi = icoTaxi;
        }

        public void setIdC(int idC) {
            this.idC = idC;
        }

        public void setIdSa(int idSa) {
            this.idSa = idSa;
        }

        public void setM(String m) {
            this.m = m;
        }

        public void setPuja(int puja) {
            this.puja = puja;
        }

        public void setPujaEd(int pujaEd) {
            this.pujaEd = pujaEd;
        }

        public void setRoom(int room) {

            this.room = room;
        }

        public void setT(int t) {
            this.t = t;
        }

        public void setnS(String nS) {
            this.nS = nS;
        }

        public void settS(int tS) {
            this.tS = tS;
        }

        @Override
        public String toString() {
            // Lists every instance field including pr but not the two constants; string fields are
            // wrapped in quotes, so a null m prints as m='null' inside them.
            return "Servicio{" +
                    "room=" + room +
                    ", icoTaxi='" + icoTaxi + '\'' +
                    ", icoServicio='" + icoServicio + '\'' +
                    ", nS='" + nS + '\'' +
                    ", t=" + t +
                    ", tS=" + tS +
                    ", idC=" + idC +
                    ", idSa=" + idSa +
                    ", puja=" + puja +
                    ", pujaEd=" + pujaEd +
                    ", e=" + e +
                    ", m='" + m + '\'' +
                    ", pr='" + pr + '\'' +
                    ", descuento=" + descuento +
                    '}';
        }
    }
}
