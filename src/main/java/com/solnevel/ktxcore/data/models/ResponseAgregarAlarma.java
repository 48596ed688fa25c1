/*
 * Adds one int, idClienteAlarma, to ResponseApiCorto. It has the same name as Recordatorio's
 * unique column and reads 0 until set.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseAgregarAlarma extends ResponseApiCorto {

    public int idClienteAlarma;

    public int getIdClienteAlarma() {
        return this.idClienteAlarma;
    }

    public void setIdClienteAlarma(int idClienteAlarma) {
        this.idClienteAlarma = idClienteAlarma;
    }

}
