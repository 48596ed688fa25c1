/*
 * Socket.IO event names: EMIT_ constants are sent by the client, and LISTENER_ constants are the
 * events ConexionServer.activarEscuchas subscribes to.
 */
package com.solnevel.ktxcore.sdk.socket;

public class Emits {
    public static final String EMIT_AGREGAR_USUARIO = "agregar_usuario_android2";
    /**
     * Chat events from the server, parsed as JSON and passed to ConeccionListener.enMensajeChat.
     */
    public static final String LISTENER_MENSAJES = "cliente_escucha_mensaje";
    /**
     * Request events, forwarded raw to ConeccionListener.enDatosSolicitud.
     */
    public static final String LISTENER_SOLICITUD = "en_respuesta_solicitud";
    public static final String EMIT_CANCELAR_SOLICITUD_TAXI = "cancelar_carrera";
    public static final String EMIT_SOLICITAR = "solicitar_carrera";
    public static final String EMIT_NOTIFICAR_SOLICITUD = "notificar_solicitud";
    public static final String EMIT_CANCELAR_SOLICITUD_COMPRA_ENCOMIENDA = "cancelar_pedido";
    public static final String EMIT_CONSULTAR_COMPRA = "consultar_pedido";
    public static final String EMIT_ABORDAR_VEHICULO = "abordar_vehiculo";
    /**
     * Same value as EMIT_CONFIRMAR_TIEMPO, so both constants send the identical event.
     */
    public static final String EMIT_CONFITMAR_TIEMPO = "confirmar_tiempo";
    public static final String EMIT_CONFIRMAR_TIEMPO = "confirmar_tiempo";
    public static final String EMIT_NOTIFICAR_LECTURA_CHAT = "notificar_lectura_chat";
    public static final String EMIT_FINALIZAR_COMPRE_ENCOMIENDA = "finalizar_pedido";
    public static final String EMIT_SOLICITAR_COMPRA_ENCOMIENDA = "solicitar_pedido";
    public static final String EMIT_FINALIZAR_CARRERA = "finalizar_carrera";
}
