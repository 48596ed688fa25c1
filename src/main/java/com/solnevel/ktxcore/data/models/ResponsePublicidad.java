/*
 * Standalone holder of an int and a list of ItemPublicidad entries, each with two Strings and two
 * doubles.
 */
package com.solnevel.ktxcore.data.models;

import java.util.List;

public class ResponsePublicidad {
    public int en;
    public List<ItemPublicidad> pl;

    public int getEn() {
        return en;
    }

    public List<ItemPublicidad> getPl() {
        return pl;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public void setPl(List<ItemPublicidad> pl) {
        this.pl = pl;
    }

    /**
     * Non-static inner class, so each item is created through an enclosing ResponsePublicidad
     * (outer.new ItemPublicidad()) and holds a reference to it.
     */
    public class ItemPublicidad{

        public String d;
        public String ic;
        /**
         * Both default to 0.0 when unset, which cannot be told apart from a real 0.0.
         */
        public double lg, lt;

        public String getD() {
            return d;
        }

        public String getIc() {
            return ic;
        }

        public double getLg() {
            return lg;
        }

        public double getLt() {
            return lt;
        }

        public void setD(String d) {
            this.d = d;
        }

        public void setIc(String ic) {
            this.ic = ic;
        }

        public void setLg(double lg) {
            this.lg = lg;
        }

        public void setLt(double lt) {
            this.lt = lt;
        }
    }
}
