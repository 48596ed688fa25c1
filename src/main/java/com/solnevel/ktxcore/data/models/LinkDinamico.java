/*
 * Plain holder for a dynamic link record: target ids, text, an enabled flag, per-platform strings
 * and full and short link strings. Each value has a getter and a setter. There is no logic linking
 * the fields, so callers set each one themselves, and toString gives a readable summary.
 */
package com.solnevel.ktxcore.data.models;

public class LinkDinamico {

    public int idCiudad;
    public int idSistema;
    public int idAplicativo;
    public String identificador;
    public String data;
    public String titulo;
    public String descripcion;
    /**
     * An int rather than a boolean, and the class places no range on it.
     */
    public int habilitado;
    public String domain;
    public String ios;
    public String android;
    /**
     * link and shortLink are separate fields, and nothing here derives one from the other.
     */
    public String link;
    public String shortLink;
    public int idCodigoQRTipo;

    public int getIdCiudad() {
        return idCiudad;
    }

    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }

    public int getIdCodigoQRTipo() {
        return idCodigoQRTipo;
    }

    public void setIdCodigoQRTipo(int idCodigoQRTipo) {
        this.idCodigoQRTipo = idCodigoQRTipo;
    }

    public int getIdSistema() {
        return idSistema;
    }

    public void setIdSistema(int idSistema) {
        this.idSistema = idSistema;
    }

    public int getIdAplicativo() {
        return idAplicativo;
    }

    public void setIdAplicativo(int idAplicativo) {
        this.idAplicativo = idAplicativo;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getHabilitado() {
        return habilitado;
    }

    public void setHabilitado(int habilitado) {
        this.habilitado = habilitado;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIos() {
        return ios;
    }

    public void setIos(String ios) {
        this.ios = ios;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getShortLink() {
        return shortLink;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }

    /**
     * Explicit no-argument constructor; super() here only runs Object's constructor.
     */
    public LinkDinamico() {
        super();
    }

    @Override
    public String toString() {
        // The summary leaves out idSistema, idAplicativo, link and idCodigoQRTipo, so objects that
        // differ only in those print the same.
        return "LinkDinamico{" +
                "idCiudad=" + idCiudad +
                ", identificador='" + identificador + '\'' +
                ", data='" + data + '\'' +
                ", titulo='" + titulo + '\'' +
                ", descripcion='" + descripcion + '\'' +
                ", habilitado=" + habilitado +
                ", domain='" + domain + '\'' +
                ", ios='" + ios + '\'' +
                ", android='" + android + '\'' +
                ", shortLink='" + shortLink + '\'' +
                '}';
    }
}
