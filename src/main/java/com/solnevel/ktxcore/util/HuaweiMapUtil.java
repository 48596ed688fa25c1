package com.solnevel.ktxcore.util;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.solnevel.ktxcore.R;

import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Huawei twin of GoogleMapUtil: the shared map setup and the polyline decoder, with Huawei types.
 */
public class HuaweiMapUtil {

    public HuaweiMapUtil() {
    }

    /**
     * Same style, gestures and start camera (the country's position at zoom 16) as
     * GoogleMapUtil.configureMap; the map's own info window shows title and snippet.
     */
    public void configureMap(HuaweiMap huaweiMap, final Context context) {
        try {
            huaweiMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json));
        } catch (Resources.NotFoundException mE) {
            // The default style stays when the style resource is missing.
        }
        huaweiMap.getUiSettings().setRotateGesturesEnabled(false);
        huaweiMap.getUiSettings().setTiltGesturesEnabled(false);
        huaweiMap.getUiSettings().setMyLocationButtonEnabled(false);
        huaweiMap.setMapType(HuaweiMap.MAP_TYPE_NORMAL);
        GeoPoint mGeoPoint = new UtilMap().obtenerCoordenadasPais(context);
        LatLng mLatLng = new LatLng(mGeoPoint.getLatitude(), mGeoPoint.getLongitude());
        huaweiMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(mLatLng)
                .zoom(16)
                .build()));
    }

    /**
     * Decodes an encoded polyline, as GoogleMapUtil.decodePolyLine does: zigzag-encoded deltas in
     * 5-bit chunks, running sums divided by 1e5.
     */
    public List<LatLng> decodePolyline(final String poly) {
        int len = poly.length();
        int index = 0;
        List<LatLng> decoded = new ArrayList<LatLng>();
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                b = poly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = poly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;
            decoded.add(new LatLng((double) lat / 1E5d, (double) lng / 1E5d));
        }
        return decoded;
    }
}
