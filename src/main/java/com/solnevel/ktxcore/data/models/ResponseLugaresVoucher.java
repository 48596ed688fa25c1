/*
 * Short reply with a LugarVoucher list.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ResponseLugaresVoucher extends ResponseApiCorto {

    public List<LugarVoucher> lE;

    public List<LugarVoucher> getlE() {
        return lE;
    }

    public void setlE(List<LugarVoucher> lE) {
        this.lE = lE;
    }

    @Override
    public String toString() {
        // Appends the ResponseApiCorto text. For an empty object this gives
        // ResponseLugaresVoucher{lE=null} ResponseApiCorto{en=0, error=0, m='null'}.
        return "ResponseLugaresVoucher{" +
                "lE=" + lE +
                "} " + super.toString();
    }
}
