/*
 * Connects the notification list activity's layout views to its public fields and routes
 * btnActualizar clicks to actualizarNotificaciones. Each lookup is required and throws if the id
 * is missing or the view has another type. unbind clears the fields and the listener, and a second
 * call throws.
 */
package com.solnevel.ktxcore.modulos.mensajes;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MensajesNotificacionActivity_ViewBinding implements Unbinder {
  public MensajesNotificacionActivity target;

  /**
   * Keeps the button so unbind can remove its click listener.
   */
  public View view7f0b00b0;

  @UiThread
  public MensajesNotificacionActivity_ViewBinding(MensajesNotificacionActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MensajesNotificacionActivity_ViewBinding(final MensajesNotificacionActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtCantidad = Utils.findRequiredViewAsType(source, R.id.txtCantidad, "field 'txtCantidad'", TextView.class);
    target.txtActualizar = Utils.findRequiredViewAsType(source, R.id.txtActualizar, "field 'txtActualizar'", TextView.class);
    target.lyActualizar = Utils.findRequiredViewAsType(source, R.id.lyActualizar, "field 'lyActualizar'", LinearLayout.class);
    // Looked up as a plain View first so the same reference can carry the listener and be stored.
    view = Utils.findRequiredView(source, R.id.btnActualizar, "field 'btnActualizar' and method 'actualizarNotificaciones'");
    target.btnActualizar = Utils.castView(view, R.id.btnActualizar, "field 'btnActualizar'", Button.class);
    view7f0b00b0 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // starts one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actualizarNotificaciones();
      }
    });
    target.progressBarCargando = Utils.findRequiredViewAsType(source, R.id.progressBarCargando, "field 'progressBarCargando'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MensajesNotificacionActivity target = this.target;
    // Clearing target first makes a second unbind fail here rather than touch cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCantidad = null;
    target.txtActualizar = null;
    target.lyActualizar = null;
    target.btnActualizar = null;
    target.progressBarCargando = null;

    view7f0b00b0.setOnClickListener(null);
    view7f0b00b0 = null;
  }
}
