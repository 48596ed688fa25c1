/*
 * Holds one service request as a mutable record and passes it between Android components as a
 * Parcelable. It carries pickup and destination addresses and coordinates, a separate GPS fix,
 * trip estimates, payment choice, delivery and voucher details, the assigned vehicle and a numeric
 * state. Callers fill it through public fields, the setters or one of the address constructors,
 * and setTaxiAsignado(Taxi) copies a vehicle's data into a new DatosTaxi. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order and with matching types,
 * because a Parcel carries no field names and one mismatch shifts every later read.
 * caracteristicas is neither written nor read, so a copy rebuilt from a Parcel has it null.
 */
package com.solnevel.ktxcore.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Integer fields use the code tables declared further down (estado, realizadoDesde, abordadoPor,
 * the TYPE_ codes). Fields are public and the setters add no checks, so writing a field directly
 * and calling its setter leave the same state.
 */
public class SolicitudServicio implements Parcelable {

    /**
     * Shares its name with the isDestino() accessor, which Java allows because fields and methods
     * live in separate namespaces; setDestino is the matching setter.
     */
    public boolean isDestino;
    public double distanciaDestino;
    public double costoDestino;
    public String tiempoDestino;
    public int idCliente;
    public int idHistorial;
    public int idFavorito;
    /**
     * Starts at 0, which equals both TYPE_TAXI and TYPE_REQUEST_NORMAL.
     */
    public int tipo;
    public String propina;
    public String pedido;
    public String lugarCompra;
    /**
     * Pickup coordinates start at 0.0 until set, and nothing here tells an unset value apart from
     * a real coordinate of zero.
     */
    public double latitud;
    public double longitud;
    /**
     * latitudGps and longitudGps are stored apart from latitud and longitud, so the pickup point
     * and the GPS fix can differ; both pairs go through the Parcel.
     */
    public double latitudGps;
    public double longitudGps;
    public String callePrincipal;
    public String calleSecundaria;
    public String barrio;
    public String referencia;
    public double latitudDestino;
    public double longitudDestino;
    public String callePrincipalDestino;
    public String calleSecundariaDestino;
    /**
     * barrioDestino and referenciaDestino start as empty strings under the ordinary constructors;
     * the Parcel constructor replaces them with whatever was written, which can be null.
     */
    public String barrioDestino = "";
    public String referenciaDestino = "";

    /**
     * tipoAlgoritmo, dirSis, desSis, dirSisB and desSisB get fixed starting values in the three
     * ordinary constructors (1, empty text, and the text "0,0,0"); the Parcel constructor takes
     * the written values instead.
     */
    public int tipoAlgoritmo;
    public String dirSis;
    public String desSis;
    public String dirSisB;
    public String desSisB;
    public String ciudad;
    public int idCiudad;
    public String alias;
    public String nombreEmpresa;

    /**
     * Both characteristic ids are set to 0 in the ordinary constructors, which is also Java's
     * default for an int field.
     */
    public int idCaracteristicaServicio;
    public int idCaracteristicaFormaPago;

    public int idEmpresa;
    /**
     * Holds one of the ESTADO_ codes and starts at 0, the same value as
     * ESTADO_SOLICITUD_NO_NOTIFICADA.
     */
    public int estado;
    public int idVehiculo;
    public int idSolicitud;
    /**
     * Holds one of the REALIZADO_DESDE_ codes; it starts at 0, which matches none of them.
     */
    public int realizadoDesde;
    public String nombreUsuario;
    public String username;
    public String usernameAtendio;
    public int razonCancelado;
    /**
     * Spelled calificaion here, in its accessors and in toString. Renaming it does not change the
     * Parcel layout, which depends only on the order of the reads and writes.
     */
    public int calificaion;
    public String comentario;
    public int room;
    public boolean ack;
    /**
     * Crosses the Parcel through writeSerializable and readSerializable, so DatosTaxi has to
     * implement Serializable for this class to compile.
     */
    public DatosTaxi taxiAsignado;

    /**
     * Starts as the text "2" under every constructor except the Parcel one, where the stored value
     * replaces it.
     */
    public String chat = "2";

    /**
     * Starts at -2 instead of Java's default 0 under the ordinary constructors; the Parcel
     * constructor overwrites it with the written value.
     */
    public int idPago = -2;
    public int tipoPago;
    public int idCredito;

    // datos del pedido
    public String celularCliente;
    public String nombreServicio;
    public double precioPedido;
    public double saldo;
    /**
     * nombreFormaPago starts as "Efectivo", and cardReference and con start as empty strings, so
     * these three are non-null until a caller or a Parcel sets otherwise.
     */
    public String nombreFormaPago = "Efectivo";
    public int idVehiculoSeleccionado;
    public String cardReference = "";
    public String con = "";
    public boolean envioFinalizarPendiente;

    /**
     * Starts as ABORDADO_POR_CLIENTE (2); the only other code declared is ABORDADO_POR_CONDUCTOR
     * (1).
     */
    public int abordadoPor = SolicitudServicio.ABORDADO_POR_CLIENTE;
    /**
     * There is no plain setter, so only setConfPunteroZoom, a direct field write or the Parcel
     * constructor change it; setConfPunteroZoom keeps it between 0 and 4.
     */
    public int confPuntero;

    public int idSa;
    public String nombreDestinatarioEncomienda;
    public String celularDestinatarioEncomienda;
    public String cantiadesProductos = "";
    public String notaVoucher;
    public String origenVoucher;
    public String destinoVoucher;
    /**
     * An int rather than a boolean; it starts at 0 and crosses the Parcel with writeInt and
     * readInt.
     */
    public int isNota = 0;
    public String opcional;

    /**
     * May stay null. writeTypedList and createTypedArrayList carry a null list as null, and each
     * element is rebuilt through ServicioCategoria.CREATOR.
     */
    public ArrayList<ServicioCategoria> serviciosAdicionales;

    /**
     * Buckets conf into confPuntero with five range checks run in order, and a later match
     * overwrites an earlier one. Every int falls in at least one range, so the field is always
     * assigned. Traces: 18 gives 4, 15 or 16 give 3, 12 to 14 give 2, 10 gives 1, and 9 or less,
     * negatives included, gives 0.
     */
    public void setConfPunteroZoom(int conf) {
        if (conf >= 17) {
            confPuntero = 4;
        }
        if (conf >= 15 && conf <= 16) {
            confPuntero = 3;
        }
        if (conf >= 11 && conf <= 14) {
            confPuntero = 2;
        }
        // Overlaps the previous range at 11. Since this check runs later, 11 first gets 2 and then
        // ends as 1, so reordering these blocks changes the result for 11.
        if (conf >= 10 && conf <= 11) {
            confPuntero = 1;
        }
        if (conf <= 9) {
            confPuntero = 0;
        }
    }

    /**
     * State codes for estado run from 0 to 10 with no gaps. estado is a plain int, so values
     * outside this set are not rejected anywhere in this class.
     */
    public static final int ESTADO_SOLICITUD_NO_NOTIFICADA = 0;
    public static final int ESTADO_SOLICITUD_NOTIFICADA = 1;
    public static final int ESTADO_SOLICITUD_ATENDIDA = 2;
    public static final int ESTADO_VEHICULO_ASIGNADO = 3;
    public static final int ESTADO_TIEMPO_ASIGNADO = 4;
    public static final int ESTADO_TIEMPO_ACEPTADO = 5;
    public static final int ESTADO_CANCELADO_POR_CLIENTE = 6;
    public static final int ESTADO_CANCELADO_POR_CONDUCTOR = 7;
    public static final int ESTADO_CANCELADO_POR_CENTRAL = 8;
    public static final int ESTADO_ABORDADO = 9;
    public static final int ESTADO_FINALIZADO = 10;

    /**
     * Codes for realizadoDesde are not contiguous (1, 2, 3, 7, 10), so they can't serve as array
     * indexes or be checked as a range.
     */
    public static final int REALIZADO_DESDE_MAPA = 1;
    public static final int REALIZADO_DESDE_FAVORITO = 2;
    public static final int REALIZADO_DESDE_HISTORIAL = 3;
    public static final int REALIZADO_DESDE_LUGARES = 7;
    public static final int REALIZADO_DESDE_QR = 10;

    public static final int ABORDADO_POR_CONDUCTOR = 1;
    public static final int ABORDADO_POR_CLIENTE = 2;

    /**
     * TYPE_TAXI, TYPE_COMPRA and TYPE_ENCOMIENDA are 0, 1 and 2, while TYPE_REQUEST_NORMAL and
     * TYPE_REQUEST_PUJA reuse 0 and 1, so the two groups can't be told apart by value alone.
     */
    public static final int TYPE_TAXI = 0;
    public static final int TYPE_COMPRA = 1;
    public static final int TYPE_ENCOMIENDA = 2;

    public static final int TYPE_REQUEST_NORMAL = 0;
    public static final int TYPE_REQUEST_PUJA = 1;

    public ConfiguracionSolictud configuracionSolictud;
    /**
     * writeToParcel and the Parcel constructor skip this field, so it does not survive a Parcel
     * round trip, though toString prints it.
     */
    public JSONArray caracteristicas;

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this request
     * and in what is later parceled.
     */
    public ArrayList<ServicioCategoria> getServiciosAdicionales() {
        return serviciosAdicionales;
    }

    public void setServiciosAdicionales(ArrayList<ServicioCategoria> serviciosAdicionales) {
        this.serviciosAdicionales = serviciosAdicionales;
    }

    /**
     * Sets the algorithm and system fields to their starting values and leaves addresses,
     * coordinates and ids at Java defaults (null, 0.0, 0).
     */
    public SolicitudServicio() {
        this.tipoAlgoritmo = 1;
        this.dirSis = "";
        this.desSis = "";
        this.dirSisB = "0,0,0";
        this.desSisB = "0,0,0";
        this.idCaracteristicaServicio = 0;
        this.idCaracteristicaFormaPago = 0;
    }

    /**
     * Builds a pickup request tied to a company. Setting propina and pedido to null matches their
     * default, so the two lines change nothing on a new object.
     */
    public SolicitudServicio(int idEmpresa, String callePrincipal, String calleSecundaria, String barrio, String referencia, double latitud, double longitud) {
        this.tipoAlgoritmo = 1;
        this.dirSis = "";
        this.desSis = "";
        this.dirSisB = "0,0,0";
        this.desSisB = "0,0,0";
        this.propina = null;
        this.pedido = null;

        this.idCaracteristicaServicio = 0;
        this.idCaracteristicaFormaPago = 0;

        this.idEmpresa = idEmpresa;
        this.callePrincipal = callePrincipal;
        this.calleSecundaria = calleSecundaria;
        this.barrio = barrio;
        this.referencia = referencia;
        this.latitud = latitud;
        this.longitud = longitud;

    }

    /**
     * Shorter form that takes only the main street and coordinates; idEmpresa, the other address
     * fields and the destination stay at their defaults.
     */
    public SolicitudServicio(String callePrincipal, double latitud, double longitud) {
        this.tipoAlgoritmo = 1;
        this.dirSis = "";
        this.desSis = "";
        this.dirSisB = "0,0,0";
        this.desSisB = "0,0,0";
        this.propina = null;
        this.pedido = null;
        this.idCaracteristicaServicio = 0;
        this.idCaracteristicaFormaPago = 0;

        this.callePrincipal = callePrincipal;
        this.latitud = latitud;
        this.longitud = longitud;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public double getCostoDestino() {
        return costoDestino;
    }

    public void setCostoDestino(double costoDestino) {
        this.costoDestino = costoDestino;
    }

    public double getDistanciaDestino() {
        return distanciaDestino;
    }

    public void setDistanciaDestino(double distanciaDestino) {
        this.distanciaDestino = distanciaDestino;
    }

    public String getTiempoDestino() {
        return tiempoDestino;
    }

    public void setTiempoDestino(String tiempoDestino) {
        this.tiempoDestino = tiempoDestino;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdHistorial() {
        return idHistorial;
    }

    public void setIdHistorial(int idHistorial) {
        this.idHistorial = idHistorial;
    }

    public int getIdFavorito() {
        return idFavorito;
    }

    public void setIdFavorito(int idFavorito) {
        this.idFavorito = idFavorito;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getPropina() {
        return propina;
    }

    public void setPropina(String propina) {
        this.propina = propina;
    }

    public String getPedido() {
        return pedido;
    }

    public void setPedido(String pedido) {
        this.pedido = pedido;
    }

    public String getLugarCompra() {
        return lugarCompra;
    }

    public void setLugarCompra(String lugarCompra) {
        this.lugarCompra = lugarCompra;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public double getLatitudGps() {
        return latitudGps;
    }

    public void setLatitudGps(double latitudGps) {
        this.latitudGps = latitudGps;
    }

    public double getLongitudGps() {
        return longitudGps;
    }

    public void setLongitudGps(double longitudGps) {
        this.longitudGps = longitudGps;
    }

    public String getCallePrincipal() {
        return callePrincipal;
    }

    public void setCallePrincipal(String callePrincipal) {
        this.callePrincipal = callePrincipal;
    }

    public String getCalleSecundaria() {
        return calleSecundaria;
    }

    public void setCalleSecundaria(String calleSecundaria) {
        this.calleSecundaria = calleSecundaria;
    }

    public String getBarrio() {
        return barrio;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    /**
     * Replaces a null referencia with an empty string and stores it, so after this call toString
     * and writeToParcel also see "" instead of null. Reading the public field directly skips this
     * step.
     */
    public String getReferencia() {
        if (referencia == null) {
            referencia = "";
        }
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public double getLatitudDestino() {
        return latitudDestino;
    }

    public void setLatitudDestino(double latitudDestino) {
        this.latitudDestino = latitudDestino;
    }

    public double getLongitudDestino() {
        return longitudDestino;
    }

    public void setLongitudDestino(double longitudDestino) {
        this.longitudDestino = longitudDestino;
    }

    public String getCallePrincipalDestino() {
        return callePrincipalDestino;
    }

    public void setCallePrincipalDestino(String callePrincipalDestino) {
        this.callePrincipalDestino = callePrincipalDestino;
    }

    public String getCalleSecundariaDestino() {
        return calleSecundariaDestino;
    }

    public void setCalleSecundariaDestino(String calleSecundariaDestino) {
        this.calleSecundariaDestino = calleSecundariaDestino;
    }

    public String getBarrioDestino() {
        return barrioDestino;
    }

    public void setBarrioDestino(String barrioDestino) {
        this.barrioDestino = barrioDestino;
    }

    public String getReferenciaDestino() {
        return referenciaDestino;
    }

    public void setReferenciaDestino(String referenciaDestino) {
        this.referenciaDestino = referenciaDestino;
    }

    public int getTipoAlgoritmo() {
        return tipoAlgoritmo;
    }

    public void setTipoAlgoritmo(int tipoAlgoritmo) {
        this.tipoAlgoritmo = tipoAlgoritmo;
    }

    public String getDirSis() {
        return dirSis;
    }

    public void setDirSis(String dirSis) {
        this.dirSis = dirSis;
    }

    public String getDesSis() {
        return desSis;
    }

    public void setDesSis(String desSis) {
        this.desSis = desSis;
    }

    public String getDirSisB() {
        return dirSisB;
    }

    public void setDirSisB(String dirSisB) {
        this.dirSisB = dirSisB;
    }

    public String getDesSisB() {
        return desSisB;
    }

    public void setDesSisB(String desSisB) {
        this.desSisB = desSisB;
    }

    public String getCiudad() {
        return ciudad;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public int getIdCiudad() {
        return idCiudad;
    }

    public void setIdCiudad(int idCiudad) {
        this.idCiudad = idCiudad;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    public int getIdCaracteristicaServicio() {
        return idCaracteristicaServicio;
    }

    public void setIdCaracteristicaServicio(int idCaracteristicaServicio) {
        this.idCaracteristicaServicio = idCaracteristicaServicio;
    }

    public int getIdCaracteristicaFormaPago() {
        return idCaracteristicaFormaPago;
    }

    public void setIdCaracteristicaFormaPago(int idCaracteristicaFormaPago) {
        this.idCaracteristicaFormaPago = idCaracteristicaFormaPago;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public int getIdVehiculo() {
        return idVehiculo;
    }

    public void setIdVehiculo(int idVehiculo) {
        this.idVehiculo = idVehiculo;
    }

    public int getIdSolicitud() {
        return idSolicitud;
    }

    public void setIdSolicitud(int idSolicitud) {
        this.idSolicitud = idSolicitud;
    }

    public boolean isDestino() {
        return isDestino;
    }

    public void setDestino(boolean destino) {
        isDestino = destino;
    }

    public int getRealizadoDesde() {
        return realizadoDesde;
    }

    public void setRealizadoDesde(int realizadoDesde) {
        this.realizadoDesde = realizadoDesde;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsernameAtendio() {
        return usernameAtendio;
    }

    public void setUsernameAtendio(String usernameAtendio) {
        this.usernameAtendio = usernameAtendio;
    }

    public int getRazonCancelado() {
        return razonCancelado;
    }

    public void setRazonCancelado(int razonCancelado) {
        this.razonCancelado = razonCancelado;
    }

    public int getCalificaion() {
        return calificaion;
    }

    public void setCalificaion(int calificaion) {
        this.calificaion = calificaion;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public boolean isAck() {
        return ack;
    }

    public void setAck(boolean ack) {
        this.ack = ack;
    }

    public DatosTaxi getTaxiAsignado() {
        return taxiAsignado;
    }

    /**
     * Keeps the given object itself, so later changes the caller makes to it show up in this
     * request; the Taxi overload below builds a new object instead.
     */
    public void setTaxiAsignado(DatosTaxi taxiAsignado) {
        this.taxiAsignado = taxiAsignado;
    }

    /**
     * Builds a new DatosTaxi from a Taxi's driver, vehicle and position data and replaces any
     * earlier one. The new object is stored before it is filled, so if taxi is null the first
     * getter throws and taxiAsignado is left holding an empty DatosTaxi.
     */
    public void setTaxiAsignado(Taxi taxi) {
        DatosTaxi datosTaxi = new DatosTaxi();
        this.taxiAsignado = datosTaxi;
        datosTaxi.setNombreConductor(taxi.getNombreConductor());
        datosTaxi.setApellidoConductor(taxi.getApellidoConductor());
        datosTaxi.setCelularConductor(taxi.getCelularConductor());
        // empresa and nombreEmpresa both receive the taxi's company name, and reg and
        // regMunicipalVehiculo below both receive the same municipal registration value.
        datosTaxi.setEmpresa(taxi.getNombreEmpresa());
        datosTaxi.setIdVehiculo(taxi.getIdVehiculo());
        datosTaxi.setNombreEmpresa(taxi.getNombreEmpresa());
        datosTaxi.setPlaca(taxi.getPlacaVehiculo());
        datosTaxi.setNumUnidad(taxi.getNumUnidad());
        datosTaxi.setReg(taxi.getRegMunicipalVehiculo());
        datosTaxi.setRegMunicipalVehiculo(taxi.getRegMunicipalVehiculo());
        datosTaxi.setImagen(taxi.getImagen());
        datosTaxi.setTelefono(taxi.getTelefono());
        datosTaxi.setFechaHora(taxi.getFechaHora());
        datosTaxi.setLatitud(taxi.getLatitud());
        datosTaxi.setLongitud(taxi.getLongitud());
        datosTaxi.setRumbo(taxi.getRumbo());
    }

    public String getChat() {
        return chat;
    }

    public void setChat(String chat) {
        this.chat = chat;
    }

    public int getIdPago() {
        return idPago;
    }

    public void setIdPago(int idPago) {
        this.idPago = idPago;
    }

    public int getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(int tipoPago) {
        this.tipoPago = tipoPago;
    }

    public int getIdCredito() {
        return idCredito;
    }

    public void setIdCredito(int idCredito) {
        this.idCredito = idCredito;
    }

    public String getCelularCliente() {
        return celularCliente;
    }

    public void setCelularCliente(String celularCliente) {
        this.celularCliente = celularCliente;
    }

    public String getNombreServicio() {
        return nombreServicio;
    }

    public void setNombreServicio(String nombreServicio) {
        this.nombreServicio = nombreServicio;
    }

    public double getPrecioPedido() {
        return precioPedido;
    }

    public void setPrecioPedido(double precioPedido) {
        this.precioPedido = precioPedido;
    }

    public double getSaldo() {
        return saldo;
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    public String getNombreFormaPago() {
        return nombreFormaPago;
    }

    public void setNombreFormaPago(String nombreFormaPago) {
        this.nombreFormaPago = nombreFormaPago;
    }

    public int getIdVehiculoSeleccionado() {
        return idVehiculoSeleccionado;
    }

    public void setIdVehiculoSeleccionado(int idVehiculoSeleccionado) {
        this.idVehiculoSeleccionado = idVehiculoSeleccionado;
    }

    public String getCardReference() {
        return cardReference;
    }

    public void setCardReference(String cardReference) {
        this.cardReference = cardReference;
    }

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public boolean isEnvioFinalizarPendiente() {
        return envioFinalizarPendiente;
    }

    public void setEnvioFinalizarPendiente(boolean envioFinalizarPendiente) {
        this.envioFinalizarPendiente = envioFinalizarPendiente;
    }

    public int getAbordadoPor() {
        return abordadoPor;
    }

    public void setAbordadoPor(int abordadoPor) {
        this.abordadoPor = abordadoPor;
    }

    /**
     * Returns the bucket last set by setConfPunteroZoom, or 0 if it was never called, which is the
     * same value as the lowest bucket.
     */
    public int getConfPuntero() {
        return confPuntero;
    }

    public int getIdSa() {
        return idSa;
    }

    public void setIdSa(int idSa) {
        this.idSa = idSa;
    }

    public String getNombreDestinatarioEncomienda() {
        return nombreDestinatarioEncomienda;
    }

    public void setNombreDestinatarioEncomienda(String nombreDestinatarioEncomienda) {
        this.nombreDestinatarioEncomienda = nombreDestinatarioEncomienda;
    }

    public String getCelularDestinatarioEncomienda() {
        return celularDestinatarioEncomienda;
    }

    public void setCelularDestinatarioEncomienda(String celularDestinatarioEncomienda) {
        this.celularDestinatarioEncomienda = celularDestinatarioEncomienda;
    }

    public String getCantiadesProductos() {
        return cantiadesProductos;
    }

    public void setCantiadesProductos(String cantiadesProductos) {
        this.cantiadesProductos = cantiadesProductos;
    }

    public String getNotaVoucher() {
        return notaVoucher;
    }

    public void setNotaVoucher(String notaVoucher) {
        this.notaVoucher = notaVoucher;
    }

    public String getOrigenVoucher() {
        return origenVoucher;
    }

    public void setOrigenVoucher(String origenVoucher) {
        this.origenVoucher = origenVoucher;
    }

    public String getDestinoVoucher() {
        return destinoVoucher;
    }

    public void setDestinoVoucher(String destinoVoucher) {
        this.destinoVoucher = destinoVoucher;
    }

    public int getIsNota() {
        return isNota;
    }

    public void setIsNota(int isNota) {
        this.isNota = isNota;
    }

    public String getOpcional() {
        return opcional;
    }

    public void setOpcional(String opcional) {
        this.opcional = opcional;
    }

    public ConfiguracionSolictud getConfiguracionSolictud() {
        return configuracionSolictud;
    }

    public void setConfiguracionSolictud(ConfiguracionSolictud configuracionSolictud) {
        this.configuracionSolictud = configuracionSolictud;
    }

    public JSONArray getCaracteristicas() {
        return caracteristicas;
    }

    public void setCaracteristicas(JSONArray caracteristicas) {
        this.caracteristicas = caracteristicas;
    }

    /**
     * Lists every field, including caracteristicas and each nested object's own toString. It reads
     * referencia directly, so a null prints as null here even though getReferencia would return an
     * empty string.
     */
    @Override
    public String toString() {
        return "SolicitudServicio{" +
                "isDestino=" + isDestino +
                ", distanciaDestino=" + distanciaDestino +
                ", costoDestino=" + costoDestino +
                ", tiempoDestino='" + tiempoDestino + '\'' +
                ", idCliente=" + idCliente +
                ", idHistorial=" + idHistorial +
                ", idFavorito=" + idFavorito +
                ", tipo=" + tipo +
                ", propina='" + propina + '\'' +
                ", pedido='" + pedido + '\'' +
                ", lugarCompra='" + lugarCompra + '\'' +
                ", latitud=" + latitud +
                ", longitud=" + longitud +
                ", latitudGps=" + latitudGps +
                ", longitudGps=" + longitudGps +
                ", callePrincipal='" + callePrincipal + '\'' +
                ", calleSecundaria='" + calleSecundaria + '\'' +
                ", barrio='" + barrio + '\'' +
                ", referencia='" + referencia + '\'' +
                ", latitudDestino=" + latitudDestino +
                ", longitudDestino=" + longitudDestino +
                ", callePrincipalDestino='" + callePrincipalDestino + '\'' +
                ", calleSecundariaDestino='" + calleSecundariaDestino + '\'' +
                ", barrioDestino='" + barrioDestino + '\'' +
                ", referenciaDestino='" + referenciaDestino + '\'' +
                ", tipoAlgoritmo=" + tipoAlgoritmo +
                ", dirSis='" + dirSis + '\'' +
                ", desSis='" + desSis + '\'' +
                ", dirSisB='" + dirSisB + '\'' +
                ", desSisB='" + desSisB + '\'' +
                ", ciudad='" + ciudad + '\'' +
                ", idCiudad=" + idCiudad +
                ", alias='" + alias + '\'' +
                ", nombreEmpresa='" + nombreEmpresa + '\'' +
                ", idCaracteristicaServicio=" + idCaracteristicaServicio +
                ", idCaracteristicaFormaPago=" + idCaracteristicaFormaPago +
                ", idEmpresa=" + idEmpresa +
                ", estado=" + estado +
                ", idVehiculo=" + idVehiculo +
                ", idSolicitud=" + idSolicitud +
                ", realizadoDesde=" + realizadoDesde +
                ", nombreUsuario='" + nombreUsuario + '\'' +
                ", username='" + username + '\'' +
                ", usernameAtendio='" + usernameAtendio + '\'' +
                ", razonCancelado=" + razonCancelado +
                ", calificaion=" + calificaion +
                ", comentario='" + comentario + '\'' +
                ", room=" + room +
                ", ack=" + ack +
                ", taxiAsignado=" + taxiAsignado +
                ", chat='" + chat + '\'' +
                ", idPago=" + idPago +
                ", tipoPago=" + tipoPago +
                ", idCredito=" + idCredito +
                ", celularCliente='" + celularCliente + '\'' +
                ", nombreServicio='" + nombreServicio + '\'' +
                ", precioPedido=" + precioPedido +
                ", saldo=" + saldo +
                ", nombreFormaPago='" + nombreFormaPago + '\'' +
                ", idVehiculoSeleccionado=" + idVehiculoSeleccionado +
                ", cardReference='" + cardReference + '\'' +
                ", con='" + con + '\'' +
                ", envioFinalizarPendiente=" + envioFinalizarPendiente +
                ", abordadoPor=" + abordadoPor +
                ", confPuntero=" + confPuntero +
                ", idSa=" + idSa +
                ", nombreDestinatarioEncomienda='" + nombreDestinatarioEncomienda + '\'' +
                ", celularDestinatarioEncomienda='" + celularDestinatarioEncomienda + '\'' +
                ", cantiadesProductos='" + cantiadesProductos + '\'' +
                ", notaVoucher='" + notaVoucher + '\'' +
                ", origenVoucher='" + origenVoucher + '\'' +
                ", destinoVoucher='" + destinoVoucher + '\'' +
                ", opcional='" + opcional + '\'' +
                ", isNota=" + isNota +
                ", serviciosAdicionales=" + serviciosAdicionales +
                ", configuracionSolictud=" + configuracionSolictud +
                ", caracteristicas=" + caracteristicas +
                '}';
    }

    //CREADOR Y CONSTRUCTOR PARA PARCELABLE
    public SolicitudServicio(Parcel in) {
        // Reads fields in exactly the order writeToParcel wrote them, with the same type for each.
        // A new field must be added at the same position on both sides, or every later value lands
        // in the wrong field. Field initializers run first and each read then overwrites them, so
        // defaults such as idPago -2 survive only as written values. A boolean arrives as one
        // byte, and any non-zero byte reads as true.
        isDestino = in.readByte() != 0;
        distanciaDestino = in.readDouble();
        costoDestino = in.readDouble();
        tiempoDestino = in.readString();
        idCliente = in.readInt();
        idHistorial = in.readInt();
        idFavorito = in.readInt();
        tipo = in.readInt();
        propina = in.readString();
        pedido = in.readString();
        lugarCompra = in.readString();
        latitud = in.readDouble();
        longitud = in.readDouble();
        latitudGps = in.readDouble();
        longitudGps = in.readDouble();
        callePrincipal = in.readString();
        calleSecundaria = in.readString();
        barrio = in.readString();
        referencia = in.readString();
        latitudDestino = in.readDouble();
        longitudDestino = in.readDouble();
        callePrincipalDestino = in.readString();
        calleSecundariaDestino = in.readString();
        barrioDestino = in.readString();
        referenciaDestino = in.readString();
        tipoAlgoritmo = in.readInt();
        dirSis = in.readString();
        desSis = in.readString();
        dirSisB = in.readString();
        desSisB = in.readString();
        ciudad = in.readString();
        idCiudad = in.readInt();
        alias = in.readString();
        nombreEmpresa = in.readString();
        idCaracteristicaServicio = in.readInt();
        idCaracteristicaFormaPago = in.readInt();
        idEmpresa = in.readInt();
        estado = in.readInt();
        idVehiculo = in.readInt();
        idSolicitud = in.readInt();
        realizadoDesde = in.readInt();
        nombreUsuario = in.readString();
        username = in.readString();
        usernameAtendio = in.readString();
        razonCancelado = in.readInt();
        calificaion = in.readInt();
        comentario = in.readString();
        room = in.readInt();
        ack = in.readByte() != 0;
        // readSerializable returns a Serializable, so the cast is needed; a null written by
        // writeToParcel comes back as null.
        taxiAsignado = (DatosTaxi) in.readSerializable();
        chat = in.readString();
        idPago = in.readInt();
        tipoPago = in.readInt();
        idCredito = in.readInt();
        celularCliente = in.readString();
        nombreServicio = in.readString();
        precioPedido = in.readDouble();
        saldo = in.readDouble();
        nombreFormaPago = in.readString();
        idVehiculoSeleccionado = in.readInt();
        cardReference = in.readString();
        con = in.readString();
        envioFinalizarPendiente = in.readByte() != 0;
        abordadoPor = in.readInt();
        confPuntero = in.readInt();
        idSa = in.readInt();
        nombreDestinatarioEncomienda = in.readString();
        celularDestinatarioEncomienda = in.readString();
        cantiadesProductos = in.readString();
        notaVoucher = in.readString();
        origenVoucher = in.readString();
        destinoVoucher = in.readString();
        isNota = in.readInt();
        opcional = in.readString();

        // Returns null when a null list was written, which leaves the field in the same unset
        // state as before the transfer.
        serviciosAdicionales = in.createTypedArrayList(ServicioCategoria.CREATOR);
        // Passing ConfiguracionSolictud's class loader lets the Parcel find and build that class;
        // a null written by writeParcelable comes back as null.
        configuracionSolictud = in.readParcelable(ConfiguracionSolictud.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild one instance through the Parcel constructor and
     * newArray to size a typed array before filling it.
     */
    public static final Creator<SolicitudServicio> CREATOR = new Creator<SolicitudServicio>() {
        @Override
        public SolicitudServicio createFromParcel(Parcel in) {
            return new SolicitudServicio(in);
        }

        @Override
        public SolicitudServicio[] newArray(int size) {
            return new SolicitudServicio[size];
        }
    };

    /**
     * Nothing written here is a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each field in the order the Parcel constructor reads it, so the two methods must
        // be edited together. Booleans go out as the byte 1 or 0.
        dest.writeByte((byte) (isDestino ? 1 : 0));
        dest.writeDouble(distanciaDestino);
        dest.writeDouble(costoDestino);
        dest.writeString(tiempoDestino);
        dest.writeInt(idCliente);
        dest.writeInt(idHistorial);
        dest.writeInt(idFavorito);
        dest.writeInt(tipo);
        dest.writeString(propina);
        dest.writeString(pedido);
        dest.writeString(lugarCompra);
        dest.writeDouble(latitud);
        dest.writeDouble(longitud);
        dest.writeDouble(latitudGps);
        dest.writeDouble(longitudGps);
        dest.writeString(callePrincipal);
        dest.writeString(calleSecundaria);
        dest.writeString(barrio);
        dest.writeString(referencia);
        dest.writeDouble(latitudDestino);
        dest.writeDouble(longitudDestino);
        dest.writeString(callePrincipalDestino);
        dest.writeString(calleSecundariaDestino);
        dest.writeString(barrioDestino);
        dest.writeString(referenciaDestino);
        dest.writeInt(tipoAlgoritmo);
        dest.writeString(dirSis);
        dest.writeString(desSis);
        dest.writeString(dirSisB);
        dest.writeString(desSisB);
        dest.writeString(ciudad);
        dest.writeInt(idCiudad);
        dest.writeString(alias);
        dest.writeString(nombreEmpresa);
        dest.writeInt(idCaracteristicaServicio);
        dest.writeInt(idCaracteristicaFormaPago);
        dest.writeInt(idEmpresa);
        dest.writeInt(estado);
        dest.writeInt(idVehiculo);
        dest.writeInt(idSolicitud);
        dest.writeInt(realizadoDesde);
        dest.writeString(nombreUsuario);
        dest.writeString(username);
        dest.writeString(usernameAtendio);
        dest.writeInt(razonCancelado);
        dest.writeInt(calificaion);
        dest.writeString(comentario);
        dest.writeInt(room);
        dest.writeByte((byte) (ack ? 1 : 0));
        // Sent through Java serialization rather than Parcelable, so what crosses is DatosTaxi's
        // serialized form, and a class change on one side can break reading on the other.
        dest.writeSerializable(taxiAsignado);
        dest.writeString(chat);
        dest.writeInt(idPago);
        dest.writeInt(tipoPago);
        dest.writeInt(idCredito);
        dest.writeString(celularCliente);
        dest.writeString(nombreServicio);
        dest.writeDouble(precioPedido);
        dest.writeDouble(saldo);
        dest.writeString(nombreFormaPago);
        dest.writeInt(idVehiculoSeleccionado);
        dest.writeString(cardReference);
        dest.writeString(con);
        dest.writeByte((byte) (envioFinalizarPendiente ? 1 : 0));
        dest.writeInt(abordadoPor);
        dest.writeInt(confPuntero);

        // idSa through opcional form the delivery and voucher block; isNota must stay before
        // opcional here to match the order of the reads.
        dest.writeInt(idSa);
        dest.writeString(nombreDestinatarioEncomienda);
        dest.writeString(celularDestinatarioEncomienda);
        dest.writeString(cantiadesProductos);
        dest.writeString(notaVoucher);
        dest.writeString(origenVoucher);
        dest.writeString(destinoVoucher);
        dest.writeInt(isNota);
        dest.writeString(opcional);
        // writeTypedList writes a count and then each ServicioCategoria through its own
        // writeToParcel; a null list is written as -1, which the read side turns back into null.
        dest.writeTypedList(serviciosAdicionales);
        // Passes flags on so the nested object is written with the same flags. This is the last
        // write, so anything added after it must also be read last in the Parcel constructor.
        dest.writeParcelable(configuracionSolictud, flags);


    }
}
