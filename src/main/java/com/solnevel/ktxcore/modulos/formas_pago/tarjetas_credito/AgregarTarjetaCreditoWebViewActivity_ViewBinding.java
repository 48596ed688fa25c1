/*
 * Binds the WebView of AgregarTarjetaCreditoWebViewActivity from the inflated layout and releases
 * it on unbind.
 */
package com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class AgregarTarjetaCreditoWebViewActivity_ViewBinding implements Unbinder {
  public AgregarTarjetaCreditoWebViewActivity target;

  @UiThread
  public AgregarTarjetaCreditoWebViewActivity_ViewBinding(
      AgregarTarjetaCreditoWebViewActivity target) {
    // Searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgregarTarjetaCreditoWebViewActivity_ViewBinding(
      AgregarTarjetaCreditoWebViewActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgregarTarjetaCreditoWebViewActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
