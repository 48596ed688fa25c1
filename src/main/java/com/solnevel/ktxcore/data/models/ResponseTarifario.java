/*
 * Adds an Origen list to ResponseRequest, returned as stored and possibly null.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ResponseTarifario extends ResponseRequest {
    public List<Origen> lO;

    public List<Origen> getlO() {
        return lO;
    }

    public void setlO(List<Origen> lO) {
        this.lO = lO;
    }
}
