/*
 * Attaches txtMensajeComponente of ComponentesActivity from the layout and clears it on unbind.
 * The one-argument constructor searches from the window's decor view.
 */
package com.solnevel.ktxcore.modulos.componentes_publicitarios;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class ComponentesActivity_ViewBinding implements Unbinder {
  public ComponentesActivity target;

  @UiThread
  public ComponentesActivity_ViewBinding(ComponentesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComponentesActivity_ViewBinding(ComponentesActivity target, View source) {
    this.target = target;

    target.txtMensajeComponente = Utils.findRequiredViewAsType(source, R.id.txtMensajeComponente, "field 'txtMensajeComponente'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComponentesActivity target = this.target;
    // Calling unbind a second time throws, because the target reference was already set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMensajeComponente = null;
  }
}
