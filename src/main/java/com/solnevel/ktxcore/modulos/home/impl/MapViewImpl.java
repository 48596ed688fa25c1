/*
 * osmdroid map listener that shows or hides favourite markers as the zoom changes; scroll events
 * are ignored. Nothing happens while a destination is active.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilMainActivity;
import com.solnevel.ktxcore.util.CustomMarker;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

public class MapViewImpl implements MapListener {

    public MainActivity activity;

    public MapViewImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScroll(ScrollEvent event) {
        return false;
    }

    @Override
    public boolean onZoom(ZoomEvent event) {

        if (activity.isDestinoActivo()) {
            return false;
        }

        // Below zoom 15, each custom marker is removed from the map overlays and the list is
        // dropped. At 15 or more, favourites reload only when no list exists and the screen was
        // not opened from history or a favourite.
        if (event.getZoomLevel() < 15.0) {
            if (activity.getListCustomMarker() != null) {
                for (CustomMarker customMarker : activity.getListCustomMarker()) {
                    activity.getMapView().getOverlays().remove(customMarker);
                    activity.getMapView().invalidate();
                }
                // The list is cleared and set to null, so the null check on the next zoom-in
                // triggers a fresh load.
                activity.getListCustomMarker().clear();
                activity.setListCustomMarker(null);
            }
        } else {
            if (activity.getListCustomMarker() == null && !activity.isShowFromHistorialOFavorito()) {
                new UtilMainActivity().cargarFavoritosMapa(activity);
            }
        }
        return false;
    }
}
