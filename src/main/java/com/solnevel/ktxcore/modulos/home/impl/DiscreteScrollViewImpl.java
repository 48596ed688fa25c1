/*
 * Reacts to the service carousel. When the centered item changes, it loads the matching service
 * into the activity's form, scrolls the form to the top and resets the schedule date. While a
 * scroll runs, the item's text is hidden until the scroll ends. Changes are ignored until both the
 * adapter and the services reply exist.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.RequestServiceHandler;
import com.solnevel.ktxcore.modulos.servicios.ServicioAdapter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class DiscreteScrollViewImpl implements DiscreteScrollView.OnItemChangedListener<ServicioAdapter.ViewHolder>, DiscreteScrollView.ScrollStateChangeListener<ServicioAdapter.ViewHolder> {

    public MainActivity activity;

    public DiscreteScrollViewImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrentItemChanged(@Nullable ServicioAdapter.ViewHolder viewHolder, int i) {
        if (activity.getServiciosAdapter() != null && viewHolder != null) {
            if (activity.getRespuestaServicios() != null) {
                viewHolder.showText();
                // The position comes from the adapter's layout manager, mapped through
                // getRealPosition, rather than from the index i passed in. A result at or above the list
                // size falls back to the first service.
                int positionRealServicioItem = activity.getServiciosAdapter().getRealPosition(activity.getServiciosAdapter().layoutManager.currentPosition);
                if (positionRealServicioItem >= activity.getRespuestaServicios().getS().size()) {
                    positionRealServicioItem = 0;
                }
                RequestServiceHandler requestServiceHandler = new RequestServiceHandler();
                requestServiceHandler.cargarServicio(activity, activity.getRespuestaServicios().getS().get(positionRealServicioItem));
                // Posting runs the scroll on a later pass of the view's message queue, after the
                // current update finishes.
                activity.getSvFormulario().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.getSvFormulario().fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                activity.getFormView().verificarFocus();
                // The fechaAgenda value is reset to null whenever the centered service changes.
                activity.setFechaAgenda(null);
            }
        }
    }

    @Override
    public void onScrollEnd(@NonNull ServicioAdapter.ViewHolder currentItemHolder, int i) {
        currentItemHolder.showText();
    }

    @Override
    public void onScrollStart(@NonNull ServicioAdapter.ViewHolder currentItemHolderr, int i) {
        currentItemHolderr.hideText();
    }

    @Override
    public void onScroll(float v, int i, int i1, @Nullable ServicioAdapter.ViewHolder viewHolder, @Nullable ServicioAdapter.ViewHolder t1) {

    }
}
