/*
 * Extends the short reply with Costo, TiempoEstimado and Distancia objects, a Ruta list, a String
 * lP, and destination street, area and coordinate fields, all public and with accessors. Its
 * Serializable marker covers only the fields declared here. ResponseApiCorto is not Serializable,
 * so Java serialization skips en, error and m and restores them as 0, 0 and null. Writing also
 * succeeds only if the objects held in the fields are serializable themselves.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseCalcularValor extends ResponseApiCorto implements Serializable {

    public Costo costo;
    public TiempoEstimado tiempoEstimado;
    public Distancia distancia;
    /**
     * Declared as ArrayList rather than List, so setR only accepts an ArrayList.
     */
    public ArrayList<Ruta> r;
    public String lP;
    public String callePrincipalDestino;
    public String calleSecundariaDestino;
    public String barrioDestino;
    /**
     * Both default to 0.0 when never set, which cannot be told apart from a real value of 0.0.
     */
    public double latitudDestino, longitudDestino;

    public String getlP() {
        // Null is mapped to an empty string so callers need no null check, but the field itself
        // stays null. toString reads the field directly and prints lP='null'.
        String lP = this.lP;
        return lP == null ? "" : lP;
    }

    public String getBarrioDestino() {
        return barrioDestino;
    }

    public String getCallePrincipalDestino() {
        return callePrincipalDestino;
    }

    public String getCalleSecundariaDestino() {
        return calleSecundariaDestino;
    }

    public Costo getCosto() {
        return costo;
    }

    public Distancia getDistancia() {
        return distancia;
    }

    public double getLatitudDestino() {
        return latitudDestino;
    }

    public double getLongitudDestino() {
        return longitudDestino;
    }

    public ArrayList<Ruta> getR() {
        return r;
    }

    public TiempoEstimado getTiempoEstimado() {
        return tiempoEstimado;
    }

    public void setBarrioDestino(String barrioDestino) {
        this.barrioDestino = barrioDestino;
    }

    public void setCallePrincipalDestino(String callePrincipalDestino) {
        this.callePrincipalDestino = callePrincipalDestino;
    }

    public void setCalleSecundariaDestino(String calleSecundariaDestino) {
        this.calleSecundariaDestino = calleSecundariaDestino;
    }

    public void setCosto(Costo costo) {
        this.costo = costo;
    }

    public void setDistancia(Distancia distancia) {
        this.distancia = distancia;
    }

    public void setLatitudDestino(double latitudDestino) {
        this.latitudDestino = latitudDestino;
    }

    public void setLongitudDestino(double longitudDestino) {
        this.longitudDestino = longitudDestino;
    }

    public void setR(ArrayList<Ruta> r) {
        this.r = r;
    }

    public void setTiempoEstimado(TiempoEstimado tiempoEstimado) {
        this.tiempoEstimado = tiempoEstimado;
    }

    public void setlP(String lP) {
        this.lP = lP;
    }

    @Override
    public String toString() {
        return "ResponseCalcularValor{" +
                "costo=" + costo +
                ", tiempoEstimado=" + tiempoEstimado +
                ", distancia=" + distancia +
                ", r=" + r +
                ", lP='" + lP + '\'' +
                ", callePrincipalDestino='" + callePrincipalDestino + '\'' +
                ", calleSecundariaDestino='" + calleSecundariaDestino + '\'' +
                ", barrioDestino='" + barrioDestino + '\'' +
                ", latitudDestino=" + latitudDestino +
                ", longitudDestino=" + longitudDestino +
                '}';
    }

}
