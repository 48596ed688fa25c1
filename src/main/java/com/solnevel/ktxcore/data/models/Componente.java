/*
 * Serializable holder of two strings, d and nb, and an int t; ComponentePublicitario keeps a list
 * of these, and each accessor only reads or assigns.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;

public class Componente implements Serializable {

    public String d;
    public String nb;
    public int t;

    public String getD() { return this.d; }
    public String getNb() { return this.nb; }
    public int getT() { return this.t; }
    public void setD(String d) { this.d = d; }
    public void setNb(String nb) { this.nb = nb; }
    public void setT(int t) { this.t = t; }
}
