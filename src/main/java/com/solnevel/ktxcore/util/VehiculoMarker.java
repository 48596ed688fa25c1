/*
 * Pairs an idVehiculo with one marker object for each of three map libraries: Google Maps, Huawei
 * Map Kit and osmdroid. The fields are public and also reachable through plain getters and
 * setters. Each marker stays null until its setter or field is assigned.
 */
package com.solnevel.ktxcore.util;

import com.google.android.gms.maps.model.Marker;

public class VehiculoMarker {

    public int idVehiculo;
    public Marker markerGoogle;
    public com.huawei.hms.maps.model.Marker markerHuawei;
    public org.osmdroid.views.overlay.Marker markerOsm;

    public int getIdVehiculo() {
        return idVehiculo;
    }

    public Marker getMarkerGoogle() {
        return markerGoogle;
    }

    public com.huawei.hms.maps.model.Marker getMarkerHuawei() {
        return markerHuawei;
    }

    public org.osmdroid.views.overlay.Marker getMarkerOsm() {
        return markerOsm;
    }

    public void setIdVehiculo(int idVehiculo) {
        this.idVehiculo = idVehiculo;
    }

    public void setMarkerGoogle(Marker markerGoogle) {
        this.markerGoogle = markerGoogle;
    }

    public void setMarkerHuawei(com.huawei.hms.maps.model.Marker markerHuawei) {
        this.markerHuawei = markerHuawei;
    }

    public void setMarkerOsm(org.osmdroid.views.overlay.Marker markerOsm) {
        this.markerOsm = markerOsm;
    }
}
