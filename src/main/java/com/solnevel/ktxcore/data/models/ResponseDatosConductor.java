/*
 * Standalone holder of an int and a DatosTaxiAtendio object, whose four String fields each have a
 * getter and setter.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseDatosConductor {

    public int en;
    public DatosTaxiAtendio dT;

    public int getEn() {
        return en;
    }

    public DatosTaxiAtendio getdT() {
        return dT;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setdT(DatosTaxiAtendio dT) {
        this.dT = dT;
    }


    /**
     * As a non-static inner class, each instance is tied to an enclosing ResponseDatosConductor
     * and is built with outer.new DatosTaxiAtendio(). A plain new from static code does not
     * compile.
     */
    public class DatosTaxiAtendio{
        public String cel;
        public String img;
        public String t;
        public String nB;

        public String getCel() {
            return cel;
        }

        public String getImg() {
            return img;
        }

        public String getT() {
            return t;
        }

        public String getnB() {
            return nB;
        }

        public void setCel(String cel) {
            this.cel = cel;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setT(String t) {
            this.t = t;
        }

        public void setnB(String nB) {
            this.nB = nB;
        }
    }
}
