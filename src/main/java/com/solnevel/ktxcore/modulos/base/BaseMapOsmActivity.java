/*
 * Abstract activity base that keeps an osmdroid view, custom Google and Huawei map views, their
 * map objects and a MapViewConfig, and moves the camera with the provider the settings select.
 * centrarMapa uses the Huawei or Google map when the map-source preference is 2, choosing by HMS
 * availability, and the osmdroid view otherwise. Lifecycle calls reach the Google or Huawei view
 * only under that preference. Their onDestroy, onResume and onStop are wrapped so a
 * NullPointerException thrown inside them is swallowed. initMap does nothing here, and this class
 * never calls onMapInit.
 */
package com.solnevel.ktxcore.modulos.base;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.CustomEventHuaweiMapView;
import com.solnevel.ktxcore.util.CustomEventMapView;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.MapViewConfig;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public abstract class BaseMapOsmActivity extends BaseActivity {

    public MapView mapView;
    /**
     * Custom Google Maps view type, bound by BaseMapOsmActivity_ViewBinding.
     */
    public CustomEventMapView mapViewGoogle;
    public CustomEventHuaweiMapView mapViewHuawei;

    public GoogleMap googleMap;
    public HuaweiMap huaweiMap;
    public MapViewConfig mapViewConfig;

    /**
     * Empty here, so it does not reach onMapInit.
     */
    public void initMap() {
    }

    public abstract void onMapInit();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    public void setHuaweiMap(HuaweiMap huaweiMap) {
        this.huaweiMap = huaweiMap;
    }

    /**
     * Has no zero-coordinate check. Under preference 2 it animates to zoom 18 on the Huawei or
     * Google map and does nothing if that map object is still null. Any other preference uses
     * osmdroid.
     */
    public void centrarMapa(IGeoPoint punto) {
        if (getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                if (huaweiMap != null) {
                    huaweiMap.animateCamera(
                            com.huawei.hms.maps.CameraUpdateFactory.newCameraPosition(
                                    new CameraPosition.Builder()
                                            .target(new LatLng(
                                                    punto.getLatitude(),
                                                    punto.getLongitude()
                                            ))
                                            .zoom(18f)
                                            .build()
                            )
                    );
                }
            } else {
                if (googleMap != null) {
                    googleMap.animateCamera(
                            com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(
                                    new com.google.android.gms.maps.model.CameraPosition.Builder()
                                            .target(new com.google.android.gms.maps.model.LatLng(
                                                    punto.getLatitude(),
                                                    punto.getLongitude()
                                            ))
                                            .zoom(18f)
                                            .build()
                            )
                    );
                }
            }
        } else {
            // The osmdroid path calls mapView without a null check, so the view must be bound.
            IMapController controlador = mapView.getController();
            GeoPoint p = new GeoPoint(punto.getLatitude(), punto.getLongitude());
            controlador.setZoom(18.0);
            controlador.animateTo(p);
        }
    }

    /**
     * Chooses the provider by HMS availability alone, without reading the map-source preference,
     * and calls the map object without a null check. The long zoom widens to float, so 16 becomes
     * 16.0f.
     */
    public void animateCamera(double latitude, double longitude, long zoom) {
        if (GmsHmsHelper.isHmsAvailable(this))
            getHuaweiMap().animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            new LatLng(latitude, longitude), zoom
                    )
            );
        else {
            getGoogleMap().animateCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                            new com.google.android.gms.maps.model.LatLng(latitude, longitude),
                            zoom
                    )
            );
        }
    }

    public MapView getMapView() {
        return mapView;
    }

    public CustomEventMapView getMapViewGoogle() {
        return mapViewGoogle;
    }

    public CustomEventHuaweiMapView getMapViewHuawei() {
        return mapViewHuawei;
    }

    public HuaweiMap getHuaweiMap() {
        return huaweiMap;
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public MapViewConfig getMapViewConfig() {
        return mapViewConfig;
    }

    /**
     * Each try block catches only NullPointerException; any other exception from the map view
     * still propagates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (new SesionManager(this).getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                try {
                    if (mapViewHuawei != null) mapViewHuawei.onDestroy();
                } catch (NullPointerException e) {
                }
            } else {
                try {
                    if (mapViewGoogle != null) mapViewGoogle.onDestroy();
                } catch (NullPointerException e) {
                }
            }
        }
    }

    /**
     * Same routing as onDestroy, but without the try blocks.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (new SesionManager(this).getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                if (mapViewHuawei != null) mapViewHuawei.onLowMemory();
            } else {
                if (mapViewGoogle != null) mapViewGoogle.onLowMemory();
            }
        }
    }

    @Override
    public void conexionRedPerdida() {
        super.conexionRedPerdida();
    }

    /**
     * The Google or Huawei view resumes before super.onResume, and the osmdroid view after it.
     */
    @Override
    public void onResume() {
        if (new SesionManager(this).getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                try {
                    if (mapViewHuawei != null) mapViewHuawei.onResume();
                } catch (NullPointerException e) {
                }
            } else {
                try {
                    if (mapViewGoogle != null) mapViewGoogle.onResume();
                } catch (NullPointerException e) {
                }
            }
        }
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Only the osmdroid view is paused here; the Google and Huawei views instead get onStop from
     * onStop below.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * Stops the active provider's view after super.onStop, under the same preference and HMS
     * checks as onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (new SesionManager(this).getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                try {
                    if (mapViewHuawei != null) mapViewHuawei.onStop();
                } catch (NullPointerException e) {
                }
            } else {
                try {
                    if (mapViewGoogle != null) mapViewGoogle.onStop();
                } catch (NullPointerException e) {
                }
            }
        }
    }

    /**
     * No-op in this class, like disableTouchMap below.
     */
    public void enableTouchMap() {

    }

    public void disableTouchMap() {

    }

}
