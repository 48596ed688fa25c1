/*
 * Wires CancelarPaqueteActivity to its layout when ButterKnife.bind runs. It looks up the comment
 * field and both buttons in the given root view and stores them in the activity's fields. Clicks
 * on either button go to onViewClicked with the clicked view, and the activity tells them apart by
 * id. unbind undoes all of this and may run only once.
 */
package com.solnevel.ktxcore.modulos.formas_pago.compras_paquete;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class CancelarPaqueteActivity_ViewBinding implements Unbinder {
  public CancelarPaqueteActivity target;

  public View btnCancelarView;
  public View btnAceptarView;

  @UiThread
  public CancelarPaqueteActivity_ViewBinding(CancelarPaqueteActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; onCreate does
    // this before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelarPaqueteActivity_ViewBinding(final CancelarPaqueteActivity target, View source) {
    this.target = target;

    View view;
    target.etMensaje = Utils.findRequiredViewAsType(source, R.id.et_mensaje, "field 'etMensaje'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancelar, "field 'btnCancelar' and method 'onViewClicked'");
    target.btnCancelar = Utils.castView(view, R.id.btnCancelar, "field 'btnCancelar'", Button.class);
    btnCancelarView = view;
    // The debouncing listener drops extra taps that arrive right after a handled one, so a quick
    // double tap does not open two confirmations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAceptar, "field 'btnAceptar' and method 'onViewClicked'");
    target.btnAceptar = Utils.castView(view, R.id.btnAceptar, "field 'btnAceptar'", Button.class);
    btnAceptarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelarPaqueteActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMensaje = null;
    target.btnCancelar = null;
    target.btnAceptar = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    btnCancelarView.setOnClickListener(null);
    btnCancelarView = null;
    btnAceptarView.setOnClickListener(null);
    btnAceptarView = null;
  }
}
