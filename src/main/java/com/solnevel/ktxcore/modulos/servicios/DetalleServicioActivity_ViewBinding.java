/*
 * Wires DetalleServicioActivity's six view fields to their layout views by id, then clears them
 * again on unbind. The one-argument constructor searches the activity's whole window, while the
 * two-argument form searches a given root view. After unbind the same binding cannot be used
 * again.
 */
package com.solnevel.ktxcore.modulos.servicios;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class DetalleServicioActivity_ViewBinding implements Unbinder {
    public DetalleServicioActivity target;

    @UiThread
    public DetalleServicioActivity_ViewBinding(DetalleServicioActivity target) {
        // The window's decor view is used as the root, so every id is looked up across the whole
        // screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetalleServicioActivity_ViewBinding(DetalleServicioActivity target, View source) {
        this.target = target;

        // ButterKnife throws if a view is missing or has the wrong type, and the quoted field name
        // appears in that error.
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.txtDetalle = Utils.findRequiredViewAsType(source, R.id.txtDetalle, "field 'txtDetalle'", TextView.class);
        target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txtTitulo, "field 'txtTitulo'", TextView.class);
        target.imgRegresar = Utils.findRequiredViewAsType(source, R.id.imgRegresar, "field 'imgRegresar'", ImageView.class);
        target.btnEntendido = Utils.findRequiredViewAsType(source, R.id.btnEntendido, "field 'btnEntendido'", Button.class);
        target.llCargando = Utils.findRequiredViewAsType(source, R.id.llCargando, "field 'llCargando'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetalleServicioActivity target = this.target;
        // A second unbind call fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so this binding no longer points
        // at the activity.
        this.target = null;

        target.imgLogo = null;
        target.txtDetalle = null;
        target.txtTitulo = null;
        target.imgRegresar = null;
        target.btnEntendido = null;
        target.llCargando = null;
    }
}
