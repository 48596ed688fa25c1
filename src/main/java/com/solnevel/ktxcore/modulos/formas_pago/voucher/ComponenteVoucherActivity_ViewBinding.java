/*
 * Assigns the voucher screen's tvAdvertencia from R.id.tv_advertencia under the given root view,
 * which defaults to the activity's decor view, and sets it back to null on unbind. A second unbind
 * throws IllegalStateException.
 */
package com.solnevel.ktxcore.modulos.formas_pago.voucher;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class ComponenteVoucherActivity_ViewBinding implements Unbinder {
  public ComponenteVoucherActivity target;

  @UiThread
  public ComponenteVoucherActivity_ViewBinding(ComponenteVoucherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComponenteVoucherActivity_ViewBinding(ComponenteVoucherActivity target, View source) {
    this.target = target;

    // If the layout has no tv_advertencia, binding throws at this point rather than leaving the
    // field null.
    target.tvAdvertencia = Utils.findRequiredViewAsType(source, R.id.tv_advertencia, "field 'tvAdvertencia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComponenteVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdvertencia = null;
  }
}
