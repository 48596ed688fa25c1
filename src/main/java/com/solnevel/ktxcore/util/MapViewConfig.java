package com.solnevel.ktxcore.util;

import android.content.Context;
import android.graphics.Color;

import com.solnevel.ktxcore.data.peticiones.MapboxRequest;
import com.solnevel.ktxcore.sdk.util.TokenMapManager;

import org.osmdroid.tileprovider.tilesource.MapBoxTileSource;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the osmdroid map view (gestures, zoom limits, tile source) and draws the route between
 * origin and destination on it. One instance keeps the route it drew, so drawing again or hiding
 * removes the previous one.
 */
public class MapViewConfig {

    public Polyline ruta;

    /**
     * With mapbox, the tiles come from Mapbox with a token from the TokenMapManager pool, and the
     * token is checked through MapboxRequest: a rejected token is blocked in the pool and the
     * listener hears false, so the caller switches to the built-in MAPNIK tiles. Without mapbox the
     * built-in tiles are used at once.
     */
    public MapView configure(Context context, boolean mapbox, MapView mapView, final MapboxRequest.MBTokenListener listener) {
        mapView.setMultiTouchControls(true);
        mapView.setTilesScaledToDpi(true);
        mapView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);
        mapView.setMinZoomLevel(4.0);
        mapView.setMaxZoomLevel(19.0);
        if (mapbox) {
            final TokenMapManager tokenMapManager = new TokenMapManager();
            final String token = tokenMapManager.generateToken();
            MapBoxTileSource tileSource = new MapBoxTileSource("MapBox", 1, 19, 256, ".png");
            tileSource.setMapboxMapid("mapbox.streets");
            tileSource.setAccessToken(token);
            mapView.setTileSource(tileSource);
            new MapboxRequest().verificarToken(token, new MapboxRequest.MBTokenListener() {
                @Override
                public void status(boolean valido) {
                    if (!valido) {
                        tokenMapManager.changeState(token, true);
                    }
                    if (listener != null) {
                        listener.status(valido);
                    }
                }
            });
        } else {
            mapView.setTileSource(TileSourceFactory.MAPNIK);
        }
        return mapView;
    }

    /**
     * Removes the route drawn before; with mostrar, draws the new one through the points and
     * frames it.
     */
    public void trazarOrigenDestino(MapView mapView, com.google.android.gms.maps.model.LatLng[] puntos, boolean mostrar) {
        List<GeoPoint> geoPoints = new ArrayList<>();
        if (puntos != null) {
            for (com.google.android.gms.maps.model.LatLng punto : puntos) {
                geoPoints.add(new GeoPoint(punto.latitude, punto.longitude));
            }
        }
        trazar(mapView, geoPoints, mostrar);
    }

    public void trazarOrigenDestinoHuawei(MapView mapView, com.huawei.hms.maps.model.LatLng[] puntos, boolean mostrar) {
        List<GeoPoint> geoPoints = new ArrayList<>();
        if (puntos != null) {
            for (com.huawei.hms.maps.model.LatLng punto : puntos) {
                geoPoints.add(new GeoPoint(punto.latitude, punto.longitude));
            }
        }
        trazar(mapView, geoPoints, mostrar);
    }

    private void trazar(MapView mapView, List<GeoPoint> geoPoints, boolean mostrar) {
        if (mapView == null) return;
        if (ruta != null) {
            mapView.getOverlays().remove(ruta);
            ruta = null;
        }
        if (mostrar && geoPoints.size() > 1) {
            ruta = new Polyline(mapView);
            ruta.setPoints(geoPoints);
            ruta.setColor(Color.BLACK);
            ruta.setWidth(10);
            ruta.setInfoWindow(null);
            mapView.getOverlays().add(ruta);
            mapView.zoomToBoundingBox(BoundingBox.fromGeoPoints(geoPoints).increaseByScale(1.3f), false);
        }
        mapView.invalidate();
    }
}
