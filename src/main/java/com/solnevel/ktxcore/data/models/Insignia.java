/*
 * Serializable holder of three strings, insignia, mensajeInsignia and nombre, and an int numero.
 * Each public field has a plain getter and setter, unset strings read null, and numero reads 0.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

public class Insignia implements Serializable {
    public String insignia, mensajeInsignia, nombre;
    public int numero;

    public String getInsignia() {
        return insignia;
    }

    public String getMensajeInsignia() {
        return mensajeInsignia;
    }

    public String getNombre() {
        return nombre;
    }

    public int getNumero() {
        return numero;
    }

    public void setInsignia(String insignia) {
        this.insignia = insignia;
    }

    public void setMensajeInsignia(String mensajeInsignia) {
        this.mensajeInsignia = mensajeInsignia;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }
}
