/*
 * Osmdroid marker that carries a favourite id and reports clicks as that id. setListenerClick
 * stores the callback and installs a marker click listener that passes idFavorito to it and
 * consumes the click.
 */
package com.solnevel.ktxcore.util;

import android.content.Context;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class CustomMarker extends Marker {

    public int idFavorito;
    public onMarkerClick listenerClick;

    public CustomMarker(MapView mapView) {
        super(mapView);
    }

    public CustomMarker(MapView mapView, Context resourceProxy) {
        super(mapView, resourceProxy);
    }

    public int getIdFavorito() {
        return idFavorito;
    }

    public void setIdFavorito(int idFavorito) {
        this.idFavorito = idFavorito;
    }

    public onMarkerClick getListenerClick() {
        return listenerClick;
    }

    public void setListenerClick(onMarkerClick listener) {
        this.listenerClick = listener;
        setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker, MapView mapView) {
                // idFavorito is read at click time, so a change made after setting the listener
                // still applies.
                listenerClick.onMarkerClick(idFavorito);
                // Returning true consumes the click, so the marker's default click handling does
                // not run.
                return true;
            }
        });
    }

    public interface onMarkerClick {
        void onMarkerClick(int id);
    }
}
