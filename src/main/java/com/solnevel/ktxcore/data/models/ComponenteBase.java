/*
 * Serializable holder of eight public fields: two ints, two doubles and four strings. Each field
 * has a one-line getter and setter that only reads or assigns it. Because the class is
 * Serializable, it can be written out whole with Java serialization, and any field added later
 * must itself be serializable for that to keep working.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

public class ComponenteBase implements Serializable {

    public int en;
    public int idC;
    public String img;
    public double lg;
    public double lt;
    public String t;
    public String dC;
    public String dL;

    public int getEn() { return this.en; }
    public int getIdC() { return this.idC; }
    public String getImg() { return this.img; }
    public double getLg() { return this.lg; }
    public double getLt() { return this.lt; }
    public String getT() { return this.t; }
    public String getdC() { return this.dC; }
    public String getdL() { return this.dL; }
    public void setEn(int en) { this.en = en; }
    public void setIdC(int idC) { this.idC = idC; }
    public void setImg(String img) { this.img = img; }
    public void setLg(double lg) { this.lg = lg; }
    public void setLt(double lt) { this.lt = lt; }
    public void setT(String t) { this.t = t; }
    public void setdC(String dC) { this.dC = dC; }
    public void setdL(String dL) { this.dL = dL; }
}
