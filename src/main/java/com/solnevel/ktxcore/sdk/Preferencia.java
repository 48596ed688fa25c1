/*
 * A mutable holder for client settings. Integer constants name the map sources, the map display
 * modes and the help-screen ids, and public instance fields carry the starting defaults: country
 * code, map type and source, ride auto-acceptance, and many show/hide switches. Most accessors
 * read or write one field directly with no checks. getFuenteMapa is different: it turns
 * MAPA_DEFAULT into MAPA_GOOGLE. Because the fields are public, code that reads a field directly
 * can see a different map-source value than code that uses the getter.
 */
package com.solnevel.ktxcore.sdk;

/**
 * Instances carry no validation or synchronization, and nothing links one field to another. Each
 * object keeps its own state, so changes made through one instance are not seen by another.
 */
public class Preferencia {

    //FUENTE DE MAPA
    public final static int MAPA_DEFAULT = 0;
    /**
     * MAPA_DEFAULT (0) is not a real source of its own: getFuenteMapa resolves it to MAPA_GOOGLE,
     * so callers of the getter only ever see 1 or 2 for this setting.
     */
    public final static int MAPA_OSM = 1;
    /**
     * Google is the value used when nothing else is chosen. It is both the initial fuenteMapa and
     * the value MAPA_DEFAULT resolves to.
     */
    public final static int MAPA_GOOGLE = 2;

    //TIPO DE MAPA
    public final static int TIPO_MAPA_NORMAL = 0;
    /**
     * These display modes reuse the numbers 0 to 2, the same as the map-source constants. Nothing
     * in the code keeps a value from one group from being stored where the other is meant.
     */
    public final static int TIPO_MAPA_NOCTURNO = 1;
    public final static int TIPO_MAPA_AUTOMATICO = 2;

    //ID's de ayuda
    public final static int ID_AYUDA_MAPA_PRINCPAL = 1;
    /**
     * The help ids start at 1, not 0, and are all distinct. A value of 0 therefore matches none of
     * them.
     */
    public final static int ID_AYUDA_MAPA_TAXI_ASIGNACION_TIEMPO = 2;
    public final static int ID_AYUDA_MAPA_TAXI_OPCIONES_SOLICITUD = 3;
    /**
     * The ids run from 1 to 5 with no gaps. Any new id should take the next free number so it does
     * not collide with an existing one.
     */
    public final static int ID_AYUDA_BASE_ACTIVITY = 4;
    public final static int ID_AYUDA_EVENTOS_Y_LUGARES = 5;

    /**
     * The default two-letter country code. It stays in place until setDefaultCodigoPais replaces
     * it.
     */
    public String defaultCodigoPais = "EC";
    /**
     * This starts at MAPA_DEFAULT, which is a map-source constant. Its value 0 equals
     * TIPO_MAPA_NORMAL, so a new instance reads as the normal map type.
     */
    public int tipoMapa = MAPA_DEFAULT;
    /**
     * This starts at MAPA_GOOGLE directly. So even before any setter runs, getFuenteMapa and the
     * raw field agree on 2.
     */
    public int fuenteMapa = MAPA_GOOGLE;
    /**
     * This works alongside tiempoAutoAceptado, but the two are independent. The timeout keeps its
     * value even when this flag is false.
     */
    public boolean autoAceptadoCarrera = true;
    public boolean favoritosMapa = true;

    /**
     * The show/hide switches default to true unless the line gives false. A caller that wants a
     * feature hidden must set it explicitly.
     */
    public boolean mostrarAyuda = true;
    public boolean mostrarSeleccionarEmpresa = true;
    public boolean mostrarSelectorPais = true;
    public boolean mostrarLugares = true;
    public boolean mostrarSeleccionDestino = false;
    public boolean mostrarTaxiSeguro = true;
    public boolean mostrarTaximetro = true;
    public boolean mostrarPinLojagas = true;
    public boolean mostrarFormaPago = true;
    public boolean mostrarSaldoKtaxi = true;
    public boolean mostrarLoginFacebook = true;
    public boolean mostrarVerificacionFacebook = true;
    public boolean mostrarMenuPreferencias = true;
    public boolean mostrarIntroApp = false;
    public boolean mostrarTerminosYCondicones = true;
    public boolean mostrarModuloAyuda = true;
    public boolean mostrarCompartir = true;
    public boolean mostrarDetalleServicio = true;
    public boolean mostrarBannerClippCompras = true;
    public boolean sonidoEnAbordo = false;
    public boolean mostrarPowered = false;
    public boolean mostrarRecordatorio = false;
    public boolean mostrarIngresoIdVehiculo = false;
    /**
     * This field has no initializer, so Java's default makes it false on a new instance.
     */
    public boolean mostrarPreferenciaCompraIntro;
    /**
     * A plain int whose unit is not stated here. The setter accepts zero or negative values
     * without complaint.
     */
    public int tiempoAutoAceptado = 30;
    /**
     * A plain double with no unit or bounds enforced in this class. The default is 0.3.
     */
    public double distanciaAvisoArribo = 0.3;

    /**
     * The required-payment flag and the default-payment flag are stored separately. Both may be
     * true, or both false, at the same time.
     */
    public boolean formaPagoObligatorio = false;
    public boolean formaPagoDefaultEnable = true;
    public boolean mostrarPinEnTiempoAsignado = false;
    public boolean mostrarButonLoginNormal = false;
    public boolean mostrarTagCalificacion = true;
    public boolean mostrarCompraSaldo = false;
    public boolean mostrarLecturaQr = false;
    public boolean mostrarShortcuts = false;
    public boolean mostrarLogoClipp = false;
    /**
     * verifyAccount defaults to true, unlike most of the later switches in this block, which
     * default to false.
     */
    public boolean verifyAccount = true;
    public boolean mostrarSeleccionDatosFacturacion = false;
    /**
     * This starts as an empty string rather than null. setP stores whatever it is given, though,
     * so getP can return null afterwards.
     */
    public String p = "";
    public boolean agendarCompras = false;
    /**
     * The scheduling message starts empty and is unrelated to agendarCompras in this class.
     * Enabling scheduling does not fill it in.
     */
    public String mensajeAgendar = "";
    /**
     * @return defaultCodigoPais
     */
    public String getDefaultCodigoPais() {
        return defaultCodigoPais;
    }

    /**
     * @param defaultCodigoPais
     */
    public void setDefaultCodigoPais(String defaultCodigoPais) {
        // The code is stored as given, with no format, length or null check. A null here replaces
        // the "EC" default.
        this.defaultCodigoPais = defaultCodigoPais;
    }

    /**
     * @return tipoMapa
     */
    public int getTipoMapa() {
        // This returns the raw stored value. Unlike getFuenteMapa, MAPA_DEFAULT is not translated,
        // so a fresh instance returns 0.
        return tipoMapa;
    }

    /**
     * @param tipoMapa
     */
    public void setTipoMapa(int tipoMapa) {
        // Any int is accepted. Values outside the TIPO_MAPA_* range are stored unchanged.
        this.tipoMapa = tipoMapa;
    }

    /**
     * @return fuenteMapa
     */
    public int getFuenteMapa() {
        // The default is resolved when read. For example, after setFuenteMapa(0), the field holds
        // 0, but this method returns 2 (MAPA_GOOGLE). After setFuenteMapa(1), it returns 1. Values
        // outside 0 to 2 pass through as stored.
        return fuenteMapa == MAPA_DEFAULT ? MAPA_GOOGLE : fuenteMapa;
    }

    /**
     * @param fuenteMapa
     */
    public void setFuenteMapa(int fuenteMapa) {
        // This stores the raw value, including MAPA_DEFAULT. The fallback to Google happens only
        // in the getter, so code reading fuenteMapa directly can see 0.
        this.fuenteMapa = fuenteMapa;
    }

    /**
     * @return autoAceptadoCarrera
     */
    public boolean isAutoAceptadoCarrera() {
        return autoAceptadoCarrera;
    }

    /**
     * @param autoAceptadoCarrera
     */
    public void setAutoAceptadoCarrera(boolean autoAceptadoCarrera) {
        this.autoAceptadoCarrera = autoAceptadoCarrera;
    }

    /**
     * @return favoritosMapa
     */
    public boolean getFavoritosMapa() {
        // This getter uses the get prefix, not is, although the field is boolean like the others.
        return favoritosMapa;
    }

    /**
     * @param favoritosMapa
     */
    public void setFavoritosMapa(boolean favoritosMapa) {
        this.favoritosMapa = favoritosMapa;
    }

    /**
     * @return mostrarAyuda
     */
    public boolean isMostrarAyuda() {
        return mostrarAyuda;
    }

    /**
     * @param mostrarAyuda
     */
    public void setMostrarAyuda(boolean mostrarAyuda) {
        this.mostrarAyuda = mostrarAyuda;
    }

    /**
     * @return mostrarSeleccionarEmpresa
     */
    public boolean isMostrarSeleccionarEmpresa() {
        return mostrarSeleccionarEmpresa;
    }

    /**
     * @param mostrarSeleccionarEmpresa
     */
    public void setMostrarSeleccionarEmpresa(boolean mostrarSeleccionarEmpresa) {
        this.mostrarSeleccionarEmpresa = mostrarSeleccionarEmpresa;
    }

    /**
     * @return mostrarSelectorPais
     */
    public boolean isMostrarSelectorPais() {
        return mostrarSelectorPais;
    }

    /**
     * @param mostrarSelectorPais
     */
    public void setMostrarSelectorPais(boolean mostrarSelectorPais) {
        this.mostrarSelectorPais = mostrarSelectorPais;
    }

    /**
     * @return mostrarLugares
     */
    public boolean isMostrarLugares() {
        return mostrarLugares;
    }

    /**
     * @param mostrarLugares
     */
    public void setMostrarLugares(boolean mostrarLugares) {
        this.mostrarLugares = mostrarLugares;
    }

    /**
     * @return mostrarSeleccionDestino
     */
    public boolean isMostrarSeleccionDestino() {
        return mostrarSeleccionDestino;
    }

    /**
     * @param mostrarSeleccionDestino
     */
    public void setMostrarSeleccionDestino(boolean mostrarSeleccionDestino) {
        this.mostrarSeleccionDestino = mostrarSeleccionDestino;
    }

    /**
     * @return mostrarTaxiSeguro
     */
    public boolean isMostrarTaxiSeguro() {
        return mostrarTaxiSeguro;
    }

    /**
     * @param mostrarTaxiSeguro
     */
    public void setMostrarTaxiSeguro(boolean mostrarTaxiSeguro) {
        this.mostrarTaxiSeguro = mostrarTaxiSeguro;
    }

    /**
     * @return mostrarTaximetro
     */
    public boolean isMostrarTaximetro() {
        return mostrarTaximetro;
    }

    /**
     * @param mostrarTaximetro
     */
    public void setMostrarTaximetro(boolean mostrarTaximetro) {
        this.mostrarTaximetro = mostrarTaximetro;
    }

    /**
     * @return mostrarPinLojagas
     */
    public boolean isMostrarPinLojagas() {
        return mostrarPinLojagas;
    }

    /**
     * @param mostrarPinLojagas
     */
    public void setMostrarPinLojagas(boolean mostrarPinLojagas) {
        this.mostrarPinLojagas = mostrarPinLojagas;
    }

    /**
     * @return mostrarFormaPago
     */
    public boolean isMostrarFormaPago() {
        return mostrarFormaPago;
    }

    /**
     * @param mostrarFormaPago
     */
    public void setMostrarFormaPago(boolean mostrarFormaPago) {
        this.mostrarFormaPago = mostrarFormaPago;
    }

    /**
     * @return mostrarSaldoKtaxi
     */
    public boolean isMostrarSaldoKtaxi() {
        return mostrarSaldoKtaxi;
    }

    /**
     * @param mostrarSaldoKtaxi
     */
    public void setMostrarSaldoKtaxi(boolean mostrarSaldoKtaxi) {
        this.mostrarSaldoKtaxi = mostrarSaldoKtaxi;
    }

    /**
     * @return mostrarLoginFacebook
     */
    public boolean isMostrarLoginFacebook() {
        return mostrarLoginFacebook;
    }

    /**
     * @param mostrarLoginFacebook
     */
    public void setMostrarLoginFacebook(boolean mostrarLoginFacebook) {
        this.mostrarLoginFacebook = mostrarLoginFacebook;
    }

    /**
     * @return mostrarVerificacionFacebook
     */
    public boolean isMostrarVerificacionFacebook() {
        return mostrarVerificacionFacebook;
    }

    /**
     * @param mostrarVerificacionFacebook
     */
    public void setMostrarVerificacionFacebook(boolean mostrarVerificacionFacebook) {
        this.mostrarVerificacionFacebook = mostrarVerificacionFacebook;
    }

    /**
     * @return mostrarMenuPreferencias
     */
    public boolean isMostrarMenuPreferencias() {
        return mostrarMenuPreferencias;
    }

    /**
     * @param mostrarMenuPreferencias
     */
    public void setMostrarMenuPreferencias(boolean mostrarMenuPreferencias) {
        this.mostrarMenuPreferencias = mostrarMenuPreferencias;
    }

    /**
     * @return mostrarIntroApp
     */
    public boolean isMostrarIntroApp() {
        return mostrarIntroApp;
    }

    /**
     * @param mostrarIntroApp
     */
    public void setMostrarIntroApp(boolean mostrarIntroApp) {
        this.mostrarIntroApp = mostrarIntroApp;
    }

    /**
     * @return mostrarTerminosYCondicones
     */
    public boolean isMostrarTerminosYCondicones() {
        return mostrarTerminosYCondicones;
    }

    /**
     * @param mostrarTerminosYCondicones
     */
    public void setMostrarTerminosYCondicones(boolean mostrarTerminosYCondicones) {
        this.mostrarTerminosYCondicones = mostrarTerminosYCondicones;
    }

    /**
     * @return mostrarModuloAyuda
     */
    public boolean isMostrarModuloAyuda() {
        return mostrarModuloAyuda;
    }

    /**
     * @param mostrarModuloAyuda
     */
    public void setMostrarModuloAyuda(boolean mostrarModuloAyuda) {
        this.mostrarModuloAyuda = mostrarModuloAyuda;
    }

    /**
     * @return  mostrarCompartir
     **/
    public boolean isMostrarCompartir() {
        return mostrarCompartir;
    }

    /**
     * @param mostrarCompartir
     **/
    public void setMostrarCompartir(boolean mostrarCompartir) {
        this.mostrarCompartir = mostrarCompartir;
    }

    /**
     * @return  mostrarDetalleServicio
     **/
    public boolean isMostrarDetalleServicio() {
        return mostrarDetalleServicio;
    }

    /**
     * @param mostrarDetalleServicio
     **/
    public void setMostrarDetalleServicio(boolean mostrarDetalleServicio) {
        this.mostrarDetalleServicio = mostrarDetalleServicio;
    }

    /**
     * Defaults to false, so no sound is set until a caller enables it.
     */
    public boolean isSonidoEnAbordo() {
        return sonidoEnAbordo;
    }

    /**
     * Stored directly. Nothing else in the class reacts to the change.
     */
    public void setSonidoEnAbordo(boolean sonidoEnAbordo) {
        this.sonidoEnAbordo = sonidoEnAbordo;
    }

    /**
     * @return mostrarRecordatorio
     **/
    public boolean isMostrarRecordatorio() {
        return mostrarRecordatorio;
    }

    /**
     * @param mostrarRecordatorio
     **/
    public void setMostrarRecordatorio(boolean mostrarRecordatorio) {
        this.mostrarRecordatorio = mostrarRecordatorio;
    }
/**
 * @return mostrarIngresoIdVehiculo
 **/
    public boolean isMostrarIngresoIdVehiculo() {
        // Defaults to false, so this entry is hidden on a new instance.
        return mostrarIngresoIdVehiculo;
    }

    public void setMostrarIngresoIdVehiculo(boolean mostrarIngresoIdVehiculo) {
        this.mostrarIngresoIdVehiculo = mostrarIngresoIdVehiculo;
    }

    /**
     * The value is returned even when isAutoAceptadoCarrera() is false. Callers must check the
     * flag themselves.
     */
    public int getTiempoAutoAceptado() {
        return tiempoAutoAceptado;
    }

    /**
     * Stored without a range check. For example, 0 or -5 is kept as is.
     */
    public void setTiempoAutoAceptado(int tiempoAutoAceptado) {
        this.tiempoAutoAceptado = tiempoAutoAceptado;
    }

    public double getDistanciaAvisoArribo() {
        return distanciaAvisoArribo;
    }

    /**
     * Zero or negative distances are stored unchanged. Nothing here compares the value with any
     * location.
     */
    public void setDistanciaAvisoArribo(double distanciaAvisoArribo) {
        this.distanciaAvisoArribo = distanciaAvisoArribo;
    }

    public boolean isMostrarPowered() {
        return mostrarPowered;
    }

    public void setMostrarPowered(boolean mostrarPowered) {
        this.mostrarPowered = mostrarPowered;
    }

    public boolean isMostrarPreferenciaCompraIntro() {
        // Returns false on a fresh instance because the field has no initializer.
        return mostrarPreferenciaCompraIntro;
    }

    public void setMostrarPreferenciaCompraIntro(boolean mostrarPreferenciaCompraIntro) {
        this.mostrarPreferenciaCompraIntro = mostrarPreferenciaCompraIntro;
    }

    /**
     * Nothing here checks this against isMostrarFormaPago(). Payment can be required while the
     * payment option is hidden.
     */
    public boolean isFormaPagoObligatorio() {
        return formaPagoObligatorio;
    }
    public void setFormaPagoObligatorio(boolean formaPagoObligatorio) {
        this.formaPagoObligatorio = formaPagoObligatorio;
    }

    public boolean isFormaPagoDefaultEnable() {
        return formaPagoDefaultEnable;
    }

    public void setFormaPagoDefaultEnable(boolean formaPagoDefaultEnable) {
        this.formaPagoDefaultEnable = formaPagoDefaultEnable;
    }

    /**
     * Defaults to false, unlike mostrarPinLojagas, which defaults to true.
     */
    public boolean isMostrarPinEnTiempoAsignado() {
        return mostrarPinEnTiempoAsignado;
    }
    public void setMostrarPinEnTiempoAsignado(boolean mostrarPinEnTiempoAsignado) {
        this.mostrarPinEnTiempoAsignado = mostrarPinEnTiempoAsignado;
    }

    public boolean isMostrarBannerClippCompras() {
        return mostrarBannerClippCompras;
    }
    public void setMostrarBannerClippCompras(boolean mostrarBannerClippCompras) {
        this.mostrarBannerClippCompras = mostrarBannerClippCompras;
    }

    public boolean isMostrarButonLoginNormal() {
        return mostrarButonLoginNormal;
    }

    public void setMostrarButonLoginNormal(boolean mostrarButonLoginNormal) {
        this.mostrarButonLoginNormal = mostrarButonLoginNormal;
    }

    public boolean isMostrarTagCalificacion() {
        return mostrarTagCalificacion;
    }

    public void setMostrarTagCalificacion(boolean mostrarTagCalificacion) {
        this.mostrarTagCalificacion = mostrarTagCalificacion;
    }

    /**
     * This returns mostrarCompraSaldo even though its name does not match the field. Its writer is
     * setMostrarCompraSaldo; there is no setComprarSaldo.
     */
    public boolean isComprarSaldo() {
        return mostrarCompraSaldo;
    }

    public void setMostrarCompraSaldo(boolean mostrarCompraSaldo) {
        this.mostrarCompraSaldo = mostrarCompraSaldo;
    }

    /**
     * This returns mostrarLecturaQr. The matching writer is setMostrarLecturaQr, whose name
     * differs from this one.
     */
    public boolean isLecturaQR() {
        return mostrarLecturaQr;
    }

    public void setMostrarLecturaQr(boolean mostrarLecturaQr) {
        this.mostrarLecturaQr = mostrarLecturaQr;
    }

    public boolean isMostrarShortcuts() {
        return mostrarShortcuts;
    }

    public void setMostrarShortcuts(boolean mostrarShortcuts) {
        this.mostrarShortcuts = mostrarShortcuts;
    }

    /**
     * Separate from isMostrarBannerClippCompras. The logo defaults to false while the banner
     * defaults to true.
     */
    public boolean isMostrarLogoClipp() {
        return mostrarLogoClipp;
    }

    public void setMostrarLogoClipp(boolean mostrarLogoClipp) {
        this.mostrarLogoClipp = mostrarLogoClipp;
    }
    /**
     * Defaults to true. It stays true unless setVerifyAccount(false) is called.
     */
    public boolean isVerifyAccount() {
        return verifyAccount;
    }
    public void setVerifyAccount(boolean verifyAccount) {
        this.verifyAccount = verifyAccount;
    }

    public boolean isMostrarSeleccionDatosFacturacion() {
        return mostrarSeleccionDatosFacturacion;
    }
    public void setMostrarSeleccionDatosFacturacion(boolean mostrarSeleccionDatosFacturacion) {
        this.mostrarSeleccionDatosFacturacion = mostrarSeleccionDatosFacturacion;
    }

    /**
     * Returns the stored string as is. This is empty on a new instance, or whatever setP last
     * stored, including null.
     */
    public String getP() {
        return p;
    }
    public void setP(String p) {
        this.p = p;
    }

    /**
     * Only reports the flag. It does not look at getMensajeAgendar().
     */
    public boolean isAgendarCompras() {
        return agendarCompras;
    }
    public void setAgendarCompras(boolean agendarCompras) {
        this.agendarCompras = agendarCompras;
    }
    public String getMensajeAgendar() {
        return mensajeAgendar;
    }

    /**
     * Stored as given. An empty string or null replaces the empty default without any check.
     */
    public void setMensajeAgendar(String mensajeAgendar) {
        this.mensajeAgendar = mensajeAgendar;
    }
}
