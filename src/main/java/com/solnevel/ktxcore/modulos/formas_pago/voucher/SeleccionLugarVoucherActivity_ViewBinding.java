/*
 * Binds the two required views of the voucher place-selection screen, a search field and a list,
 * onto the activity's fields, and clears them again on unbind. The one-argument constructor
 * searches the activity window's decor view, while the two-argument one searches any root view it
 * is given.
 */
package com.solnevel.ktxcore.modulos.formas_pago.voucher;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class SeleccionLugarVoucherActivity_ViewBinding implements Unbinder {
  public SeleccionLugarVoucherActivity target;

  @UiThread
  public SeleccionLugarVoucherActivity_ViewBinding(SeleccionLugarVoucherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeleccionLugarVoucherActivity_ViewBinding(SeleccionLugarVoucherActivity target, View source) {
    // The target is kept so that unbind clears the same activity. findRequiredViewAsType throws if
    // an id is absent or its view is of another type.
    this.target = target;

    target.editBuscador = Utils.findRequiredViewAsType(source, R.id.edit_buscador, "field 'editBuscador'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeleccionLugarVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.editBuscador = null;
    target.recyclerView = null;
  }
}
