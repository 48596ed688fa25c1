/*
 * Holds four text values, barrio, callePrincipal, calleSecundaria and referencia, each paired with
 * a boolean estado flag. The getters and setters read and write them without checks, and each flag
 * is set independently of its string.
 */
package com.solnevel.ktxcore.data.models;

public class EtiquetasFormulario {

    /**
     * These strings start as null until a setter or a direct write fills them.
     */
    public String barrio, callePrincipal, calleSecundaria, referencia;
    /**
     * Every flag starts true, so a new instance returns true from all four is-methods until a
     * setter changes it. Setting a string never changes its flag.
     */
    public boolean estadoPrincipal=true, estadoSecundaria=true, estadoBarrio=true, estadoReferencia=true;


    public String getBarrio() {
        return barrio;
    }

    public String getCallePrincipal() {
        return callePrincipal;
    }

    public String getCalleSecundaria() {
        return calleSecundaria;
    }

    public String getReferencia() {
        return referencia;
    }

    public boolean isEstadoBarrio() {
        return estadoBarrio;
    }

    public boolean isEstadoPrincipal() {
        return estadoPrincipal;
    }

    public boolean isEstadoReferencia() {
        return estadoReferencia;
    }

    public boolean isEstadoSecundaria() {
        return estadoSecundaria;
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

    public void setEstadoBarrio(boolean estadoBarrio) {
        this.estadoBarrio = estadoBarrio;
    }

    public void setEstadoPrincipal(boolean estadoPrincipal) {
        this.estadoPrincipal = estadoPrincipal;
    }

    public void setEstadoReferencia(boolean estadoReferencia) {
        this.estadoReferencia = estadoReferencia;
    }

    public void setEstadoSecundaria(boolean estadoSecundaria) {
        this.estadoSecundaria = estadoSecundaria;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }
}
