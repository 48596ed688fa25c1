/*
 * Combined callback for a ride or order request client: it extends the purchase, taxi, connection
 * and service listener interfaces and adds hooks for request state, vehicle tracking, chat,
 * payment messages and dialogs. One implementation therefore receives every notification these
 * interfaces define. Events.obtenerUrlTemporalKtaxi drives onUrlTemporal, calling it only when the
 * server's acknowledgement carries estado 1.
 */
package com.solnevel.ktxcore.sdk.interfaces;

import com.solnevel.ktxcore.data.models.ConductorPuja;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.models.Taxi;

import java.util.ArrayList;

public interface CallbackSolicitud extends CompraListener, TaxiListener, ConexionServidorListener, ServicioListener {
    void onEstadoSolicitud(int estado, SolicitudServicio servicio);

    /**
     * msg is null when the server's acknowledgement has no "m" field.
     */
    void onUrlTemporal(String url, String msg);

    void vehiculosCercanos(ArrayList<Position> posiciones);

    void onSolicitudRetomadaDelServidor();

    void onRetomarDatosSolicitud(SolicitudServicio solicitudServicio);

    void solicitudFinalizado();

    void onAviso(String msg);

    void alerta(String sms);

    void activarChat(boolean activar);

    void limpiarVehiculos();

    void onRastreoTaxi(Taxi taxi);

    void onCambioUnidad();

    void onIdObtenido();

    void mostrarCaracteristicas();

    void avisoNuevoMensaje(int total);

    boolean isActividadActiva();

    void onConductorPuja(ConductorPuja conductorPuja);

    void onRastreoUnidad(Position posicion, String fechaActualizacion, String horaActualizacion);

    void mostrarCobroSolicitud(String mensaje);

    void mostrarMensajeTransaccionPago(String mensaje);

    void solicitudCanceladaOk();

    void ocultarProgresDialog();
}
