/*
 * Connects PaquetesPendienteActivity to its layout. The constructor finds the RecyclerView and the
 * button by id inside the given view, which defaults to the window's decor view, and stores them
 * in the activity's public fields. It fails if either view is missing or has the wrong type.
 * unbind sets those fields back to null.
 */
package com.solnevel.ktxcore.modulos.formas_pago.compras_paquete;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class PaquetesPendienteActivity_ViewBinding implements Unbinder {
  public PaquetesPendienteActivity target;

  @UiThread
  public PaquetesPendienteActivity_ViewBinding(PaquetesPendienteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaquetesPendienteActivity_ViewBinding(PaquetesPendienteActivity target, View source) {
    this.target = target;

    target.rvPaquete = Utils.findRequiredViewAsType(source, R.id.rv_paquete, "field 'rvPaquete'", RecyclerView.class);
    target.btnSaldoPendiente = Utils.findRequiredViewAsType(source, R.id.btn_saldo_pendiente, "field 'btnSaldoPendiente'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaquetesPendienteActivity target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPaquete = null;
    target.btnSaldoPendiente = null;
  }
}
