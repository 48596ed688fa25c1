/*
 * Assigns DetalleComponenteActivity's view fields from the layout by id and routes clicks on
 * marker and txtVerMapa to the activity's onClick. It keeps its own references to those two views
 * so that unbind can detach their listeners after the activity's fields have been set to null. The
 * one-argument constructor searches from the window's decor view.
 */
package com.solnevel.ktxcore.modulos.componentes_publicitarios;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class DetalleComponenteActivity_ViewBinding implements Unbinder {
  public DetalleComponenteActivity target;

  public View markerView;

  public View txtVerMapaView;

  @UiThread
  public DetalleComponenteActivity_ViewBinding(DetalleComponenteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetalleComponenteActivity_ViewBinding(final DetalleComponenteActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txtTitulo, "field 'txtTitulo'", TextView.class);
    target.txtDescripcion = Utils.findRequiredViewAsType(source, R.id.txtDescripcion, "field 'txtDescripcion'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.btnAceptar = Utils.findRequiredViewAsType(source, R.id.btnAceptar, "field 'btnAceptar'", Button.class);
    // The view is found once, then used both for the typed field and as the click target; the
    // error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.marker, "field 'marker' and method 'onClick'");
    target.marker = Utils.castView(view, R.id.marker, "field 'marker'", ImageView.class);
    markerView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive together, so a double tap
    // starts navigation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtVerMapa, "field 'txtVerMapa' and method 'onClick'");
    target.txtVerMapa = Utils.castView(view, R.id.txtVerMapa, "field 'txtVerMapa'", TextView.class);
    txtVerMapaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pbCargandoImagen = Utils.findRequiredViewAsType(source, R.id.pbCargandoImagen, "field 'pbCargandoImagen'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetalleComponenteActivity target = this.target;
    // Calling unbind a second time throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitulo = null;
    target.txtDescripcion = null;
    target.img = null;
    target.btnAceptar = null;
    target.marker = null;
    target.txtVerMapa = null;
    target.pbCargandoImagen = null;

    // The stored views are used here because the activity's fields were already set to null above.
    markerView.setOnClickListener(null);
    markerView = null;
    txtVerMapaView.setOnClickListener(null);
    txtVerMapaView = null;
  }
}
