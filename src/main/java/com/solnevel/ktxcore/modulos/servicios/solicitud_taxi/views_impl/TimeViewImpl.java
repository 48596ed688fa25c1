/*
 * Handles the passenger's two possible answers to a proposed time on the taxi request screen,
 * working only through the MapaTaxiActivity it is given. Accepting clears the shown vehicles and
 * tells the service the time is accepted. It then switches the screen to the driver layout, sets
 * up a one-time hint on the driver's call button and zooms the map to the taxi marker. Rejecting
 * clears the vehicles and cancels the request through the same service.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl;

import android.view.View;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.zenrenex.widgets.showcaseview.ShowcaseView;
import com.zenrenex.widgets.showcaseview.targets.ViewTarget;
import com.zenrenex.widgets.views.TimeView;

public class TimeViewImpl implements TimeView.TimeViewListener {

    /**
     * Activity whose views and service both callbacks drive; it must be set before either callback
     * fires.
     */
    public MapaTaxiActivity activity;

    public TimeViewImpl(MapaTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAceptar() {

        activity.limpiarVehiculos();
        activity.getService().aceptarTiempo();
        activity.getDriverView().show();
        activity.getProgressTime().hide();
        activity.getCardResumen().setVisibility(View.GONE);
        activity.findViewById(R.id.llNormal).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.llPuja).setVisibility(View.GONE);
        activity.getRecyclerView().setVisibility(View.GONE);
        activity.findViewById(R.id.iv_servicio).setVisibility(View.GONE);
        activity.setCounter(0);
        // The hint target is looked up in the activity's view tree, using the id that the driver
        // view reports for its call button.
        ViewTarget target = new ViewTarget(activity.findViewById(activity.getDriverView().getivLlamar()));
        ShowcaseView sv = new ShowcaseView.Builder(activity)
                .setTarget(target)
                .hideOnTouchOutside()
                .setStyle(R.style.styleInfo)
                .setOnClickListener(activity)
                .setContentText(activity.getString(R.string.str_deseas_contactarte_con_el_conductor))
                .singleShot(3)
                .build();
        sv.setButtonText(activity.getString(R.string.str_siguiente));

        // The activity is also the hint's click listener, so handing the hint over lets the
        // activity react to the Next button.
        activity.setShowCaseView(sv);
        // Map source 2 uses Huawei or Google markers; any other source uses OSM
        if (activity.getPreferencia().getFuenteMapa() == 2) {
            // Each branch centers only when its marker exists; with no marker the camera stays
            // put. Every branch uses zoom 17.
            if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                if (activity.getMarkerTaxiHuawei() != null) {
                    activity.centrarMapa(activity.getMarkerTaxiHuawei().getPosition(), 17f);
                }
            } else {
                if (activity.getMarkerTaxiGoogle() != null)
                    activity.centrarMapa(activity.getMarkerTaxiGoogle().getPosition(), 17f);
            }
        }else {
            if (activity.getMarkerTaxiOsm() != null)
                activity.centrarMapa(activity.getMarkerTaxiOsm().getPosition(), 17);

        }
    }

    @Override
    public void onRechazar() {
        activity.limpiarVehiculos();
        // Rejecting changes no views here; it only clears the vehicles and cancels the request
        // with fixed arguments.
        activity.getService().cancelarSolicitud(8, "", true);
    }
}
