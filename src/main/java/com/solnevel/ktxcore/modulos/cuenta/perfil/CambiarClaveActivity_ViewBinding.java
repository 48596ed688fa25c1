/*
 * ButterKnife binding for CambiarClaveActivity: it assigns txtClave and routes clicks on
 * btnAceptar to the no-argument onViewClicked, and unbind clears both and may run only once.
 */
package com.solnevel.ktxcore.modulos.cuenta.perfil;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class CambiarClaveActivity_ViewBinding implements Unbinder {
  public CambiarClaveActivity target;

  public View viewBtnAceptar;

  @UiThread
  public CambiarClaveActivity_ViewBinding(CambiarClaveActivity target) {
    // Searches the decor view, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CambiarClaveActivity_ViewBinding(final CambiarClaveActivity target, View source) {
    this.target = target;

    View view;
    target.txtClave = Utils.findRequiredViewAsType(source, R.id.txtClave, "field 'txtClave'", AutoCompleteTextView.class);
    // btnAceptar has no field in the activity, so its view is kept here only to remove the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.btnAceptar, "method 'onViewClicked'");
    viewBtnAceptar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CambiarClaveActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtClave = null;

    viewBtnAceptar.setOnClickListener(null);
    viewBtnAceptar = null;
  }
}
