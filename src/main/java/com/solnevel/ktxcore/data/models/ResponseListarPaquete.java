/*
 * Extends BaseRequest from the peticiones package with a Paquete list. toString prints only that
 * list, for example ResponseListarPaquete{lP=null} when unset.
 */
package com.solnevel.ktxcore.data.models;

import com.solnevel.ktxcore.data.peticiones.BaseRequest;

import java.util.List;

public class ResponseListarPaquete extends BaseRequest {
    public List<Paquete> lP;

    public List<Paquete> getlP() {
        return lP;
    }

    public void setlP(List<Paquete> lP) {
        this.lP = lP;
    }

    @Override
    public String toString() {
        return "ResponseListarPaquete{" +
                "lP=" + lP +
                '}';
    }
}
