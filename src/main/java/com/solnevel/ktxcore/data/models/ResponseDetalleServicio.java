/*
 * Short reply holding one DetalleServicio made of four Strings. With no toString override, it
 * prints as ResponseApiCorto{...} and omits dS.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseDetalleServicio extends ResponseApiCorto{

    public DetalleServicio dS;

    public DetalleServicio getdS() {
        return dS;
    }

    public void setdS(DetalleServicio dS) {
        this.dS = dS;
    }

    /**
     * Non-static inner class: an instance needs an enclosing ResponseDetalleServicio, is created
     * through outer.new DetalleServicio(), and keeps a reference to that outer object.
     */
    public class DetalleServicio{
        public String dC;
        public String dL;
        public String iS;
        public String nS;

        public String getdC() {
            return dC;
        }

        public String getdL() {
            return dL;
        }

        public String getiS() {
            return iS;
        }

        public String getnS() {
            return nS;
        }

        public void setdC(String dC) {
            this.dC = dC;
        }

        public void setdL(String dL) {
            this.dL = dL;
        }

        public void setiS(String iS) {
            this.iS = iS;
        }

        public void setnS(String nS) {
            this.nS = nS;
        }
    }
}
