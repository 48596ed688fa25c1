/*
 * Binds WalletActivity's two annotated fields by id and checks that each view exists and has the
 * expected type. unbind clears them again. Each binder unbinds only once.
 */
package com.solnevel.ktxcore.modulos.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class WalletActivity_ViewBinding implements Unbinder {
  public WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.llContFormasPago = Utils.findRequiredViewAsType(source, R.id.ll_cont_formas_pago, "field 'llContFormasPago'", LinearLayout.class);
    target.pbPormasPago = Utils.findRequiredViewAsType(source, R.id.pb_formas_pago, "field 'pbPormasPago'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContFormasPago = null;
    target.pbPormasPago = null;
  }
}
