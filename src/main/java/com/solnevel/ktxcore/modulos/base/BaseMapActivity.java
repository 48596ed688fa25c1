/*
 * Abstract activity base that holds an osmdroid map view, a Google Maps view and a Huawei Maps
 * view, plus the Google and Huawei map objects, and recenters whichever map matches the point type
 * passed in. The LatLng overloads of centrarMapa use googleMap or huaweiMap directly, so
 * setGoogleMap or setHuaweiMap must run before them; only the Huawei boolean overload checks for
 * null. Lifecycle callbacks go to the Google or Huawei view only when the stored map-source
 * preference is 2, and HMS availability decides which of the two. The osmdroid view is resumed and
 * paused whatever that preference is.
 */
package com.solnevel.ktxcore.modulos.base;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.hms.maps.HuaweiMap;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.GmsHmsHelper;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public abstract class BaseMapActivity extends BaseActivity {

    /**
     * osmdroid view used by the IGeoPoint overloads of centrarMapa, which call it without a null
     * check.
     */
    public MapView mapView;
    /**
     * Filled in by BaseMapActivity_ViewBinding together with mapView and mapViewHuawei.
     */
    public com.google.android.gms.maps.MapView mapViewGoogle;

    public com.huawei.hms.maps.MapView mapViewHuawei;

    /**
     * Null until setGoogleMap runs; every Google LatLng overload below calls it without a null
     * check.
     */
    public GoogleMap googleMap;
    public HuaweiMap huaweiMap;

    /**
     * Only delegates to the subclass hook; nothing in this class calls initMap itself.
     */
    public void initMap() {
        onMapInit();
    }

    public abstract void onMapInit();

    public abstract void onCameraIdle();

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
     * Every centrarMapa overload returns early when both coordinates are exactly 0, so a point at
     * latitude 0, longitude 0 is never centered. This one sets zoom 17, then either animates to
     * the point or jumps to it.
     */
    public void centrarMapa(IGeoPoint punto, boolean animar) {
        if (punto.getLatitude() == 0 && punto.getLongitude() == 0) return;
        IMapController controlador = mapView.getController();
        controlador.setZoom(17.0);
        GeoPoint p = new GeoPoint(punto.getLatitude(), punto.getLongitude());
        if (animar) controlador.animateTo(p);
        else controlador.setCenter(p);
    }

    /**
     * Same as the boolean overload with animation always on and a fixed zoom of 17.
     */
    public void centrarMapa(IGeoPoint punto) {
        if (punto.getLatitude() == 0 && punto.getLongitude() == 0) return;
        IMapController controlador = mapView.getController();
        controlador.setZoom(17.0);
        GeoPoint p = new GeoPoint(punto.getLatitude(), punto.getLongitude());
        controlador.animateTo(p);
    }

    /**
     * The zoom comes from the caller: with nivel 12.5 the controller zooms to 12.5 and then
     * animates to the point.
     */
    public void centrarMapa(IGeoPoint punto, double nivel) {
        if (punto.getLatitude() == 0 && punto.getLongitude() == 0) return;
        IMapController controlador = mapView.getController();
        controlador.setZoom(nivel);
        GeoPoint p = new GeoPoint(punto.getLatitude(), punto.getLongitude());
        controlador.animateTo(p);
    }

    /**
     * Two immediate camera moves: zoom to 15 first, then center on a copy of the point, with no
     * animation.
     */
    public void centrarMapa(LatLng punto) {
        if (punto.latitude == 0 && punto.longitude == 0) return;
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(punto.latitude, punto.longitude)));
    }

    public void centrarMapa(com.huawei.hms.maps.model.LatLng punto) {
        if (punto.latitude == 0 && punto.longitude == 0) return;
        huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.zoomTo(15));
        huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLng(new com.huawei.hms.maps.model.LatLng(punto.latitude, punto.longitude)));
    }

    /**
     * Like the one-argument Google overload, but the zoom is the caller's nivel instead of 15.
     */
    public void centrarMapa(LatLng punto, float nivel) {
        if (punto.latitude == 0 && punto.longitude == 0) return;
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(nivel));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(punto.latitude, punto.longitude)));
    }

    public void centrarMapa(com.huawei.hms.maps.model.LatLng punto, float nivel) {
        if (punto.latitude == 0 && punto.longitude == 0) return;
        huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.zoomTo(nivel));
        huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLng(new com.huawei.hms.maps.model.LatLng(punto.latitude, punto.longitude)));
    }

    /**
     * Zooms to 18 and centers with immediate moves on the Google map.
     */
    public void centrarMapa(LatLng punto, boolean animar) {
        if (punto.latitude == 0 && punto.longitude == 0) return;
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(punto.latitude, punto.longitude)));
    }

    /**
     * Unlike the other Huawei overloads, it returns quietly when setHuaweiMap has not run yet.
     */
    public void centrarMapa(com.huawei.hms.maps.model.LatLng punto, boolean animar) {
        if (punto.latitude == 0 && punto.longitude == 0) return;
        if (this.huaweiMap == null) return;
        huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.zoomTo(18));
        huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLng(new com.huawei.hms.maps.model.LatLng(punto.latitude, punto.longitude)));
    }

    /**
     * With animar true, one CameraPosition carries both target and zoom nivel and is animated.
     * Otherwise the camera jumps to a fixed zoom of 18 and then to the point.
     */
    public void centrarMapa(LatLng punto, boolean animar, int nivel) {
        if (punto.latitude == 0 && punto.longitude == 0) return;
        if (animar) {
            CameraPosition cameraPosition = CameraPosition.builder().target(punto).zoom(nivel).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(punto.latitude, punto.longitude)));
        }
    }

    /**
     * Huawei counterpart of the overload above, using the HMS CameraPosition builder and
     * CameraUpdateFactory.
     */
    public void centrarMapa(com.huawei.hms.maps.model.LatLng punto, boolean animar, int nivel) {
        if (punto.latitude == 0 && punto.longitude == 0) return;
        if (animar) {
            com.huawei.hms.maps.model.CameraPosition cameraPosition = com.huawei.hms.maps.model.CameraPosition.builder().target(punto).zoom(nivel).build();
            huaweiMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.zoomTo(18));
            huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLng(new com.huawei.hms.maps.model.LatLng(punto.latitude, punto.longitude)));
        }
    }

    public MapView getMapView() {
        return mapView;
    }

    public com.huawei.hms.maps.MapView getMapViewHuawei() {
        return mapViewHuawei;
    }

    public com.google.android.gms.maps.MapView getMapViewGoogle() {
        return mapViewGoogle;
    }

    /**
     * After super.onDestroy, destroys only the Google or Huawei view. A new SesionManager reads
     * the map-source preference each time, and the view is destroyed only when that value is 2.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (new SesionManager(this).getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                if (mapViewHuawei != null) mapViewHuawei.onDestroy();
            } else {
                if (mapViewGoogle != null) mapViewGoogle.onDestroy();
            }
        }
    }

    /**
     * Same preference and HMS routing as onDestroy, passing the low-memory signal to the active
     * provider's view.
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
     * The Google or Huawei view is resumed before super.onResume, and the osmdroid view after it.
     */
    @Override
    public void onResume() {
        if (new SesionManager(this).getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(this)) {
                if (mapViewHuawei != null) mapViewHuawei.onResume();
            } else {
                if (mapViewGoogle != null) mapViewGoogle.onResume();
            }
        }
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    /**
     * Pauses the osmdroid view and, on devices with HMS, the Huawei view. Unlike onResume, it does
     * not read the map-source preference.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
        if (GmsHmsHelper.isHmsAvailable(this)) {
            if (mapViewHuawei != null) mapViewHuawei.onPause();
        }
    }
}
