/*
 * Serializable holder whose toString nests the output of two inner types, Driver and CallCenter,
 * each carrying an int room and an Empresa list, with Driver adding a Vehiculo list. Both inner
 * types are non-static, so every instance is tied to an enclosing RespuestaEmpresas and must be
 * created through one, as in outer.new Driver(); serializing one also writes its enclosing object.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;
import java.util.List;

public class RespuestaEmpresas implements Serializable {

    public String error;
    public String m;
    public int en;
    public Driver aPP;
    public CallCenter cC;

    /**
     * Accessors use the name Cc while the field is spelled cC; code that reaches the field
     * directly must use cC.
     */
    public CallCenter getCc() {
        return cC;
    }

    public int getEn() {
        return en;
    }

    public String getError() {
        return error;
    }

    public String getM() {
        return m;
    }

    public Driver getaPP() {
        return aPP;
    }

    public void setCc(CallCenter cC) {
        this.cC = cC;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setaPP(Driver aPP) {
        this.aPP = aPP;
    }

    @Override
    public String toString() {
        // Null fields print as "null"; aPP and cC expand through the Driver and CallCenter
        // toString methods below.
        return "RespuestaEmpresas{" +
                "error='" + error + '\'' +
                ", m='" + m + '\'' +
                ", en=" + en +
                ", aPP=" + aPP +
                ", cC=" + cC +
                '}';
    }

    public class Driver implements Serializable {
        public int room;
        public List<Empresa> e;
        public List<Vehiculo> v;

        public int getRoom() {
            return room;
        }

        public List<Empresa> getE() {
            return e;
        }

        public List<Vehiculo> getV() {
            return v;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public void setE(List<Empresa> e) {
            this.e = e;
        }

        public void setV(List<Vehiculo> v) {
            this.v = v;
        }

        @Override
        public String toString() {
            return "Driver{" +
                    "room=" + room +
                    ", e=" + e +
                    ", v=" + v +
                    '}';
        }
    }

    /**
     * Same shape as Driver without the Vehiculo list; it too holds a hidden reference to its
     * enclosing RespuestaEmpresas.
     */
    public class CallCenter implements Serializable {
        public int room;
        public List<Empresa> e;

        public int getRoom() {
            return room;
        }

        public List<Empresa> getE() {
            return e;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public void setE(List<Empresa> e) {
            this.e = e;
        }

        @Override
        public String toString() {
            return "CallCenter{" +
                    "room=" + room +
                    ", e=" + e +
                    '}';
        }
    }
}
