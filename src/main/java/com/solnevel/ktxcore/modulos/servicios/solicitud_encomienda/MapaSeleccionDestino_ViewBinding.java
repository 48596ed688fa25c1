/*
 * Binds the destination-map activity's card, address labels, pin image and accept button to its
 * fields, and routes taps on the accept button to the activity's onClick. The constructor lets the
 * base binding run first, then looks up each required view by id under the given root. unbind
 * reverses this: it clears the target, nulls each field, detaches the click listener, and lets the
 * base class clear its own bindings last.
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

public class MapaSeleccionDestino_ViewBinding extends BaseMapActivity_ViewBinding {
  public MapaSeleccionDestino target;

  public View fabAceptarView;

  @UiThread
  public MapaSeleccionDestino_ViewBinding(MapaSeleccionDestino target) {
    // With no explicit root, lookups search the activity window's decor view, so every id must be
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapaSeleccionDestino_ViewBinding(final MapaSeleccionDestino target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cardDetalle = Utils.findRequiredViewAsType(source, R.id.cardDetalle, "field 'cardDetalle'", CardView.class);
    target.tvCallePrincipal = Utils.findRequiredViewAsType(source, R.id.tvCallePrincipal, "field 'tvCallePrincipal'", TextView.class);
    target.tvBarrioCiudad = Utils.findRequiredViewAsType(source, R.id.tvBarrioCiudad, "field 'tvBarrioCiudad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fabAceptar, "field 'fabAceptar' and method 'onClick'");
    target.fabAceptar = Utils.castView(view, R.id.fabAceptar, "field 'fabAceptar'", FloatingActionButton.class);
    // The button view is kept separately so unbind can detach its listener after the target's
    // field is already null.
    fabAceptarView = view;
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
    MapaSeleccionDestino target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardDetalle = null;
    target.tvCallePrincipal = null;
    target.tvBarrioCiudad = null;
    target.fabAceptar = null;
    target.ivPin = null;

    fabAceptarView.setOnClickListener(null);
    fabAceptarView = null;

    super.unbind();
  }
}
