/*
 * Turns a request-state code into visibility changes on MapaTaxiActivity, posting all the work to
 * the UI thread so it can be called from any thread. Codes 0, 4, 5 and 9 each get their own
 * layout. Any code of 4 or more also hides the banner card. Every call ends by starting taxi
 * tracking when the service already has an assigned taxi.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi;

import android.view.View;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.models.Taxi;

public class EstadoSolicitudHandler {

    public void onEstadoSolicitud(final int estado, final MapaTaxiActivity activity, final SolicitudServicio solicitudServicio) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (solicitudServicio != null) {
                    String detalle = solicitudServicio.getIdSolicitud() + " " + estado + " " + solicitudServicio.getTipoAlgoritmo();
                }
                // Codes not listed here change nothing in this switch but still reach the banner
                // and tracking steps below.
                switch (estado) {
                    case 0: {
                        // Code 0 shows the waiting indicator and, when the request is known, lets
                        // the activity adapt the screen to its algorithm type.
                        activity.getProgressTime().show();
                        if (solicitudServicio != null)
                            activity.comprobarTipoSolicitud(solicitudServicio.getTipoAlgoritmo());
                        break;
                    }
                    case 4: {
                        // Shows the assigned-time view, optionally with the service PIN, only when
                        // it is not already visible; a repeated code 4 just reapplies the layout
                        // below.
                        if (!activity.getTimeView().isShow()) {
                            if (activity.getPreferencia().isMostrarPinEnTiempoAsignado())
                                activity.getTimeView().enablePin(activity.getService().getPin());
                            activity.getTimeView().show();
                        }
                        if (activity.getProgressTime().isShow())
                            activity.getProgressTime().hide();

                        // Switches from the summary card and bid list to the normal layout.
                        activity.getCardResumen().setVisibility(View.GONE);
                        activity.findViewById(R.id.llNormal).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.llPuja).setVisibility(View.GONE);
                        activity.getRecyclerView().setVisibility(View.GONE);
                        break;
                    }
                    case 5: {

                        // For code 5 the PIN and show are reapplied only when the time view is
                        // already visible; the driver view is then shown and the cancel button is
                        // hidden.
                        if (activity.getTimeView().isShow()) {
                            if (activity.getPreferencia().isMostrarPinEnTiempoAsignado())
                                activity.getTimeView().enablePin(activity.getService().getPin());
                            activity.getTimeView().show();
                        }
                        if (activity.getProgressTime().isShow())
                            activity.getProgressTime().hide();
                        activity.getCardResumen().setVisibility(View.GONE);
                        activity.findViewById(R.id.llNormal).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.llPuja).setVisibility(View.GONE);
                        activity.getRecyclerView().setVisibility(View.GONE);
                        if (!activity.getDriverView().isShow())
                            activity.getDriverView().show();
                        activity.getBtnCancelarSolicitud().setVisibility(View.GONE);
                        break;
                    }
                    case 9: {
                        if (solicitudServicio != null) {
                            // With a known request the boarded state is applied only when
                            // getAbordadoPor() is 2; with no request it is applied
                            // unconditionally.
                            if (solicitudServicio.getAbordadoPor() == 2) {
                                activity.getToolbar().setNavigationIcon(null);
                                activity.getDriverView().setAbordado();
                                activity.getDriverView().hideChat();
                            }
                        } else {
                            activity.getToolbar().setNavigationIcon(null);
                            activity.getDriverView().setAbordado();
                            activity.getDriverView().hideChat();
                        }


                        if (activity.getTimeView().isShow()) {
                            if (activity.getPreferencia().isMostrarPinEnTiempoAsignado())
                                activity.getTimeView().enablePin(activity.getService().getPin());
                            activity.getTimeView().show();
                        }
                        if (activity.getProgressTime().isShow())
                            activity.getProgressTime().hide();
                        activity.getCardResumen().setVisibility(View.GONE);
                        activity.findViewById(R.id.llNormal).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.llPuja).setVisibility(View.GONE);
                        if (!activity.getDriverView().isShow()) {
                            activity.getDriverView().show();
                        }
                        activity.getBtnCancelarSolicitud().setVisibility(View.GONE);
                        break;
                    }
                }

                // Applies to every code from 4 up, including codes the switch does not handle.
                if (estado >= 4) {
                    activity.getCardBanner().setVisibility(View.GONE);
                }

                Taxi taxiAsignado = activity.getService().getTaxiAsignado();

                // Runs after every code, so tracking is refreshed on each state update once a taxi
                // is assigned.
                if (taxiAsignado != null) {
                    activity.onRastreoTaxi(taxiAsignado);
                }
            }
        });
    }

}
