/*
 * Connects ServicioProximamenteActivity's annotated fields and click method to views looked up by
 * id. The root is either the window's decor view or a given view. The accept button gets a
 * debouncing listener that calls target.onClick. unbind clears both fields and the listener, and
 * it can run only once per instance.
 */
package com.solnevel.ktxcore.modulos.servicios;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class ServicioProximamenteActivity_ViewBinding implements Unbinder {
  public ServicioProximamenteActivity target;

  public View viewBtnAceptarInformacion;

  @UiThread
  public ServicioProximamenteActivity_ViewBinding(ServicioProximamenteActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicioProximamenteActivity_ViewBinding(final ServicioProximamenteActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.tvTituProximamente = Utils.findRequiredViewAsType(source, R.id.tvTituProximamente, "field 'tvTituProximamente'", TextView.class);
    target.tvMensajeProximamente = Utils.findRequiredViewAsType(source, R.id.tvMensajeProximamente, "field 'tvMensajeProximamente'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAceptarInformacion, "method 'onClick'");
    // Kept so unbind can remove the listener later.
    viewBtnAceptarInformacion = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicioProximamenteActivity target = this.target;
    // target is cleared next, so a second unbind call fails here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTituProximamente = null;
    target.tvMensajeProximamente = null;

    viewBtnAceptarInformacion.setOnClickListener(null);
    viewBtnAceptarInformacion = null;
  }
}
