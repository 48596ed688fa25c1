/*
 * Takes the street data resolved for a map position, writes it into the dynamic-link screen, then
 * asks that screen's presenter for active services near the position. The activity given to the
 * constructor is the only state, and every callback reads or writes it. Once the street fields are
 * set, the service query uses the Huawei map coordinates when HMS is available and the Google ones
 * otherwise, together with the signed-in user's id. Results go to the listener the activity
 * supplies, while the error and exception callbacks leave the screen unchanged.
 */
package com.solnevel.ktxcore.modulos.dynamic_link.impl;

import com.huawei.hms.maps.model.LatLng;
import com.solnevel.ktxcore.data.models.DatosDireccion;
import com.solnevel.ktxcore.data.peticiones.DireccionRequest;
import com.solnevel.ktxcore.modulos.dynamic_link.DynamicLinkActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.GmsHmsHelper;

public class DireccionRequestImpl implements DireccionRequest.DireccionListner {

    public DynamicLinkActivity activity;

    public DireccionRequestImpl(DynamicLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseDireccion(DatosDireccion datosDireccion) {
        String callePrincipal = datosDireccion.getSt1();
        String calleSecundaria = datosDireccion.getSt2();

        // When both streets are present and the first contains "Carrera" or "carrera", the two are
        // swapped: st1 "Carrera 7" with st2 "Calle 45" gives principal "Calle 45" and secondary
        // "Carrera 7".
        if (callePrincipal != null && calleSecundaria != null) {
            if (callePrincipal.contains("Carrera") || callePrincipal.contains("carrera")) {
                activity.setCallePrincipal(calleSecundaria);
                activity.setCalleSecundaria(callePrincipal);
            } else {
                activity.setCallePrincipal(callePrincipal);
                activity.setCalleSecundaria(calleSecundaria);
            }

        }
        // With one value missing, the present one becomes the principal street and the secondary
        // is left as it was; with both missing, the principal becomes an empty string.
        if (callePrincipal != null && calleSecundaria == null) {
            activity.setCallePrincipal(callePrincipal);
        }

        if (callePrincipal == null && calleSecundaria != null) {
            activity.setCallePrincipal(calleSecundaria);
        }

        if (callePrincipal == null && calleSecundaria == null) {
            activity.setCallePrincipal("");
        }

        // The text fields take st1 and st2 as received, without the swap applied above.
        activity.getEtSt1().setText(callePrincipal);
        activity.getEtSt2().setText(calleSecundaria);

        SesionManager sesionManager = new SesionManager(activity);

        // Both branches send the same values and differ only in which map SDK's LatLng type the
        // activity returns.
        if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
            // pasar con el centro del mapa y los pines
            LatLng centroMapa = activity.getCenterPositionHuawei();
            LatLng gpsPosition = activity.getGpsPositionHuawei();

            activity.getServiciosPresenter().obtenerServiciosActivos(
                    centroMapa.latitude,
                    centroMapa.longitude,
                    gpsPosition.latitude,
                    gpsPosition.longitude, sesionManager.getUser().getId(),
                    activity.getServiciosListener());

        }else{
            // pasar con el centro del mapa y los pines
            com.google.android.gms.maps.model.LatLng centroMapa = activity.getCenterPosition();
            com.google.android.gms.maps.model.LatLng gpsPosition = activity.getGpsPosition();

            activity.getServiciosPresenter().obtenerServiciosActivos(
                    centroMapa.latitude,
                    centroMapa.longitude,
                    gpsPosition.latitude,
                    gpsPosition.longitude, sesionManager.getUser().getId(),
                    activity.getServiciosListener());
        }


    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onException() {

    }
}
