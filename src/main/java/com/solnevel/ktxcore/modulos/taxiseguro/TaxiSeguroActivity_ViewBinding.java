/*
 * Binds TaxiSeguroActivity's spinners, containers and plate field from its layout, and routes
 * btnBuscarTaxi clicks to onViewClicked. unbind clears those fields and detaches the click
 * listener, and it may run only once per binding.
 */
package com.solnevel.ktxcore.modulos.taxiseguro;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class TaxiSeguroActivity_ViewBinding implements Unbinder {
  public TaxiSeguroActivity target;

  /**
   * Keeps the button so that unbind can remove the listener from the same view it was set on.
   */
  public View view7f0b00b7;

  @UiThread
  public TaxiSeguroActivity_ViewBinding(TaxiSeguroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaxiSeguroActivity_ViewBinding(final TaxiSeguroActivity target, View source) {
    this.target = target;

    View view;
    target.spnPaises = Utils.findRequiredViewAsType(source, R.id.spnPaises, "field 'spnPaises'", Spinner.class);
    target.spnCiudades = Utils.findRequiredViewAsType(source, R.id.spnCiudades, "field 'spnCiudades'", Spinner.class);
    target.llPaises = Utils.findRequiredViewAsType(source, R.id.llPaises, "field 'llPaises'", LinearLayout.class);
    target.llCuidades = Utils.findRequiredViewAsType(source, R.id.llCuidades, "field 'llCuidades'", LinearLayout.class);
    target.llSpiners = Utils.findRequiredViewAsType(source, R.id.llSpiners, "field 'llSpiners'", LinearLayout.class);
    target.txtPlacaRegistro = Utils.findRequiredViewAsType(source, R.id.txtPlacaRegistro, "field 'txtPlacaRegistro'", AutoCompleteTextView.class);
    // The description string names the handler method for the error raised when the view is
    // missing. The button is needed only for its listener, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btnBuscarTaxi, "method 'onViewClicked'");
    view7f0b00b7 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click's reset is still
    // pending, so a quick double tap starts one search.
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
    TaxiSeguroActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spnPaises = null;
    target.spnCiudades = null;
    target.llPaises = null;
    target.llCuidades = null;
    target.llSpiners = null;
    target.txtPlacaRegistro = null;

    // Removing the listener drops the button's reference to the captured activity.
    view7f0b00b7.setOnClickListener(null);
    view7f0b00b7 = null;
  }
}
