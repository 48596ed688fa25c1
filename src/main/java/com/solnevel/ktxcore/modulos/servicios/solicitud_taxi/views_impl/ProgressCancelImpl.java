/*
 * Connects the cancel progress button on the taxi map to the activity. A tap only shows a hint
 * toast. When the button's progress finishes, the service cancels the request, or the activity
 * simply closes if there is no service.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.views_impl;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.zenrenex.widgets.progressbutton.ProgressCancelButton;

public class ProgressCancelImpl implements ProgressCancelButton.ProgressCancelListener {
    public MapaTaxiActivity activity;

    public ProgressCancelImpl(MapaTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.showToast(activity.getString(R.string.msg_btn_cancelar_servicio));
    }

    @Override
    public void onFinish() {
        if (activity.getService() != null) {
            activity.getService().cancelarSolicitud(4, "", true);
        } else {
            activity.finish();
        }

    }
}
