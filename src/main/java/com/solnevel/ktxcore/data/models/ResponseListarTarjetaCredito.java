package com.solnevel.ktxcore.data.models;

import java.util.List;

/**
 * Stored credit card list, null when absent. Unlike ResponseListarTarjetas, its cards are
 * TarjetaCredito.
 */
public class ResponseListarTarjetaCredito extends Respuesta {

    public List<TarjetaCredito> lT;

    public List<TarjetaCredito> getlT() {
        return lT;
    }
}
