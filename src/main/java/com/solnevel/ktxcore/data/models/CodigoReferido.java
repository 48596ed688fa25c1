/*
 * Plain holder of a codigo string and an id_referido_codigo int; the fields are public, so the
 * accessors are not the only way to reach them.
 */
package com.solnevel.ktxcore.data.models;

public class CodigoReferido {
    public String codigo;
    public int id_referido_codigo;

    public String getCodigo() {
        return codigo;
    }

    public int getId_referido_codigo() {
        return id_referido_codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setId_referido_codigo(int id_referido_codigo) {
        this.id_referido_codigo = id_referido_codigo;
    }
}
