/*
 * Binds the origin-selection map screen's views onto the matching MapaSeleccionOrigen fields, on
 * top of the base map activity's bindings, and routes taps on the accept and user-location buttons
 * to the screen's single onClick handler. The constructor must run before those fields are used,
 * and unbind must run once to release them; the base class binds first and is unbound last.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseMapActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MapaSeleccionOrigen_ViewBinding extends BaseMapActivity_ViewBinding {
    public MapaSeleccionOrigen target;

    /**
     * Kept apart from the target's fields so unbind can still remove the click listeners after it
     * has nulled those fields.
     */
    public View viewFabAceptar;
    public View viewIbtnUbicacionUsuario;

    @UiThread
    public MapaSeleccionOrigen_ViewBinding(MapaSeleccionOrigen target) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapaSeleccionOrigen_ViewBinding(final MapaSeleccionOrigen target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.cardDetalle = Utils.findRequiredViewAsType(source, R.id.cardDetalle, "field 'cardDetalle'", CardView.class);
        target.tvCallePrincipal = Utils.findRequiredViewAsType(source, R.id.tvCallePrincipal, "field 'tvCallePrincipal'", TextView.class);
        target.tvBarrioCiudad = Utils.findRequiredViewAsType(source, R.id.tvBarrioCiudad, "field 'tvBarrioCiudad'", TextView.class);
        // Looked up as a plain View first because the same instance gets both the typed field and
        // the click listener; a missing id throws instead of returning null.
        view = Utils.findRequiredView(source, R.id.fabAceptar, "field 'fabAceptar' and method 'onClick'");
        target.fabAceptar = Utils.castView(view, R.id.fabAceptar, "field 'fabAceptar'", FloatingActionButton.class);
        viewFabAceptar = view;
        // Both buttons forward to one onClick, so the target must tell them apart by the clicked
        // view's id; the debouncing listener ignores a second tap delivered before the first has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtnUbicacionUsuario, "field 'ibtnUbicacionUsuario' and method 'onClick'");
        target.ibtnUbicacionUsuario = Utils.castView(view, R.id.ibtnUbicacionUsuario, "field 'ibtnUbicacionUsuario'", ImageView.class);
        viewIbtnUbicacionUsuario = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ivPin = Utils.findRequiredViewAsType(source, R.id.ivPin, "field 'ivPin'", ImageView.class);
    }

    @Override
    public void unbind() {
        MapaSeleccionOrigen target = this.target;
        // A second unbind fails fast here instead of touching views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardDetalle = null;
        target.tvCallePrincipal = null;
        target.tvBarrioCiudad = null;
        target.fabAceptar = null;
        target.ibtnUbicacionUsuario = null;
        target.ivPin = null;

        viewFabAceptar.setOnClickListener(null);
        viewFabAceptar = null;
        viewIbtnUbicacionUsuario.setOnClickListener(null);
        viewIbtnUbicacionUsuario = null;

        super.unbind();
    }
}
