/*
 * Connects DescripcionFormularioActivity's public view fields and its accept button to the
 * inflated layout, in the ButterKnife style. The one-argument constructor binds against the
 * activity's decor view. The two-argument constructor looks up each view by id, stores it in the
 * activity, and attaches a click listener that forwards to onClick. unbind reverses this by
 * clearing the activity fields and detaching the listener, and it may run only once per binding
 * instance.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class DescripcionFormularioActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity; it is set to null on unbind, which also marks the
     * binding as spent.
     */
    public DescripcionFormularioActivity target;

    /**
     * Kept only so unbind can detach its listener.
     */
    public View viewBtnAceptar;

    @UiThread
    public DescripcionFormularioActivity_ViewBinding(DescripcionFormularioActivity target) {
        // Searching from the decor view covers the whole window content, so this works only after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DescripcionFormularioActivity_ViewBinding(final DescripcionFormularioActivity target,
                                                     View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.llOpcionesTaxi = Utils.findRequiredViewAsType(source, R.id.llOpcionesTaxi, "field 'llOpcionesTaxi'", LinearLayout.class);
        target.llOpcionesPedidos = Utils.findRequiredViewAsType(source, R.id.llOpcionesPedidos, "field 'llOpcionesPedidos'", LinearLayout.class);
        target.lblCallePrincipal = Utils.findRequiredViewAsType(source, R.id.lblCallePrincipal, "field 'lblCallePrincipal'", TextView.class);
        target.lblCalleSecundaria = Utils.findRequiredViewAsType(source, R.id.lblCalleSecundaria, "field 'lblCalleSecundaria'", TextView.class);
        target.lblBarrio = Utils.findRequiredViewAsType(source, R.id.lblBarrio, "field 'lblBarrio'", TextView.class);
        target.lblReferencia = Utils.findRequiredViewAsType(source, R.id.lblReferencia, "field 'lblReferencia'", TextView.class);
        target.lblCallePrincipalPedido = Utils.findRequiredViewAsType(source, R.id.lblCallePrincipalPedido, "field 'lblCallePrincipalPedido'", TextView.class);
        target.lblCalleSecundariaPedido = Utils.findRequiredViewAsType(source, R.id.lblCalleSecundariaPedido, "field 'lblCalleSecundariaPedido'", TextView.class);
        target.lblBarrioPedido = Utils.findRequiredViewAsType(source, R.id.lblBarrioPedido, "field 'lblBarrioPedido'", TextView.class);
        target.lblReferenciaPedido = Utils.findRequiredViewAsType(source, R.id.lblReferenciaPedido, "field 'lblReferenciaPedido'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnAceptar, "method 'onClick'");
        viewBtnAceptar = view;
        // The debouncing listener ignores a second tap that arrives right after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DescripcionFormularioActivity target = this.target;
        // A second unbind throws here instead of writing to fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llOpcionesTaxi = null;
        target.llOpcionesPedidos = null;
        target.lblCallePrincipal = null;
        target.lblCalleSecundaria = null;
        target.lblBarrio = null;
        target.lblReferencia = null;
        target.lblCallePrincipalPedido = null;
        target.lblCalleSecundariaPedido = null;
        target.lblBarrioPedido = null;
        target.lblReferenciaPedido = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the
        // button no longer keeps the activity reachable.
        viewBtnAceptar.setOnClickListener(null);
        viewBtnAceptar = null;
    }
}
