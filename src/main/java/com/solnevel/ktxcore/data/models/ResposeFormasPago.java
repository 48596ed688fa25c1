/*
 * Serializable holder for an int and a list of FormaPago items, with plain accessors and a
 * toString that prints both.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;
import java.util.List;

public class ResposeFormasPago implements Serializable {
    public int en;
    public List<FormaPago> fp;

    public int getEn() {
        return en;
    }

    public List<FormaPago> getFp() {
        return fp;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setFp(List<FormaPago> fp) {
        this.fp = fp;
    }

    @Override
    public String toString() {
        // An unset list prints as "null" here rather than failing, since string concatenation
        // turns a null reference into that text.
        return "ResposeFormasPago{" +
                "en=" + en +
                ", fp=" + fp +
                '}';
    }
}
