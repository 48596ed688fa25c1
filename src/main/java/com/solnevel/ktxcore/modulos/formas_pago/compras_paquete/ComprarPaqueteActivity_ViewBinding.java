/*
 * Connects ComprarPaqueteActivity to its layout when ButterKnife.bind runs. It fills the package
 * list and pending-balance button fields and sends button clicks to the no-argument onViewClicked.
 * unbind clears those fields and the listener, and throws if it is called twice.
 */
package com.solnevel.ktxcore.modulos.formas_pago.compras_paquete;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class ComprarPaqueteActivity_ViewBinding implements Unbinder {
  public ComprarPaqueteActivity target;

  public View btnSaldoPendienteView;

  @UiThread
  public ComprarPaqueteActivity_ViewBinding(ComprarPaqueteActivity target) {
    // Using the decor view as root requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComprarPaqueteActivity_ViewBinding(final ComprarPaqueteActivity target, View source) {
    this.target = target;

    View view;
    target.rvPaquete = Utils.findRequiredViewAsType(source, R.id.rv_paquete, "field 'rvPaquete'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_saldo_pendiente, "field 'btnSaldoPendiente' and method 'onViewClicked'");
    target.btnSaldoPendiente = Utils.castView(view, R.id.btn_saldo_pendiente, "field 'btnSaldoPendiente'", Button.class);
    btnSaldoPendienteView = view;
    // Debouncing drops a quick repeat tap, so one double tap does not open the pending-packages
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComprarPaqueteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPaquete = null;
    target.btnSaldoPendiente = null;

    // The listener is removed before the reference is dropped, so clicks stop reaching the cleared
    // activity.
    btnSaldoPendienteView.setOnClickListener(null);
    btnSaldoPendienteView = null;
  }
}
