/*
 * Plain holder of a latitude and a longitude as doubles, each 0.0 until set, with public fields
 * and matching accessors.
 */
package com.solnevel.ktxcore.data.models;

/**
 * Latitude and longitude of a place (ResponseCoordenadasLugar.l).
 */
public class CoordenadasLocalizacion {

    public double lat;
    public double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
