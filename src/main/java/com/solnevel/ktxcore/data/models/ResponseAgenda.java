/*
 * Adds to ResponseApiCorto a list lA of Agenda, which is stored and returned as the same
 * reference.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ResponseAgenda extends ResponseApiCorto {

    public List<Agenda> lA;

    public List<Agenda> getlA() {
        return lA;
    }

    public void setlA(List<Agenda> lA) {
        this.lA = lA;
    }
}
