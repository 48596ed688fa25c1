/*
 * Applies the active-services response to the dynamic-link screen: when en equals 1 it fills the
 * neighbourhood field, stores idC as the city id and swaps the map's progress bar for the pin. Any
 * other response, an error or an exception changes nothing.
 */
package com.solnevel.ktxcore.modulos.dynamic_link.impl;

import android.view.View;

import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.data.peticiones.ServiciosBaseRequest;
import com.solnevel.ktxcore.modulos.dynamic_link.DynamicLinkActivity;

public class ServiciosListenerImpl implements ServiciosBaseRequest.ServiciosListener {

    public DynamicLinkActivity activity;

    public ServiciosListenerImpl(DynamicLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RespuestaServicios respuestaServicios) {
        if (respuestaServicios.getEn() == 1) {



            if (respuestaServicios.getnB() != null) {
                activity.getEtBarrio().setText(respuestaServicios.getnB());
            }


            // The city id and the pin change only when nC is non-null, otherwise the progress bar
            // stays as it was; idC is stored even when it is zero or negative.
            if (respuestaServicios.getnC() != null) {
                int idCiudadActual = respuestaServicios.getIdC();

                if (idCiudadActual > 0) {
                    int temIdCiudad = activity.getIdCiudad();
                }
                activity.setIdCiudad(idCiudadActual);

                activity.getPbMap().setVisibility(View.GONE);
                activity.getIvPin().setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onError(String mensaje) {
    }

    @Override
    public void onException() {
    }
}
