/*
 * Describes a destination entry with barrio, referencia, two street strings, an alias, coordinates
 * and a tipo code that has three named constant values. New items default to TIPO_CONSULTA,
 * setters store values unchecked, and toString prints every field.
 */
package com.solnevel.ktxcore.data.models;

public class ItemDestino {
    public String barrio;
    public String referencia;
    /**
     * The two street fields start as "", while barrio, referencia and alias start as null.
     */
    public String callePrincipal = "";
    public String calleSecundario = "";
    public String alias;
    /**
     * A new item is TIPO_CONSULTA (1) until setTipo changes it. setTipo accepts any int, not only
     * 1, 2 or 3.
     */
    public int tipo = TIPO_CONSULTA;
    /**
     * The coordinates read 0.0 until they are set.
     */
    public double latitudDestino, longitudDestino;

    public static final int TIPO_CONSULTA = 1;
    public static final int TIPO_FAVORITO = 2;
    public static final int TIPO_HISTORIAL = 3;

    /**
     * These static getters return the same values as the public constants.
     */
    public static int getTipoConsulta() {
        return TIPO_CONSULTA;
    }

    public static int getTipoFavorito() {
        return TIPO_FAVORITO;
    }

    public static int getTipoHistorial() {
        return TIPO_HISTORIAL;
    }

    public String getAlias() {
        return alias;
    }

    public String getBarrio() {
        return barrio;
    }

    public String getCallePrincipal() {
        return callePrincipal;
    }

    public String getCalleSecundario() {
        return calleSecundario;
    }

    public double getLatitudDestino() {
        return latitudDestino;
    }

    public double getLongitudDestino() {
        return longitudDestino;
    }

    public String getReferencia() {
        return referencia;
    }

    public int getTipo() {
        return tipo;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public void setCallePrincipal(String callePrincipal) {
        this.callePrincipal = callePrincipal;
    }

    public void setCalleSecundario(String calleSecundario) {
        this.calleSecundario = calleSecundario;
    }

    public void setLatitudDestino(double latitudDestino) {
        this.latitudDestino = latitudDestino;
    }

    public void setLongitudDestino(double longitudDestino) {
        this.longitudDestino = longitudDestino;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public String toString() {
        // An unset item prints as ItemDestino{barrio='null', referencia='null', callePrincipal='',
        // calleSecundario='', alias='null', tipo=1, latitudDestino=0.0, longitudDestino=0.0}.
        return "ItemDestino{" +
                "barrio='" + barrio + '\'' +
                ", referencia='" + referencia + '\'' +
                ", callePrincipal='" + callePrincipal + '\'' +
                ", calleSecundario='" + calleSecundario + '\'' +
                ", alias='" + alias + '\'' +
                ", tipo=" + tipo +
                ", latitudDestino=" + latitudDestino +
                ", longitudDestino=" + longitudDestino +
                '}';
    }
}
