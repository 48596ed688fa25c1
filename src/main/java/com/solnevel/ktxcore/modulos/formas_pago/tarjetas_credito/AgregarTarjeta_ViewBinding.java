/*
 * Binds the card-entry fields, help icons and card image of AgregarTarjeta from its layout and
 * routes taps on the register button to onViewClicked. The one-argument constructor searches the
 * Activity's decor view, so the content view must already be set. unbind clears every bound field
 * and detaches the click listener, and may run only once per binding.
 */
package com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.solnevel.ktxcore.R;
import com.zenrenex.widgets.cpp.CountryCodePicker;

public class AgregarTarjeta_ViewBinding implements Unbinder {
  public AgregarTarjeta target;

  /**
   * Kept so unbind can remove the listener set on the button.
   */
  public View btnRegistrarTarjetaView;

  @UiThread
  public AgregarTarjeta_ViewBinding(AgregarTarjeta target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgregarTarjeta_ViewBinding(final AgregarTarjeta target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or has another view type, so a layout
    // change fails at bind time rather than as a later null.
    target.txtNumeroTarjeta = Utils.findRequiredViewAsType(source, R.id.txtNumeroTarjeta, "field 'txtNumeroTarjeta'", TextInputEditText.class);
    target.txtFechaTarjeta = Utils.findRequiredViewAsType(source, R.id.txtFechaTarjeta, "field 'txtFechaTarjeta'", TextInputEditText.class);
    target.txtCVVTarjeta = Utils.findRequiredViewAsType(source, R.id.txtCVVTarjeta, "field 'txtCVVTarjeta'", TextInputEditText.class);
    target.ccpLoadFullNumber = Utils.findRequiredViewAsType(source, R.id.ccp_loadFullNumber, "field 'ccpLoadFullNumber'", CountryCodePicker.class);
    target.editTextLoadCarrierNumber = Utils.findRequiredViewAsType(source, R.id.editText_loadCarrierNumber, "field 'editTextLoadCarrierNumber'", TextView.class);
    target.imgAyudaVencimiento = Utils.findRequiredViewAsType(source, R.id.img_ayuda_vencimiento, "field 'imgAyudaVencimiento'", ImageView.class);
    target.imgAyudaCvv = Utils.findRequiredViewAsType(source, R.id.img_ayuda_cvv, "field 'imgAyudaCvv'", ImageView.class);
    target.imgTarjeta = Utils.findRequiredViewAsType(source, R.id.img_tarjeta, "field 'imgTarjeta'", ImageView.class);
    target.txtTitularTarjeta = Utils.findRequiredViewAsType(source, R.id.txtTitularTarjeta, "field 'txtTitularTarjeta'", TextInputEditText.class);
    target.imgAyudaTitular = Utils.findRequiredViewAsType(source, R.id.img_ayuda_titular, "field 'imgAyudaTitular'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnRegistrarTarjeta, "method 'onViewClicked'");
    btnRegistrarTarjetaView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgregarTarjeta target = this.target;
    // Unbinding twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNumeroTarjeta = null;
    target.txtFechaTarjeta = null;
    target.txtCVVTarjeta = null;
    target.ccpLoadFullNumber = null;
    target.editTextLoadCarrierNumber = null;
    target.imgAyudaVencimiento = null;
    target.imgAyudaCvv = null;
    target.imgTarjeta = null;
    target.txtTitularTarjeta = null;
    target.imgAyudaTitular = null;

    // The listener captures target, so it is removed before the view reference is dropped.
    btnRegistrarTarjetaView.setOnClickListener(null);
    btnRegistrarTarjetaView = null;
  }
}
