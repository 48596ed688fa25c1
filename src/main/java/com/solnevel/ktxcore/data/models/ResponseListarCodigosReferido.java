/*
 * Extends Respuesta with three Strings and two lists, of CodigoReferido and Insignia, each behind
 * a getter and setter that store and return the reference as given. Any getter returns null for a
 * field never set. There is no toString override here, so these fields are not guaranteed to
 * appear when the object is printed.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ResponseListarCodigosReferido extends Respuesta {
    public String label;
    public String mensaje;
    public String titulo;
    public List<CodigoReferido> lC;
    public List<Insignia> lI;

    public String getLabel() {
        return label;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getTitulo() {
        return titulo;
    }

    public List<CodigoReferido> getlC() {
        return lC;
    }

    public List<Insignia> getlI() {
        return lI;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setlC(List<CodigoReferido> lC) {
        this.lC = lC;
    }

    public void setlI(List<Insignia> lI) {
        this.lI = lI;
    }
}
