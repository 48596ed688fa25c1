/*
 * Links DetalleTaxiSeguroActivity's eight view fields to the views in its layout and later clears
 * them. ButterKnife.bind(activity) builds this class with the window's decor view as the search
 * root. unbind nulls every field and may run only once per binding.
 */
package com.solnevel.ktxcore.modulos.taxiseguro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class DetalleTaxiSeguroActivity_ViewBinding implements Unbinder {
  public DetalleTaxiSeguroActivity target;

  @UiThread
  public DetalleTaxiSeguroActivity_ViewBinding(DetalleTaxiSeguroActivity target) {
    // The decor view is the root so that lookups cover the whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetalleTaxiSeguroActivity_ViewBinding(DetalleTaxiSeguroActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // required type, and the message names the field from the description string. A layout change
    // therefore fails at bind time, not later on first use.
    target.tvNombreEmpresa = Utils.findRequiredViewAsType(source, R.id.tvNombreEmpresa, "field 'tvNombreEmpresa'", TextView.class);
    target.tvTelefonos = Utils.findRequiredViewAsType(source, R.id.tvTelefonos, "field 'tvTelefonos'", TextView.class);
    target.tvPlaca = Utils.findRequiredViewAsType(source, R.id.tvPlaca, "field 'tvPlaca'", TextView.class);
    target.tvRegistroMunicipal = Utils.findRequiredViewAsType(source, R.id.tvRegistroMunicipal, "field 'tvRegistroMunicipal'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivVehiculo = Utils.findRequiredViewAsType(source, R.id.ivVehiculo, "field 'ivVehiculo'", ImageView.class);
    target.llDatosVehiculo = Utils.findRequiredViewAsType(source, R.id.llDatosVehiculo, "field 'llDatosVehiculo'", LinearLayout.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetalleTaxiSeguroActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNombreEmpresa = null;
    target.tvTelefonos = null;
    target.tvPlaca = null;
    target.tvRegistroMunicipal = null;
    target.recyclerView = null;
    target.ivVehiculo = null;
    target.llDatosVehiculo = null;
    target.tvMensaje = null;
  }
}
