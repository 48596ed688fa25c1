/*
 * Adds a LugaresCercanos list to ResponseApi, returned by the getter exactly as stored, possibly
 * null.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ResponseLugaresCercanos extends ResponseApi {

    public List<LugaresCercanos> lC;

    public List<LugaresCercanos> getlC() {
        return lC;
    }

    public void setlC(List<LugaresCercanos> lC) {
        this.lC = lC;
    }
}
