/*
 * Adds an int idCodigo to the int and string inherited from Respuesta; idCodigo stays 0 until set.
 */
package com.solnevel.ktxcore.data.models;

public class RespuestaConsultarCodigoReferido extends Respuesta {

    public int idCodigo;

    public int getIdCodigo() {
        return idCodigo;
    }

    public void setIdCodigo(int idCodigo) {
        this.idCodigo = idCodigo;
    }
}
