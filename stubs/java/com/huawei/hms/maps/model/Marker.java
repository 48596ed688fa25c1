/*
 * Stand-in for Huawei HMS Maps' Marker (not served by any registry we reach): a marker that the
 * map stand-in (HuaweiMap) keeps; changes redraw the map, remove() takes it off the map.
 */
package com.huawei.hms.maps.model;

import java.util.function.Consumer;

public final class Marker {
    private final String id;
    private final Runnable changed;
    private final Consumer<Marker> removed;
    private LatLng position;
    private BitmapDescriptor icon;
    private String snippet;
    private float anchorU;
    private float anchorV;
    private float zIndex;
    private boolean infoWindowShown;
    private Object tag;

    /** Made by HuaweiMap.addMarker, which passes how to redraw and how to take the marker off. */
    public Marker(String id, MarkerOptions options, Runnable changed, Consumer<Marker> removed) {
        if (options.getPosition() == null) throw new IllegalArgumentException("Marker position must not be null");
        this.id = id;
        this.changed = changed;
        this.removed = removed;
        position = options.getPosition();
        icon = options.getIcon();
        // The options' title is not carried over, unlike the SDK's Marker, which keeps it and
        // returns it from getTitle.
        snippet = options.getSnippet();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        zIndex = options.getZIndex();
    }

    public void remove() {
        removed.accept(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null");
        this.position = position;
        changed.run();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed.run();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        changed.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        changed.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public float getZIndex() {
        return zIndex;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && ((Marker) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
