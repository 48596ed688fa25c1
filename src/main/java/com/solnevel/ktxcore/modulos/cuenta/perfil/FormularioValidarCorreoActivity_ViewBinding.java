/*
 * Connects FormularioValidarCorreoActivity to its layout by filling txtCorreo and routing clicks
 * on the send and check buttons to the activity's onClick. It keeps both button views here so
 * unbind can detach their listeners.
 */
package com.solnevel.ktxcore.modulos.cuenta.perfil;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FormularioValidarCorreoActivity_ViewBinding implements Unbinder {
  public FormularioValidarCorreoActivity target;

  public View viewBtnEnviarMail;

  public View viewBtnComprobar;

  @UiThread
  public FormularioValidarCorreoActivity_ViewBinding(FormularioValidarCorreoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormularioValidarCorreoActivity_ViewBinding(final FormularioValidarCorreoActivity target,
      View source) {
    this.target = target;

    View view;
    // Only the email field is stored on the activity; the buttons are reached only through the
    // click listeners.
    target.txtCorreo = Utils.findRequiredViewAsType(source, R.id.txtCorreo, "field 'txtCorreo'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btnEnviarMail, "method 'onClick'");
    viewBtnEnviarMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComprobar, "method 'onClick'");
    viewBtnComprobar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FormularioValidarCorreoActivity target = this.target;
    // A second unbind fails with IllegalStateException because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCorreo = null;

    viewBtnEnviarMail.setOnClickListener(null);
    viewBtnEnviarMail = null;
    viewBtnComprobar.setOnClickListener(null);
    viewBtnComprobar = null;
  }
}
