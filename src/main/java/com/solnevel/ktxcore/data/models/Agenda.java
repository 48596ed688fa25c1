/*
 * Groups an Agenda's text fields, integer id and two coordinates with two lists of nested records,
 * Contacto and Detalle. Every value can be reached through public fields as well as through
 * getters and setters. Nothing is computed: each accessor reads or assigns one field. Lists passed
 * to setlC and setlI are kept as the same objects, so later changes to them show through getlC and
 * getlI.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class Agenda {

    public String descripcion;
    public String detalle;
    public int idAgenda;
    /**
     * Stored as plain doubles with no range check; 0.0 is also the value when a coordinate was
     * never set.
     */
    public double latitud;
    public double longitud;
    /**
     * Both lists stay null until set, since no accessor here creates an empty list.
     */
    public List<Contacto> lC;
    public List<Detalle> lI;

    public String getDescripcion() {
        return descripcion;
    }

    public String getDetalle() {
        return detalle;
    }

    public int getIdAgenda() {
        return idAgenda;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public List<Contacto> getlC() {
        return lC;
    }

    public List<Detalle> getlI() {
        return lI;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public void setIdAgenda(int idAgenda) {
        this.idAgenda = idAgenda;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public void setlC(List<Contacto> lC) {
        this.lC = lC;
    }

    public void setlI(List<Detalle> lI) {
        this.lI = lI;
    }

    /**
     * Non-static inner class, so an instance can only be made from an existing Agenda, as
     * agenda.new Contacto(), and it keeps a hidden reference to that Agenda.
     */
    public class Contacto {

        public String contacto;
        public int idAgendaContacto;
        public String label;
        public String operadora;
        public String watzap;

        public String getContacto() {
            return contacto;
        }

        public int getIdAgendaContacto() {
            return idAgendaContacto;
        }

        public String getLabel() {
            return label;
        }

        public String getOperadora() {
            return operadora;
        }

        public String getWatzap() {
            return watzap;
        }

        public void setContacto(String contacto) {
            this.contacto = contacto;
        }

        public void setIdAgendaContacto(int idAgendaContacto) {
            this.idAgendaContacto = idAgendaContacto;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setOperadora(String operadora) {
            this.operadora = operadora;
        }

        public void setWatzap(String watzap) {
            this.watzap = watzap;
        }
    }

    /**
     * Also an inner class tied to an Agenda instance, holding only the imagen and pie strings.
     */
    public class Detalle {

        public String imagen;
        public String pie;

        public String getImagen() {
            return imagen;
        }

        public String getPie() {
            return pie;
        }

        public void setImagen(String imagen) {
            this.imagen = imagen;
        }

        public void setPie(String pie) {
            this.pie = pie;
        }
    }
}
