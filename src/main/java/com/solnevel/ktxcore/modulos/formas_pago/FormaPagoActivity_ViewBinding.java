/*
 * Binds FormaPagoActivity to its views: the constructor finds the back image and the accept button
 * under a root view, stores the image in the activity's imgRegresar field, and gives both
 * debounced click listeners that call onClickRegresar and onClick. The button view is kept only
 * here, so unbind can detach its listener. unbind undoes everything once.
 */
package com.solnevel.ktxcore.modulos.formas_pago;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class FormaPagoActivity_ViewBinding implements Unbinder {
  public FormaPagoActivity target;

  public View imgRegresarView;

  public View btnAceptarView;

  @UiThread
  public FormaPagoActivity_ViewBinding(FormaPagoActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormaPagoActivity_ViewBinding(final FormaPagoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgRegresar, "field 'imgRegresar' and method 'onClickRegresar'");
    target.imgRegresar = Utils.castView(view, R.id.imgRegresar, "field 'imgRegresar'", ImageView.class);
    imgRegresarView = view;
    // Debouncing drops repeat taps that arrive before the listener re-enables, so a double tap
    // runs onClickRegresar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegresar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAceptar, "method 'onClick'");
    btnAceptarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FormaPagoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail at the check above instead of
    // touching nulled views.
    this.target = null;

    target.imgRegresar = null;

    imgRegresarView.setOnClickListener(null);
    imgRegresarView = null;
    btnAceptarView.setOnClickListener(null);
    btnAceptarView = null;
  }
}
