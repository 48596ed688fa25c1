/*
 * Handles the rating panel on the taxi map: collapsing it back to the driver panel, submitting the
 * rating, showing the driver photo, relaying messages, and opening the contact screen for the
 * current request.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl;

import android.content.Intent;

import com.solnevel.ktxcore.data.models.Taxi;
import com.solnevel.ktxcore.modulos.contactenos.ContactoActivity;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.zenrenex.widgets.views.RateView;

public class RateViewImpl implements RateView.RateListener {
    public MapaTaxiActivity activity;

    public RateViewImpl(MapaTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void minimizar() {
        activity.getRateView().hide();
        activity.getDriverView().show();
    }

    @Override
    public void onRateOk(int rate, String comment) {
        if (activity.isConexcionRedEstablecida()) {
            if (activity.getService().socketIsConnect()) {
                activity.getService().finalizarCarrera(rate, comment);
                activity.setResult(1210);
            } else {
                activity.getService().guardarEnvioValoracionPendiente(rate, comment);
                activity.getService().finalizarConexionSocket(true);
                activity.finish();
            }
        } else {
            activity.getService().guardarEnvioValoracionPendiente(rate, comment);
            activity.getService().finalizarConexionSocket(true);
            activity.finish();

        }
    }

    @Override
    public void onImageView() {
        if (activity.getService() == null) return;
        Taxi taxi = activity.getService().getTaxiAsignado();
        if (taxi == null) return;
        activity.showImage(Constantes.urlBaseImagenes + Constantes.urlRutaPerfilTaxista + taxi.getImagen());
    }

    @Override
    public void onMensaje(String msg) {
        activity.showToast(msg);
    }

    @Override
    public void onContacto() {
        if (activity.getSolicitarcarrera() != null) {
            Intent intent = new Intent(activity, ContactoActivity.class);
            // Type 6 and the request id are passed to ContactoActivity; when there is no request,
            // the tap does nothing.
            intent.putExtra("tipo", 6);
            intent.putExtra("idSolicitud", activity.getSolicitarcarrera().getIdSolicitud());
            activity.startActivity(intent);
        }
    }
}
