/*
 * Callbacks across a taxi request's lifecycle: vehicle assignment, notification, cancellation by
 * driver or central, time offers and their acceptance, boarding, and completion either by the
 * server or normally. The emit and acknowledgement steps of the same action, such as time
 * acceptance and boarding, have separate hooks.
 */
package com.solnevel.ktxcore.sdk.interfaces;

import com.solnevel.ktxcore.data.models.Taxi;

public interface TaxiListener {
    void onAsignacionTaxi(Taxi taxi, int solitudId);

    void onSolicitudNotificada();

    void onCanceladaPorConductor(String sms, String cliente, int estadoCancelacion, Taxi taxi);

    void onCanceladaPorCentral();

    void onCompraPendiente();

    void onAtendiendoSolicitud(String msg);

    void onAsignacionTiempo(int tiempo, String cliente, int solicitud);

    void onEstadoAbordo(boolean abordo);

    void onFinalizadoPorServidor();

    void onSolicitudFinalizadaCorrectamente(int estadoFinal);

    void onEmitTiempoAceptado();

    void onEmitTaxiAbordado();

    void onTiempoAceptado();

    void onTiempoNoAceptado(String cliente);

    void onAckTiempoAceptado();

    void onAckTaxiAbordado();

    void AbordadoPorTaxista();
}
