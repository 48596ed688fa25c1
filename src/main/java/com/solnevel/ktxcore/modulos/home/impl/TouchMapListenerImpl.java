/*
 * When the finger lifts from the map, the map centre becomes the new pickup point. The form loses
 * focus, a half-expanded sheet collapses, and the current centre and zoom are saved as the camera
 * position for HMS or Google maps. If no destination is active, the sheet is collapsed and the
 * network is up, the centre is written into the request and the activity as the origin. It is then
 * used to request the address, the services in effect there, and, when a previous response and a
 * current service exist, the companies. The touched point is then saved as the last position.
 * Returning false lets the map handle the gesture as well.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.Gps;

import org.osmdroid.api.IGeoPoint;

public class TouchMapListenerImpl implements View.OnTouchListener {
    /**
     * Held for the listener's lifetime; every step below reads or changes it.
     */
    public MainActivity activity;

    public TouchMapListenerImpl(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.getFormView().removeFocus();
            activity.getFormView().clearFocus();
            if (activity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                activity.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            // The camera position is rebuilt from the map view's current centre and zoom level,
            // using the HMS type when HMS is available and the Google type when it is not.
            if(GmsHmsHelper.isHmsAvailable(activity.getApplicationContext()))
                activity.setCenterPositionHuawei(
                        new com.huawei.hms.maps.model.CameraPosition.Builder()
                                .target(new com.huawei.hms.maps.model.LatLng(
                                        activity.getMapView().getMapCenter().getLatitude(),
                                        activity.getMapView().getMapCenter().getLongitude()))
                                .zoom(activity.getMapView().getZoomLevel()).build());
            else
                activity.setCenterPosition(
                    new com.google.android.gms.maps.model.CameraPosition.Builder()
                        .target(new com.google.android.gms.maps.model.LatLng(
                            activity.getMapView().getMapCenter().getLatitude(),
                            activity.getMapView().getMapCenter().getLongitude()))
                        .zoom(activity.getMapView().getZoomLevel()).build());
            // The origin is taken from the touch only when no destination is active and the sheet
            // is collapsed; in every other case only the focus, sheet and camera updates above
            // take place.
            if(!activity.isDestinoActivo() && activity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED){
                activity.getFormView().showFavorito();
                // The reference text is cleared because it belonged to the earlier point.
                activity.getFormView().setReferencia("");
                if(activity.isConexcionRedEstablecida()) {
                    //Se obtiene las coordenadas cuando se realiza touch sobre mapa y se llama servicios por posiciones
                    IGeoPoint point = activity.getMapView().getMapCenter();
                    // Setting getRealizadoDesde() to 1 means the services response will update the
                    // neighbourhood and city label, which it skips for values 2 and 3.
                    if(activity.getSolicitudServicio() != null) {
                        activity.getSolicitudServicio().setLatitud(point.getLatitude());
                        activity.getSolicitudServicio().setLongitud(point.getLongitude());
                        activity.getSolicitudServicio().setRealizadoDesde(1);
                    }
                    activity.setLatitudOrigen(point.getLatitude());
                    activity.setLongitudOrigen(point.getLongitude());

                    //Se busca la dirección del punto tocado
                    activity.getDireccionRequest().obtenerDireccion(point.getLatitude(), point.getLongitude());

                    SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
                    Location location = new Gps().getLastLocation(activity.getApplicationContext());
                    //Se centra el mapa en punto tocado
                    if(GmsHmsHelper.isHmsAvailable(activity.getApplicationContext()))
                        activity.setCenterPositionHuawei(
                                new com.huawei.hms.maps.model.CameraPosition.Builder()
                                        .target(new com.huawei.hms.maps.model.LatLng(
                                                point.getLatitude(),
                                                point.getLongitude()))
                                        .zoom(activity.getMapView().getZoomLevel()).build());
                    else
                        activity.setCenterPosition(
                                new com.google.android.gms.maps.model.CameraPosition.Builder()
                                        .target(new com.google.android.gms.maps.model.LatLng(
                                                point.getLatitude(),
                                                point.getLongitude()))
                                        .zoom(activity.getMapView().getZoomLevel()).build());

                    // Both the map point and the device's last known GPS fix are sent, together
                    // with the signed-in user's id, and the reply goes to the activity's services
                    // listener.
                    activity.getServiciosPresenter().obtenerServiciosActivos(point.getLatitude(), point.getLongitude(), location.getLatitude(), location.getLongitude(), sesionManager.getUser().getId(), activity.getServiciosListener());

                    //Se obtienen las empresas activas en ese punto si ya hay una respuesta de servicios y un servicio actual
                    if (activity.getRespuestaServicios() != null) {
                        // The zoom is taken again here, as an int from the map view, for the
                        // companies request.
                        int zoom = activity.getMapView().getZoomLevel();
                        DatosCliente.Usuario usuario = sesionManager.getUser();
                        // Companies are requested only when a current service exists. The request
                        // takes that service's getIdC() and room along with getIdC() and getrC()
                        // from the previous response, so that request uses earlier data while the
                        // new services request is still running.
                        if(activity.getServicioActual() != null) {
                            activity.getServiciosPresenter().obtenerEmpresas(point.getLatitude(), point.getLongitude(), zoom, usuario.getId(), activity.getServicioActual().getIdC(), activity.getRespuestaServicios().getIdC(), activity.getRespuestaServicios().getrC(), activity.getServicioActual().getRoom(), activity.getEmpresasListener());
                        }
                    }
                    // The point is saved only on the path that sent the requests; touches that
                    // skip the origin update leave the saved position unchanged.
                    sesionManager.saveLastPostion(new Position(point.getLatitude(), point.getLongitude()));
                }
            }
        }
        // Returning false leaves the event unconsumed, so the map view still pans and zooms on the
        // same gesture.
        return false;
    }
}
