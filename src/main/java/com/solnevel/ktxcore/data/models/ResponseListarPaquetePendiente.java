/*
 * Extends BaseRequest with a PaquetePendiente list behind getLP and setLP, which are capitalized
 * unlike the getlP used in sibling classes.
 */
package com.solnevel.ktxcore.data.models;

import com.solnevel.ktxcore.data.peticiones.BaseRequest;

import java.util.List;

public class ResponseListarPaquetePendiente extends BaseRequest {
    public List<PaquetePendiente> lP;

    public List<PaquetePendiente> getLP() {
        return lP;
    }

    public void setLP(List<PaquetePendiente> lP) {
        this.lP = lP;
    }

    @Override
    public String toString() {
        // The label printed is Client, so the output reads Client{lP=[...]}.
        return "Client{" +
                "lP=" + lP +
                '}';
    }
}
