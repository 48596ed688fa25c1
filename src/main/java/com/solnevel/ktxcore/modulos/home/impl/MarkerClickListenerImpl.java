/*
 * osmdroid marker click listener that takes no action on a click.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import com.solnevel.ktxcore.modulos.home.MainActivity;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class MarkerClickListenerImpl implements Marker.OnMarkerClickListener {

    public MainActivity activity;

    public MarkerClickListenerImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker, MapView mapView) {
        // Every click returns false without touching the map or activity.
        return false;
    }

}
