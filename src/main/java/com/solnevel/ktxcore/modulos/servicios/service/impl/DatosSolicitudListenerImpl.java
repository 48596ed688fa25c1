/*
 * Takes the first argument of a socket event, casts it to a JSONObject and passes it to
 * procesarMensajeRecivido on the BaseSolicitudService given at construction.
 */
package com.solnevel.ktxcore.modulos.servicios.service.impl;

import com.solnevel.ktxcore.modulos.servicios.service.BaseSolicitudService;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

public class DatosSolicitudListenerImpl implements Emitter.Listener{
    public BaseSolicitudService service;

    public DatosSolicitudListenerImpl(BaseSolicitudService baseSolicitudService) {
        this.service = baseSolicitudService;
    }

    @Override
    public void call(final Object... args) {
        args[0].toString();
        // Only a failed cast is caught and printed; anything the service throws reaches the
        // emitter.
        try {
            JSONObject datos = (JSONObject) args[0];
            service.procesarMensajeRecivido(datos);

        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
