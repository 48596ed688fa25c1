/*
 * Binds SaldoActivity to its layout: the constructor finds required views under a root view,
 * assigns tvSaldo, txtCodigo, the four buttons and llComprarSaldo on the activity, and gives each
 * button a debounced listener. Every listener passes the clicked view to the activity's single
 * onClick, which tells them apart by id. The button views are kept here so unbind can detach their
 * listeners after nulling the activity's fields; unbind works once and throws on a second call.
 */
package com.solnevel.ktxcore.modulos.formas_pago;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class SaldoActivity_ViewBinding implements Unbinder {
  public SaldoActivity target;

  public View btnCanjearView;

  public View btnComprarView;

  public View btnComprarPaqueteView;

  public View btnSaldoPendienteView;

  @UiThread
  public SaldoActivity_ViewBinding(SaldoActivity target) {
    // Uses the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaldoActivity_ViewBinding(final SaldoActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws here, naming the field in the message.
    target.tvSaldo = Utils.findRequiredViewAsType(source, R.id.tvSaldo, "field 'tvSaldo'", TextView.class);
    target.txtCodigo = Utils.findRequiredViewAsType(source, R.id.txtCodigo, "field 'txtCodigo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCanjear, "field 'btnCanjear' and method 'onClick'");
    target.btnCanjear = Utils.castView(view, R.id.btnCanjear, "field 'btnCanjear'", Button.class);
    btnCanjearView = view;
    // Debouncing drops repeat taps that arrive before the listener re-enables, so a double tap
    // does not redeem twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComprar, "field 'btnComprar' and method 'onClick'");
    target.btnComprar = Utils.castView(view, R.id.btnComprar, "field 'btnComprar'", Button.class);
    btnComprarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comprar_paquete, "field 'btnComprarPaquete' and method 'onClick'");
    target.btnComprarPaquete = Utils.castView(view, R.id.btn_comprar_paquete, "field 'btnComprarPaquete'", Button.class);
    btnComprarPaqueteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_saldo_pendiente, "field 'btnSaldoPendiente' and method 'onClick'");
    target.btnSaldoPendiente = Utils.castView(view, R.id.btn_saldo_pendiente, "field 'btnSaldoPendiente'", Button.class);
    btnSaldoPendienteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last; onCreate sets its visibility right after binding, so it must exist in the
    // layout.
    target.llComprarSaldo = Utils.findRequiredViewAsType(source, R.id.ll_comprar_saldo, "field 'llComprarSaldo'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SaldoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvSaldo = null;
    target.txtCodigo = null;
    target.btnCanjear = null;
    target.btnComprar = null;
    target.btnComprarPaquete = null;
    target.btnSaldoPendiente = null;
    target.llComprarSaldo = null;

    // Listeners are removed from the stored views because the activity's button fields are already
    // null.
    btnCanjearView.setOnClickListener(null);
    btnCanjearView = null;
    btnComprarView.setOnClickListener(null);
    btnComprarView = null;
    btnComprarPaqueteView.setOnClickListener(null);
    btnComprarPaqueteView = null;
    btnSaldoPendienteView.setOnClickListener(null);
    btnSaldoPendienteView = null;
  }
}
