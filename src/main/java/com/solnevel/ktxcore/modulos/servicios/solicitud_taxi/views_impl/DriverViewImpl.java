/*
 * Handles the driver panel on the taxi map: its numbered menu options, the boarding action and the
 * finish action. onDriverOption maps options 0 to 5 to these actions: show the driver dialog, dial
 * the driver, open the chat, center on the taxi marker, request a temporary link, and open the
 * taximeter. onAbordar tells the service the passenger has boarded and switches the screen to the
 * trip layout. It then centers the map on the taxi and applies the sound and taximeter
 * preferences. onFinalizar hands the trip over to the rating screen.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Taxi;
import com.solnevel.ktxcore.modulos.chat.ChatActivity;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.ValorarCarreraActivity;
import com.solnevel.ktxcore.modulos.taximetro.TaximetroActivity;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.zenrenex.widgets.views.DriverView;

public class DriverViewImpl implements DriverView.DriverViewListener {
    public MapaTaxiActivity activity;

    public DriverViewImpl(MapaTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDriverOption(int opcion) {
        // Option numbers outside 0 to 5 match no case and do nothing.
        switch (opcion) {
            case 0:
                activity.getDialogTaxi().show();
                break;
            case 1:
                Taxi taxi = activity.getService().getTaxiAsignado();
                if (taxi == null) return;
                Intent dialTaxi = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + taxi.getCelularConductor()));
                activity.startActivity(dialTaxi);
                break;
            case 2:
                activity.startActivity(new Intent(activity, ChatActivity.class));
                break;
            case 3:
                // Any map source other than 2 uses the OSM marker. Source 2 picks the Huawei or
                // the Google marker, depending on whether HMS is available. A missing marker
                // leaves the map as it is.
                if (activity.getPreferencia().getFuenteMapa() != 2) {
                    if (activity.getMarkerTaxiOsm() == null) return;
                    activity.centrarMapa(activity.getMarkerTaxiOsm().getPosition());
                } else {
                    if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                        if (activity.getMarkerTaxiHuawei() == null) return;
                        // The Huawei and Google paths pass true and zoom 18, while the OSM path
                        // uses the one-argument centrarMapa.
                        activity.centrarMapa(activity.getMarkerTaxiHuawei().getPosition(), true, 18);
                    } else {
                        if (activity.getMarkerTaxiGoogle() == null) return;
                        activity.centrarMapa(activity.getMarkerTaxiGoogle().getPosition(), true, 18);
                    }
                }
                break;
            case 4:
                if (activity.getService() != null) {
                    // The progress dialog opens before the request starts and is not dismissed in
                    // this method.
                    activity.mostrarProgressDiealog(activity.getString(R.string.msg_generando_enlace), true);
                    activity.getService().obtenerUrlTemporalKtaxi();
                }
                break;
            case 5:
                Intent inttaximetro = new Intent(activity, TaximetroActivity.class);
                activity.startActivity(inttaximetro);
                break;
        }
    }

    @Override
    public void onAbordar() {
        // The label and value are cleared before the service call so that the panel drops the text
        // it showed before boarding.
        activity.getDriverView().setEtiqueta("");
        activity.getDriverView().setValor("");
        activity.getService().abordarTaxi();
        // Removing the navigation icon and hiding the time views, the summary card, the bid layout
        // and the list leaves only the llNormal layout visible for the trip.
        activity.getToolbar().setNavigationIcon(null);
        activity.getTimeView().hide();
        activity.getProgressTime().hide();
        activity.getCardResumen().setVisibility(View.GONE);
        activity.findViewById(R.id.llNormal).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.llPuja).setVisibility(View.GONE);
        activity.getRecyclerView().setVisibility(View.GONE);
        if (activity.getService() != null) {
            // A non-empty pin switches the panel to pin mode, and the label and value are cleared
            // again after enablePin.
            if (activity.getService().getPin() != null && !activity.getService().getPin().isEmpty()) {
                activity.getDriverView().enablePin(activity.getService().getPin());
                activity.getDriverView().setEtiqueta("");
                activity.getDriverView().setValor("");
            }
        }

        // Preferences here come from a new SesionManager, whereas option 3 reads them through
        // activity.getPreferencia().
        SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
        Preferencia preferencia = sesionManager.getPreferencia();
        if (preferencia.getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                if (activity.getMarkerTaxiHuawei() != null) {
                    // Zoom 17 is passed as a float on the Huawei and Google paths and as a double
                    // on the OSM path, which selects different centrarMapa overloads.
                    activity.centrarMapa(activity.getMarkerTaxiHuawei().getPosition(), 17f);
                }
            } else {
                if (activity.getMarkerTaxiGoogle() != null) {
                    activity.centrarMapa(activity.getMarkerTaxiGoogle().getPosition(), 17f);
                }
            }
        } else {
            if (activity.getMarkerTaxiOsm() != null) {
                activity.centrarMapa(activity.getMarkerTaxiOsm().getPosition(), 17.0);
            }
        }
        if (preferencia.isSonidoEnAbordo()) {
            activity.getReproducirTextAudio().speak(activity.getString(R.string.msg_sonido_en_abordo));
        }
        // The taximeter switch is set on every boarding from the current preference, both on and
        // off.
        if (preferencia.isMostrarTaximetro()) {
            activity.getDriverView().setEnableTaximetro(true);
        } else {
            activity.getDriverView().setEnableTaximetro(false);
        }
    }

    @Override
    public void onFinalizar() {
        Intent intent = new Intent(activity, ValorarCarreraActivity.class);
        intent.putExtra("taxi", activity.getService().getTaxiAsignado());
        intent.putExtra("idSolicitud", activity.getSolicitarcarrera().getIdSolicitud());
        // Request code 2243 is the value the activity's result handler must match to recognise the
        // rating screen's return.
        activity.startActivityForResult(intent, 2243);
    }
}
