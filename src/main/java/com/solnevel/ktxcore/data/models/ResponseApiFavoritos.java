/*
 * Adds one int, idFavorito, to the ResponseApi fields; it stays 0 until set.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseApiFavoritos extends ResponseApi {

    public int idFavorito;

    public int getIdFavorito() {
        return idFavorito;
    }

    public void setIdFavorito(int idFavorito) {
        this.idFavorito = idFavorito;
    }
}
