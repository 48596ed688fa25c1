/*
 * Binds the push screen's button and text view to its fields and routes button clicks to the
 * activity's no-argument onClick through a debouncing listener. Both lookups are required and
 * throw on a missing id or wrong type. unbind nulls the fields and removes the listener, and
 * throws on a second call.
 */
package com.solnevel.ktxcore.modulos.mensajes;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificacionPushActivity_ViewBinding implements Unbinder {
  public NotificacionPushActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  public View view7f0b00ad;

  @UiThread
  public NotificacionPushActivity_ViewBinding(NotificacionPushActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificacionPushActivity_ViewBinding(final NotificacionPushActivity target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method because this view feeds both.
    view = Utils.findRequiredView(source, R.id.btnAceptar, "field 'btnAceptar' and method 'onClick'");
    target.btnAceptar = Utils.castView(view, R.id.btnAceptar, "field 'btnAceptar'", Button.class);
    view7f0b00ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.txtNotificacion = Utils.findRequiredViewAsType(source, R.id.txtNotificacion, "field 'txtNotificacion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificacionPushActivity target = this.target;
    // Throws when bindings were already cleared, so cleanup runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAceptar = null;
    target.txtNotificacion = null;

    view7f0b00ad.setOnClickListener(null);
    view7f0b00ad = null;
  }
}
