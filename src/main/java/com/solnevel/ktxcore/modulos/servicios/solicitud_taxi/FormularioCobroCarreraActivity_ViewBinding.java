/*
 * Binds the fare form's views for a FormularioCobroCarreraActivity with Butter Knife. The
 * constructor looks up each required view under a root view and assigns it to the activity's
 * fields. Clicks on the five buttons all go to the activity's single onViewClicked(View), which
 * must tell them apart by the view it receives. Each clicked view is also kept in a field here so
 * that unbind() can later detach its listener; unbind() clears the activity's fields and these
 * listeners and may run only once per binding.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class FormularioCobroCarreraActivity_ViewBinding implements Unbinder {
  public FormularioCobroCarreraActivity target;

  /**
   * Keeps the bound button so unbind() can remove its click listener; the other view fields below
   * do the same for their own buttons.
   */
  public View view7f0b00ea;

  public View view7f0b00b5;

  public View view7f0b00eb;

  public View view7f0b00b6;

  public View view7f0b00ec;

  @UiThread
  public FormularioCobroCarreraActivity_ViewBinding(FormularioCobroCarreraActivity target) {
    // Searching from the window's decor view lets any view in the activity's content layout be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormularioCobroCarreraActivity_ViewBinding(final FormularioCobroCarreraActivity target,
                                                    View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView throws IllegalStateException naming the field
    // and method from this text. A missing view therefore fails at bind time rather than later as
    // a null field.
    view = Utils.findRequiredView(source, R.id.btnReducirPago, "field 'btnReducirPago' and method 'onViewClicked'");
    target.btnReducirPago = Utils.castView(view, R.id.btnReducirPago, "field 'btnReducirPago'", Button.class);
    view7f0b00ea = view;
    // The debouncing listener drops a repeat click that arrives before its reset runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Text fields are only looked up and cast, with no listener, so they need no view field of
    // their own for unbind().
    target.txtCostoPagado = Utils.findRequiredViewAsType(source, R.id.txtCostoPagado, "field 'txtCostoPagado'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnAumentarPago, "field 'btnAumentarPago' and method 'onViewClicked'");
    target.btnAumentarPago = Utils.castView(view, R.id.btnAumentarPago, "field 'btnAumentarPago'", Button.class);
    view7f0b00b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReducirPasajeros, "field 'btnReducirPasajeros' and method 'onViewClicked'");
    target.btnReducirPasajeros = Utils.castView(view, R.id.btnReducirPasajeros, "field 'btnReducirPasajeros'", Button.class);
    view7f0b00eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtNumeroPasajeros = Utils.findRequiredViewAsType(source, R.id.txtNumeroPasajeros, "field 'txtNumeroPasajeros'", EditText.class);
    target.lblMoneda = Utils.findRequiredViewAsType(source, R.id.lblMoneda, "field 'lblMoneda'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAumentarPasajeros, "field 'btnAumentarPasajeros' and method 'onViewClicked'");
    target.btnAumentarPasajeros = Utils.castView(view, R.id.btnAumentarPasajeros, "field 'btnAumentarPasajeros'", Button.class);
    view7f0b00b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegistrarCosto, "field 'btnRegistrarCosto' and method 'onViewClicked'");
    target.btnRegistrarCosto = Utils.castView(view, R.id.btnRegistrarCosto, "field 'btnRegistrarCosto'", Button.class);
    view7f0b00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FormularioCobroCarreraActivity target = this.target;
    // A second unbind() throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the guard above hold even if a later step throws.
    this.target = null;

    target.btnReducirPago = null;
    target.txtCostoPagado = null;
    target.btnAumentarPago = null;
    target.btnReducirPasajeros = null;
    target.txtNumeroPasajeros = null;
    target.lblMoneda = null;
    target.btnAumentarPasajeros = null;
    target.btnRegistrarCosto = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity after unbinding.
    view7f0b00ea.setOnClickListener(null);
    view7f0b00ea = null;
    view7f0b00b5.setOnClickListener(null);
    view7f0b00b5 = null;
    view7f0b00eb.setOnClickListener(null);
    view7f0b00eb = null;
    view7f0b00b6.setOnClickListener(null);
    view7f0b00b6 = null;
    view7f0b00ec.setOnClickListener(null);
    view7f0b00ec = null;
  }
}
