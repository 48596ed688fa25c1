/*
 * Binds the message, progress bar, image and accept button of TransicionActivity's layout to its
 * public fields and sends accept clicks to the no-argument onViewClicked. unbind clears those
 * fields and the listener, and throws if called twice.
 */
package com.solnevel.ktxcore.modulos.transicion;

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

public class TransicionActivity_ViewBinding implements Unbinder {
  public TransicionActivity target;

  public View viewBtnAceptar;

  @UiThread
  public TransicionActivity_ViewBinding(TransicionActivity target) {
    // The window decor view is the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransicionActivity_ViewBinding(final TransicionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.pbCargandoImagen = Utils.findRequiredViewAsType(source, R.id.pbCargandoImagen, "field 'pbCargandoImagen'", ProgressBar.class);
    target.ivMensaje = Utils.findRequiredViewAsType(source, R.id.ivMensaje, "field 'ivMensaje'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnAceptar, "field 'btnAceptar' and method 'onViewClicked'");
    target.btnAceptar = Utils.castView(view, R.id.btnAceptar, "field 'btnAceptar'", Button.class);
    viewBtnAceptar = view;
    // Debouncing ignores further clicks until the main thread runs a posted re-enable, so taps
    // arriving before that are dropped instead of reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransicionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMensaje = null;
    target.pbCargandoImagen = null;
    target.ivMensaje = null;
    target.btnAceptar = null;

    // The listener is detached before the reference is dropped, so the button no longer calls into
    // the released activity.
    viewBtnAceptar.setOnClickListener(null);
    viewBtnAceptar = null;
  }
}
