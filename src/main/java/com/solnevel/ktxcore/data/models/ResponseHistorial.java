/*
 * Standalone holder of one int value, registros, which defaults to 0.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseHistorial {

    public int registros;

    public int getRegistros() {
        return registros;
    }

    public void setRegistros(int registros) {
        this.registros = registros;
    }
}
