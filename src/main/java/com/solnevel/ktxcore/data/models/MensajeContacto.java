/*
 * Holds one contact message together with the sender details sent alongside it: phone, device
 * model and brand, system and app versions, IMEI, carrier, network and connection codes, GPS use,
 * coordinates, country, email and reason. Every field is public and also has a plain getter and
 * setter, so both routes read and write the same storage, and nothing is checked or copied.
 * Numbers left unset stay 0 and strings stay null, except paisSeleccionado.
 */
package com.solnevel.ktxcore.data.models;

public class MensajeContacto {

    /**
     * These five codes (0, 2, 5, 6, 11) are not tied to tipo by anything in this class; setTipo
     * accepts any int.
     */
    public static final int TIPO_CONTACTO_NOMRAL = 0;
    public static final int TIPO_CONTACTO_SISTEMA = 2;
    public static final int TIPO_CONTACTO_COMPRAS = 5;
    public static final int TIPO_CONTACTO__SOLICITUD = 6;
    public static final int TIPO_CONTACTO_CONTROL = 11;

    public int idClienteUsuario;
    public int APP;
    public String mensaje;
    public String telefono;
    public String modelo;
    public String marca;
    public String versionSo;
    public String imei;
    public String operadora;
    /**
     * tipoRed and tipoConexion share one declaration but are separate ints, each with its own
     * getter and setter.
     */
    public int tipoRed, tipoConexion;
    /**
     * Kept as an int rather than a boolean; the class fixes no meaning for particular values, and
     * it defaults to 0.
     */
    public int usandoGps;
    public String versionApp;
    public int tipo;
    public int idPlataformaKtaxi;
    public String persona;
    /**
     * Stays 0 unless set, so a message built without setIdSolicitud carries idSolicitud 0.
     */
    public int idSolicitud;
    /**
     * Both default to 0.0, so a message built without coordinates reports the point 0,0 rather
     * than an absent location.
     */
    public double latitud, longitud;
    /**
     * Starts as the same code as Pais.CODIGO_ECUADOR, which Pais.getMonedaPais maps to "USD";
     * setPaisSeleccionado replaces it with any string, null included.
     */
    public String paisSeleccionado = "EC";
    public String correo;
    public String motivo;


    public int getAPP() {
        return APP;
    }

    public String getCorreo() {
        return correo;
    }

    public int getIdClienteUsuario() {
        return idClienteUsuario;
    }

    public int getIdPlataformaKtaxi() {
        return idPlataformaKtaxi;
    }

    public int getIdSolicitud() {
        return idSolicitud;
    }

    public String getImei() {
        return imei;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public String getMarca() {
        return marca;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getModelo() {
        return modelo;
    }

    public String getMotivo() {
        return motivo;
    }

    public String getOperadora() {
        return operadora;
    }

    public String getPaisSeleccionado() {
        return paisSeleccionado;
    }

    public String getPersona() {
        return persona;
    }

    public String getTelefono() {
        return telefono;
    }

    public int getTipo() {
        return tipo;
    }

    public int getTipoConexion() {
        return tipoConexion;
    }

    public int getTipoRed() {
        return tipoRed;
    }

    public int getUsandoGps() {
        return usandoGps;
    }

    public String getVersionApp() {
        return versionApp;
    }

    public String getVersionSo() {
        return versionSo;
    }

    public void setAPP(int APP) {
        this.APP = APP;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public void setIdClienteUsuario(int idClienteUsuario) {
        this.idClienteUsuario = idClienteUsuario;
    }

    public void setIdPlataformaKtaxi(int idPlataformaKtaxi) {
        this.idPlataformaKtaxi = idPlataformaKtaxi;
    }

    public void setIdSolicitud(int idSolicitud) {
        this.idSolicitud = idSolicitud;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public void setOperadora(String operadora) {
        this.operadora = operadora;
    }

    public void setPaisSeleccionado(String paisSeleccionado) {
        this.paisSeleccionado = paisSeleccionado;
    }

    public void setPersona(String persona) {
        this.persona = persona;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setTipoConexion(int tipoConexion) {
        this.tipoConexion = tipoConexion;
    }

    public void setTipoRed(int tipoRed) {
        this.tipoRed = tipoRed;
    }

    public void setUsandoGps(int usandoGps) {
        this.usandoGps = usandoGps;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }

    public void setVersionSo(String versionSo) {
        this.versionSo = versionSo;
    }
}
