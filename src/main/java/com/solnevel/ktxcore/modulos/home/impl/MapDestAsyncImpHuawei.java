/*
 * Huawei Map Kit ready-callback for a screen that picks a point, with the same flow as the Google
 * version. It gives the map to the BaseMapActivity, may apply the raw JSON style and centres the
 * camera on a last position or the country coordinates. A destination with two non-zero
 * coordinates then takes over the centre. Camera-idle events go to activity.onCameraIdle.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.content.res.Resources;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.modulos.base.BaseMapActivity;
import com.solnevel.ktxcore.util.UtilMap;

import org.osmdroid.util.GeoPoint;

public class MapDestAsyncImpHuawei implements OnMapReadyCallback {

    public BaseMapActivity activity;
    public Position positionDestino;
    /**
     * Set only by the four-argument constructor; when null, the camera starts at the country
     * coordinates.
     */
    public Position lastPosition;
    /**
     * Zoom 15 is used unless the four-argument constructor overrides it.
     */
    public float zoom = 15.0f;
    /**
     * True by default; only the three-argument constructor can skip the style.
     */
    public boolean setStyle = true;

    public MapDestAsyncImpHuawei(BaseMapActivity activity, Position positionDestino) {
        this.activity = activity;
        this.positionDestino = positionDestino;
    }

    public MapDestAsyncImpHuawei(BaseMapActivity activity, Position positionDestino, boolean setStyle) {
        this.activity = activity;
        this.positionDestino = positionDestino;
        this.setStyle = setStyle;
    }

    public MapDestAsyncImpHuawei(BaseMapActivity activity, Position positionDestino, Position lastPosition, float zoom) {
        this.activity = activity;
        this.positionDestino = positionDestino;
        this.lastPosition = lastPosition;
        this.zoom = zoom;
    }

    @Override
    public void onMapReady(HuaweiMap map) {

        // The activity receives the map before any styling or camera change.
        activity.setHuaweiMap(map);

        if (setStyle) {
            try {
                // Customise the styling of the base map using a JSON object defined
                // in a raw resource file.
                map.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                                activity, R.raw.style_json));

            } catch (Resources.NotFoundException e) {

            }
        }

        map.setMapType(HuaweiMap.MAP_TYPE_NORMAL);

        UtilMap utilContactosContactoBarra = new UtilMap();
        GeoPoint geoPoint;
        if (lastPosition != null) {
            // Either coordinate equal to 0 makes the saved position count as missing.
            if (lastPosition.getLt() == 0 || lastPosition.getLg() == 0) {
                geoPoint = utilContactosContactoBarra.obtenerCoordenadasPais(activity.getApplicationContext());
            } else {
                geoPoint = new GeoPoint(lastPosition.getLt(), lastPosition.getLg());
            }

        } else {
            geoPoint = utilContactosContactoBarra.obtenerCoordenadasPais(activity.getApplicationContext());
        }

        LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());

        // Zoom comes first; the following centre moves keep it.
        map.moveCamera(CameraUpdateFactory.zoomTo(zoom));

        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));

        // A destination replaces the starting centre only when neither coordinate is 0.
        if (positionDestino != null) {
            if (positionDestino.getLt() != 0 && positionDestino.getLg() != 0) {

                LatLng center = new LatLng(positionDestino.getLt(), positionDestino.getLg());

                map.moveCamera(CameraUpdateFactory.newLatLng(center));
            }
        }

        // The activity decides what happens each time the camera stops.
        map.setOnCameraIdleListener(() -> activity.onCameraIdle());

    }
}
