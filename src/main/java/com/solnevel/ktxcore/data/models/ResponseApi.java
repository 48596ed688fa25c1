/*
 * Plain data holder with public fields and matching getters and setters, used as the base class by
 * several Response types here. It has no toString, so subclasses that call super.toString() get
 * Object's form.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseApi {
    public int en;
    public int error;
    public int estado;
    public String mensaje;
    public String Result;

    public int getEn() {
        return en;
    }

    public int getError() {
        return error;
    }

    public int getEstado() {
        return estado;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getResult() {
        return Result;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setResult(String result) {
        // The parameter differs from the field only in case, so no this qualifier is needed.
        Result = result;
    }
}
