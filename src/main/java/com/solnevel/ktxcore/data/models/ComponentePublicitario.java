/*
 * Serializable holder of an int en and a list of Componente; setlC stores the given list itself,
 * so later changes to that list show through getlC.
 */
package com.solnevel.ktxcore.data.models;

import java.io.Serializable;
import java.util.List;

public class ComponentePublicitario implements Serializable {

    public int en;
    public List<Componente> lC;

    public int getEn() { return this.en; }
    public List<Componente> getlC() { return this.lC; }
    public void setEn(int en) { this.en = en; }
    public void setlC(List<Componente> lC) { this.lC = lC; }
}
