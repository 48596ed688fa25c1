/*
 * Receives socket lifecycle events and incoming payloads from ConexionServer's handlers;
 * enMensajeChat gets parsed JSON, and enDatosSolicitud gets the raw arguments.
 */
package com.solnevel.ktxcore.sdk.interfaces;

import org.json.JSONObject;

public interface ConeccionListener {
    void enConexion();

    void enDesconexion();

    void enErrorAlConectar();

    void enMensajeChat(JSONObject data);

    void enDatosSolicitud(Object... data);
}
