/*
 * Binds the five TextView fields of a DetalleTaxiActivity to their views in the layout and sets
 * them back to null on unbind. Unlike the request-detail binding, it attaches no click handlers.
 */
package com.solnevel.ktxcore.modulos.historial;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.Utils;

public class DetalleTaxiActivity_ViewBinding implements Unbinder {
    public DetalleTaxiActivity target;

    @UiThread
    public DetalleTaxiActivity_ViewBinding(DetalleTaxiActivity target) {
        // Searches from the window's decor view, which holds the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetalleTaxiActivity_ViewBinding(DetalleTaxiActivity target, View source) {
        this.target = target;

        // Throws if an id is absent or its view is not a TextView, so after construction none of
        // the activity's five fields is left null.
        target.tvNombreEmpresa = Utils.findRequiredViewAsType(source, R.id.tvNombreEmpresa, "field 'tvNombreEmpresa'", TextView.class);
        target.tvTelefonos = Utils.findRequiredViewAsType(source, R.id.tvTelefonos, "field 'tvTelefonos'", TextView.class);
        target.tvPlaca = Utils.findRequiredViewAsType(source, R.id.tvPlaca, "field 'tvPlaca'", TextView.class);
        target.tvRegistroMunicipal = Utils.findRequiredViewAsType(source, R.id.tvRegistroMunicipal, "field 'tvRegistroMunicipal'", TextView.class);
        target.tvPropietario = Utils.findRequiredViewAsType(source, R.id.tvPropietario, "field 'tvPropietario'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DetalleTaxiActivity target = this.target;
        // Only the first unbind succeeds, because target is null afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNombreEmpresa = null;
        target.tvTelefonos = null;
        target.tvPlaca = null;
        target.tvRegistroMunicipal = null;
        target.tvPropietario = null;
    }
}
