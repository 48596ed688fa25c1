/*
 * Binds the taximeter activity's views by ID into its fields and routes the start button's clicks
 * to the activity's onClick, then undoes all of it in unbind. The constructor must run on the UI
 * thread after the activity's layout is set, because each lookup fails when its ID is missing or
 * has the wrong type. unbind nulls every bound field and the click listener, and may be called
 * only once per binding.
 */
package com.solnevel.ktxcore.modulos.taximetro;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class TaximetroActivity_ViewBinding implements Unbinder {
  public TaximetroActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the listener after that field
   * has been nulled.
   */
  public View btnIniciarView;

  @UiThread
  public TaximetroActivity_ViewBinding(TaximetroActivity target) {
    // Uses the window's decor view as the search root, so every ID is looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaximetroActivity_ViewBinding(final TaximetroActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field from the quoted description, when
    // the ID is absent or the view is not of the given class; binding stops at the first failure.
    target.tvTaximetro = Utils.findRequiredViewAsType(source, R.id.tvTaximetro, "field 'tvTaximetro'", TextView.class);
    target.tvVa = Utils.findRequiredViewAsType(source, R.id.tvVa, "field 'tvVa'", TextView.class);
    target.tvHoraInicio = Utils.findRequiredViewAsType(source, R.id.tvHoraInicio, "field 'tvHoraInicio'", TextView.class);
    target.tvHoraFin = Utils.findRequiredViewAsType(source, R.id.tvHoraFin, "field 'tvHoraFin'", TextView.class);
    target.tvDistReco = Utils.findRequiredViewAsType(source, R.id.tvDistReco, "field 'tvDistReco'", TextView.class);
    target.txtVelocidad = Utils.findRequiredViewAsType(source, R.id.txtVelocidad, "field 'txtVelocidad'", TextView.class);
    target.chInicio = Utils.findRequiredViewAsType(source, R.id.chInicio, "field 'chInicio'", TextView.class);
    target.tvTarifaArra = Utils.findRequiredViewAsType(source, R.id.tvTarifaArra, "field 'tvTarifaArra'", TextView.class);
    target.tvValorDis = Utils.findRequiredViewAsType(source, R.id.tvValorDis, "field 'tvValorDis'", TextView.class);
    target.tvEtiqDistancia = Utils.findRequiredViewAsType(source, R.id.tvEtiqDistancia, "field 'tvEtiqDistancia'", TextView.class);
    target.txtTiemEspera = Utils.findRequiredViewAsType(source, R.id.txtTiemEspera, "field 'txtTiemEspera'", TextView.class);
    target.tvValorTiempo = Utils.findRequiredViewAsType(source, R.id.tvValorTiempo, "field 'tvValorTiempo'", TextView.class);
    target.tvEtiqTiempo = Utils.findRequiredViewAsType(source, R.id.tvEtiqTiempo, "field 'tvEtiqTiempo'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // failure points at either use.
    View view = Utils.findRequiredView(source, R.id.btnIniciarTaximetro, "field 'btnIniciarTaximetro' and method 'onClick'");
    target.btnIniciarTaximetro = Utils.castView(view, R.id.btnIniciarTaximetro, "field 'btnIniciarTaximetro'", Button.class);
    btnIniciarView = view;
    // The debouncing listener drops clicks that arrive right after one it has just accepted, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.activityTaximetro = Utils.findRequiredViewAsType(source, R.id.activity_taximetro, "field 'activityTaximetro'", RelativeLayout.class);
    target.spCiudades = Utils.findRequiredViewAsType(source, R.id.spCiudades, "field 'spCiudades'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaximetroActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaximetro = null;
    target.tvVa = null;
    target.tvHoraInicio = null;
    target.tvHoraFin = null;
    target.tvDistReco = null;
    target.txtVelocidad = null;
    target.chInicio = null;
    target.tvTarifaArra = null;
    target.tvValorDis = null;
    target.tvEtiqDistancia = null;
    target.txtTiemEspera = null;
    target.tvValorTiempo = null;
    target.tvEtiqTiempo = null;
    target.btnIniciarTaximetro = null;
    target.activityTaximetro = null;
    target.spCiudades = null;

    // Removing the listener drops the button's hold on the anonymous class, which references the
    // activity.
    btnIniciarView.setOnClickListener(null);
    btnIniciarView = null;
  }
}
