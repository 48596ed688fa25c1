/*
 * Short reply carrying a DepartamentoVoucher list whose getter never returns null.
 */
package com.solnevel.ktxcore.data.models;

import java.util.ArrayList;
import java.util.List;

public class ResponseComponenteVoucher extends ResponseApiCorto {
    public List<DepartamentoVoucher> lD;


    public List<DepartamentoVoucher> getlD() {
        List<DepartamentoVoucher> lD = this.lD;
        // When lD is null, a new empty ArrayList is returned on each call and is not stored, so
        // items added to it are lost.
        return lD == null ? new ArrayList<>() : lD;
    }

    public void setlD(List<DepartamentoVoucher> lD) {
        this.lD = lD;
    }

    @Override
    public String toString() {
        return "ResponseComponenteVoucher{" +
                "lD=" + lD +
                '}';
    }
}
