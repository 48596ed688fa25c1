/*
 * Adds to BaseRequest a list lP of Paquete; toString prints only lP, using the list's own
 * toString, and shows "null" when lP is unset.
 */
package com.solnevel.ktxcore.data.models;

import com.solnevel.ktxcore.data.peticiones.BaseRequest;

import java.util.List;

public class OnResponsePaquete extends BaseRequest {

    public List<Paquete> lP;

    public List<Paquete> getlP() {
        return lP;
    }

    public void setlP(List<Paquete> lP) {
        this.lP = lP;
    }

    @Override
    public String toString() {
        return "OnResponsePaquete{" +
                "lP=" + lP +
                '}';
    }
}
