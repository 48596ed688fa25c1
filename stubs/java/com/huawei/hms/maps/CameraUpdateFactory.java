/* Stand-in for Huawei HMS Maps' CameraUpdateFactory (not served by any registry we reach). */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(latLng, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate((c, w, h, d) -> cameraPosition);
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing));
    }

    /** Fits the bounds into the map's own size, less the padding on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        // This uses the map's size when the update is applied, so it works even before the map is
        // laid out: a width at or below twice the padding counts as 1 pixel and gives a very low
        // zoom. The SDK does not accept this update before the map's layout.
        return new CameraUpdate((c, w, h, d) -> fit(bounds, w, h, padding, d));
    }

    /** Fits the bounds into a box of the given size, less the padding on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate((c, w, h, d) -> fit(bounds, width, height, padding, d));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = HuaweiMap.worldX(bounds.southwest.longitude);
        double east = HuaweiMap.worldX(bounds.northeast.longitude);
        if (east < west) east += 1.0;
        double north = HuaweiMap.worldY(bounds.northeast.latitude);
        double south = HuaweiMap.worldY(bounds.southwest.latitude);
        double spanX = Math.max(east - west, 1e-9);
        double spanY = Math.max(south - north, 1e-9);
        double tile = HuaweiMap.TILE_DP * density;
        double zoomX = Math.log(Math.max(width - 2 * padding, 1) / (spanX * tile)) / Math.log(2);
        double zoomY = Math.log(Math.max(height - 2 * padding, 1) / (spanY * tile)) / Math.log(2);
        LatLng center = HuaweiMap.fromWorld((west + east) / 2.0, (north + south) / 2.0);
        return new CameraPosition(center, (float) Math.min(zoomX, zoomY), 0f, 0f);
    }
}
