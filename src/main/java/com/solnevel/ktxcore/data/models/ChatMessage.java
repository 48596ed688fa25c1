/*
 * Plain holder of one chat line's id, kind, text, date, file name and own-line flag, exposed as
 * public fields plus getters and setters. The date stays a String and is never parsed.
 */
package com.solnevel.ktxcore.data.models;

/**
 * One chat line; tipo 0 is text (message), 1 is audio (nombreArchivo); isMe marks the client's own lines.
 */
public class ChatMessage {

    public long id;
    public int tipo;
    public String message;
    public String date;
    public String nombreArchivo;
    public boolean isMe;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNombreArchivo() {
        return nombreArchivo;
    }

    public void setNombreArchivo(String nombreArchivo) {
        this.nombreArchivo = nombreArchivo;
    }

    /**
     * The flag's accessors are named getIsme and setMe rather than after the field, so look them
     * up by these names.
     */
    public boolean getIsme() {
        return isMe;
    }

    public void setMe(boolean isMe) {
        this.isMe = isMe;
    }
}
