/*
 * Adds to ResponseApiCorto a list lA of Recordatorio, which is stored as given and is null until
 * set.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ResponseAlarma extends ResponseApiCorto {

    public List<Recordatorio> lA;

    public List<Recordatorio> getlA() {
        return lA;
    }

    public void setlA(List<Recordatorio> lA) {
        this.lA = lA;
    }
}
