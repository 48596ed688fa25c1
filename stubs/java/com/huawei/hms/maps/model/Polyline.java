/*
 * Stand-in for Huawei HMS Maps' Polyline (not served by any registry we reach): a line that the
 * map stand-in (HuaweiMap) keeps and draws; remove() takes it off the map.
 */
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Polyline {
    private final String id;
    private final Runnable changed;
    private final Consumer<Polyline> removed;
    private List<LatLng> points;
    private float width;
    private int color;

    /** Made by HuaweiMap.addPolyline, which passes how to redraw and how to take the line off. */
    public Polyline(String id, PolylineOptions options, Runnable changed, Consumer<Polyline> removed) {
        this.id = id;
        this.changed = changed;
        this.removed = removed;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
    }

    public void remove() {
        removed.accept(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Polyline && ((Polyline) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
