/*
 * Connects a DetalleSolicitudActivity to its layout. The constructor looks up five views by id and
 * stores them in the activity's fields. It then gives the driver photo, the taxi image and the
 * contact button each a click handler that forwards to the activity's onClick. unbind undoes all
 * of this and works only once per binding.
 */
package com.solnevel.ktxcore.modulos.historial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetalleSolicitudActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * cleared.
     */
    public DetalleSolicitudActivity target;
    /**
     * Holds the R.id.ivFotoConductor view so unbind can remove its click listener; the next two
     * fields do the same for R.id.ivTaxi and R.id.btnContactenos.
     */
    public View view7f0b0253;
    public View view7f0b026a;
    public View view7f0b00c3;

    @UiThread
    public DetalleSolicitudActivity_ViewBinding(DetalleSolicitudActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetalleSolicitudActivity_ViewBinding(final DetalleSolicitudActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has another type, and
        // the message names the field, so a layout change fails here rather than later as a null
        // field.
        target.llDatosConductor = Utils.findRequiredViewAsType(source, R.id.llDatosConductor, "field 'llDatosConductor'", LinearLayout.class);
        target.tvDistancia = Utils.findRequiredViewAsType(source, R.id.tv_distancia, "field 'tvDistancia'", TextView.class);
        target.tvCo2 = Utils.findRequiredViewAsType(source, R.id.tv_co2, "field 'tvCo2'", TextView.class);
        target.llDistancia = Utils.findRequiredViewAsType(source, R.id.ll_distancia, "field 'llDistancia'", LinearLayout.class);
        target.llCo2 = Utils.findRequiredViewAsType(source, R.id.ll_co2, "field 'llCo2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivFotoConductor, "method 'onClick'");
        view7f0b0253 = view;
        // DebouncingOnClickListener drops further clicks until the current one is handled, so a
        // double tap calls onClick once. All three views pass the clicked view to the same onClick
        // on the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTaxi, "method 'onClick'");
        view7f0b026a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnContactenos, "method 'onClick'");
        view7f0b00c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DetalleSolicitudActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llDatosConductor = null;
        target.tvDistancia = null;
        target.tvCo2 = null;
        target.llDistancia = null;
        target.llCo2 = null;

        // Removing the listeners frees the anonymous listeners, which hold the activity, from
        // views that may outlive it.
        view7f0b0253.setOnClickListener(null);
        view7f0b0253 = null;
        view7f0b026a.setOnClickListener(null);
        view7f0b026a = null;
        view7f0b00c3.setOnClickListener(null);
        view7f0b00c3 = null;
    }
}
