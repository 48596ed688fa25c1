/*
 * Adds one CoordenadasLocalizacion field to ResponseApi.
 */
package com.solnevel.ktxcore.data.models;

public class ResponseCoordenadasLugar extends ResponseApi {

    public CoordenadasLocalizacion l;

    public CoordenadasLocalizacion getL() {
        return l;
    }

    public void setL(CoordenadasLocalizacion l) {
        this.l = l;
    }

    @Override
    public String toString() {
        // ResponseApi has no toString, so the appended part is Object's form: the class name, @
        // and a hex hash code.
        return "ResponseCoordenadasLugar{" +
                "l=" + l +
                "} " + super.toString();
    }
}
