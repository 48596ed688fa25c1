/*
 * Holds a position and an application id, reachable both through the public fields and through the
 * getters and setters.
 */
package com.solnevel.ktxcore.sdk;

import com.solnevel.ktxcore.data.models.Position;

public class KtaxiConfiguraction {
    public Position position;
    public int idAplicativo;

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public int getIdAplicativo() {
        return idAplicativo;
    }

    public void setIdAplicativo(int idAplicativo) {
        this.idAplicativo = idAplicativo;
    }
}
