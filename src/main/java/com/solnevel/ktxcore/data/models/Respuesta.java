/*
 * Plain base holder for an int and a string; RespuestaConsultarCodigoReferido extends it to add an
 * id.
 */
package com.solnevel.ktxcore.data.models;

public class Respuesta {
    public int en;
    public String m;

    public int getEn() {
        return en;
    }

    public String getM() {
        return m;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setM(String m) {
        this.m = m;
    }
}
