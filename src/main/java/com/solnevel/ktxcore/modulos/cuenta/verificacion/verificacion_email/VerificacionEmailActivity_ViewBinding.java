/*
 * Binds the layout views of VerificacionEmailActivity into its public fields and sends fab_next
 * clicks to onViewClicked. The constructor does all lookups at once, and unbind undoes them.
 */
package com.solnevel.ktxcore.modulos.cuenta.verificacion.verificacion_email;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnevel.ktxcore.R;

public class VerificacionEmailActivity_ViewBinding implements Unbinder {
  public VerificacionEmailActivity target;

  public View viewFabNext;

  @UiThread
  public VerificacionEmailActivity_ViewBinding(VerificacionEmailActivity target) {
    // The window's decor view serves as the root in which every view id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificacionEmailActivity_ViewBinding(final VerificacionEmailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMensajeAviso = Utils.findRequiredViewAsType(source, R.id.tv_mensaje_aviso, "field 'tvMensajeAviso'", TextView.class);
    // The email field is looked up by the id txtCelular; a missing id fails at bind time.
    target.etCorreo = Utils.findRequiredViewAsType(source, R.id.txtCelular, "field 'etCorreo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fab_next, "field 'fabNext' and method 'onViewClicked'");
    target.fabNext = Utils.castView(view, R.id.fab_next, "field 'fabNext'", FloatingActionButton.class);
    viewFabNext = view;
    // The debouncing listener drops rapid repeated taps, so one tap triggers one validation and
    // request.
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
    VerificacionEmailActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMensajeAviso = null;
    target.etCorreo = null;
    target.fabNext = null;

    // Removing the listener keeps the button from holding a reference to the activity after
    // unbinding.
    viewFabNext.setOnClickListener(null);
    viewFabNext = null;
  }
}
