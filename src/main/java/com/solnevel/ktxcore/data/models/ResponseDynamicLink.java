/*
 * Extends Respuesta with one Data object that pairs a String with an int type id. Its toString
 * lists only c and does not call super.toString(), so inherited values never appear in the output.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseDynamicLink extends Respuesta {
    public Data c;

    public Data getC() {
        return c;
    }

    public void setC(Data c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "ResponseDynamicLink{" +
                "c=" + c +
                '}';
    }

    /**
     * Non-static inner class, so building one needs an enclosing ResponseDynamicLink (outer.new
     * Data()).
     */
    public class Data{
        public String data;
        public int idCodigoQRTipo;

        public String getData() {
            return data;
        }

        public int getIdCodigoQRTipo() {
            return idCodigoQRTipo;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setIdCodigoQRTipo(int idCodigoQRTipo) {
            this.idCodigoQRTipo = idCodigoQRTipo;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "data='" + data + '\'' +
                    ", idCodigoQRTipo=" + idCodigoQRTipo +
                    '}';
        }
    }
}
