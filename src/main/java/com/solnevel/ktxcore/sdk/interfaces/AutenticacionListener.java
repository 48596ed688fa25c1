/*
 * Callback receiving the raw acknowledgement arguments that ConexionServer.autenticar gets back
 * from the server.
 */
package com.solnevel.ktxcore.sdk.interfaces;

public interface AutenticacionListener {
    void autenticacionCorrecta(Object... data);
}
