/*
 * Connects PinClienteActivity to its layout by filling txtPin and sending clicks on the save and
 * generate buttons to the activity's onClick, which branches on the view id. The button views are
 * kept here so unbind can remove their listeners and clear txtPin.
 */
package com.solnevel.ktxcore.modulos.cuenta.perfil;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PinClienteActivity_ViewBinding implements Unbinder {
  public PinClienteActivity target;

  public View viewBtnGuardarPin;

  public View viewIbtnGenerarPin;

  @UiThread
  public PinClienteActivity_ViewBinding(PinClienteActivity target) {
    // Uses the window's decor view as the search root, so setContentView must come before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinClienteActivity_ViewBinding(final PinClienteActivity target, View source) {
    this.target = target;

    View view;
    target.txtPin = Utils.findRequiredViewAsType(source, R.id.txtPin, "field 'txtPin'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btnGuardarPin, "method 'onClick'");
    viewBtnGuardarPin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnGenerarPin, "method 'onClick'");
    viewIbtnGenerarPin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PinClienteActivity target = this.target;
    // A second unbind fails with IllegalStateException because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPin = null;

    viewBtnGuardarPin.setOnClickListener(null);
    viewBtnGuardarPin = null;
    viewIbtnGenerarPin.setOnClickListener(null);
    viewIbtnGenerarPin = null;
  }
}
