/*
 * Connects ContactoActivity's fields and click handlers to its layout. The constructor looks up
 * each required view by id, casts it and stores it in the activity's public fields. It also routes
 * both buttons through debouncing click listeners to ContactoActivity.onClick. The picker ccp is
 * not bound here. unbind reverses this work and may be called only once.
 */
package com.solnevel.ktxcore.modulos.contactenos;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;
import com.zenrenex.widgets.custom.CustomSpinner;

public class ContactoActivity_ViewBinding implements Unbinder {
  public ContactoActivity target;

  public View viewBtnHabCorreo;

  public View viewBtnEnviarContacto;

  @UiThread
  public ContactoActivity_ViewBinding(ContactoActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactoActivity_ViewBinding(final ContactoActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or has the wrong type makes ButterKnife throw here, so the layout
    // must contain every id listed.
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.txtNombre, "field 'txtNombre'", AutoCompleteTextView.class);
    target.txtTelefono = Utils.findRequiredViewAsType(source, R.id.txtTelefono, "field 'txtTelefono'", AutoCompleteTextView.class);
    target.txtMotivo = Utils.findRequiredViewAsType(source, R.id.txtMotivo, "field 'txtMotivo'", AutoCompleteTextView.class);
    target.txtMensaje = Utils.findRequiredViewAsType(source, R.id.txtMensaje, "field 'txtMensaje'", AutoCompleteTextView.class);
    target.txtCorreoIngresoCompleto = Utils.findRequiredViewAsType(source, R.id.txtCorreoIngresoCompleto, "field 'txtCorreoIngresoCompleto'", AutoCompleteTextView.class);
    target.tilCorreoIngresoCompleto = Utils.findRequiredViewAsType(source, R.id.tilCorreoIngresoCompleto, "field 'tilCorreoIngresoCompleto'", TextInputLayout.class);
    target.txtCorreoImcompleto = Utils.findRequiredViewAsType(source, R.id.txtCorreoImcompleto, "field 'txtCorreoImcompleto'", AutoCompleteTextView.class);
    target.tilCorreoIncompleto = Utils.findRequiredViewAsType(source, R.id.tilCorreoIncompleto, "field 'tilCorreoIncompleto'", TextInputLayout.class);
    target.spCorreo = Utils.findRequiredViewAsType(source, R.id.spCorreo, "field 'spCorreo'", CustomSpinner.class);
    // This button is both stored in a field and given a click handler; the send button below only
    // gets the handler.
    view = Utils.findRequiredView(source, R.id.btnHabCorreo, "field 'btnHabCorreo' and method 'onClick'");
    target.btnHabCorreo = Utils.castView(view, R.id.btnHabCorreo, "field 'btnHabCorreo'", Button.class);
    viewBtnHabCorreo = view;
    // The debouncing listener ignores a second click that arrives before the first has finished
    // dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEnviarContacto, "method 'onClick'");
    viewBtnEnviarContacto = view;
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
    ContactoActivity target = this.target;
    // A second call fails loudly instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNombre = null;
    target.txtTelefono = null;
    target.txtMotivo = null;
    target.txtMensaje = null;
    target.txtCorreoIngresoCompleto = null;
    target.tilCorreoIngresoCompleto = null;
    target.txtCorreoImcompleto = null;
    target.tilCorreoIncompleto = null;
    target.spCorreo = null;
    target.btnHabCorreo = null;

    // Removing the listeners keeps the views from holding a reference to the activity after
    // unbinding.
    viewBtnHabCorreo.setOnClickListener(null);
    viewBtnHabCorreo = null;
    viewBtnEnviarContacto.setOnClickListener(null);
    viewBtnEnviarContacto = null;
  }
}
