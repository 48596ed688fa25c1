/*
 * Connects RecuperarClaveActivity to its layout. It looks up txtCorreo and the send button in a
 * source view, sends button clicks to target.onClick through a debouncing listener, and undoes
 * both in unbind.
 */
package com.solnevel.ktxcore.modulos.cuenta.perfil;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class RecuperarClaveActivity_ViewBinding implements Unbinder {
  public RecuperarClaveActivity target;

  public View vistaBtnEnviar;

  @UiThread
  public RecuperarClaveActivity_ViewBinding(RecuperarClaveActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecuperarClaveActivity_ViewBinding(final RecuperarClaveActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the description string names the
    // field in that error.
    target.txtCorreo = Utils.findRequiredViewAsType(source, R.id.txtCorreo, "field 'txtCorreo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnEnviar, "method 'onClick'");
    // Kept so unbind can detach the listener later.
    vistaBtnEnviar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View vista) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecuperarClaveActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCorreo = null;

    vistaBtnEnviar.setOnClickListener(null);
    vistaBtnEnviar = null;
  }
}
