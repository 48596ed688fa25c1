/*
 * Callbacks for the start, loss and change of the server connection.
 */
package com.solnevel.ktxcore.sdk.interfaces;

public interface ConexionServidorListener {
    void conexionInicida();

    void conexionPerdida();

    void cambioConexion(boolean conectado);
}
