/*
 * Applies street names from an address lookup to the activity's origin display. A reply is used
 * only while the bottom sheet, read through getState(), is collapsed. It must also have no service
 * request, or one whose getRealizadoDesde() is neither 2 nor 3. The names then go to the activity
 * fields, the header text and the form view, and the error callbacks do nothing.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solnevel.ktxcore.data.models.DatosDireccion;
import com.solnevel.ktxcore.data.peticiones.DireccionRequest;
import com.solnevel.ktxcore.modulos.home.MainActivity;

public class DireccionRequestImpl implements DireccionRequest.DireccionListner {

    public MainActivity activity;

    public DireccionRequestImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseDireccion(DatosDireccion datosDireccion) {
        if (activity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            if (activity.getSolicitudServicio() == null
                    || (activity.getSolicitudServicio().getRealizadoDesde() != 2
                    && activity.getSolicitudServicio().getRealizadoDesde() != 3)) {
                String st1 = datosDireccion.getSt1();
                String st2 = datosDireccion.getSt2();
                if (st1 != null && st2 != null) {
                    // As in the destination lookup, a first name containing Carrera is moved to
                    // the secondary slot. The form view still gets st1 and st2 in their original
                    // order.
                    if (st1.contains("Carrera") || st1.contains("carrera")) {
                        activity.setCallePrincipal(st2);
                        activity.setCalleSecundaria(st1);
                    } else {
                        activity.setCallePrincipal(st1);
                        activity.setCalleSecundaria(st2);
                    }

                    if (activity.getCalleSecundaria().startsWith("I") || activity.getCalleSecundaria().startsWith("i")) {
                        activity.getTvCallePrincipal().setText(activity.getCallePrincipal() + " e " + activity.getCalleSecundaria());
                    } else if (!activity.getCalleSecundaria().isEmpty()) {
                        activity.getTvCallePrincipal().setText(activity.getCallePrincipal() + " y " + activity.getCalleSecundaria());
                    } else {
                        activity.getTvCallePrincipal().setText(activity.getCallePrincipal());
                    }
                    activity.getFormView().setCallePrincipal(st1);
                    activity.getFormView().setCalleSecundaria(st2);
                }

                if (st1 != null && st2 == null) {
                    activity.setCallePrincipal(st1);
                    activity.getTvCallePrincipal().setText(st1);
                    activity.getFormView().setCallePrincipal(st1);
                }
                if (st1 == null && st2 != null) {
                    activity.setCallePrincipal(st2);
                    activity.getTvCallePrincipal().setText(st2);
                    activity.getFormView().setCalleSecundaria(st2);
                }
                // With neither name present, the header shows a loading text and all stored names
                // are cleared.
                if (st1 == null && st2 == null) {
                    activity.setCallePrincipal("");
                    activity.getTvCallePrincipal().setText("Cargando dirección...");
                    activity.getFormView().setCallePrincipal("");
                    activity.getFormView().setCalleSecundaria("");
                }
            }
        }
    }

    @Override
    public void onError(String messageError) {

    }

    @Override
    public void onException() {

    }
}
