/*
 * Connects the SeleccionDatoFacturacion screen's list, add card, loading layout and refresh layout
 * to its fields, and sends clicks on the add card and back image to its onViewClicked. unbind,
 * called once, clears those fields and detaches both listeners.
 */
package com.solnevel.ktxcore.modulos.formas_pago.datos_facturacion;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SeleccionDatoFacturacion_ViewBinding implements Unbinder {
  public SeleccionDatoFacturacion target;

  /**
   * Kept so unbind can detach the add card's listener; viewImgRegresar does the same for the back
   * image.
   */
  public View viewContTarjeta;

  public View viewImgRegresar;

  @UiThread
  public SeleccionDatoFacturacion_ViewBinding(SeleccionDatoFacturacion target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeleccionDatoFacturacion_ViewBinding(final SeleccionDatoFacturacion target, View source) {
    this.target = target;

    View view;
    target.rvDatoFacturacion = Utils.findRequiredViewAsType(source, R.id.rv_dato_facturacion, "field 'rvDatoFacturacion'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cont_tarjeta, "field 'contTarjeta' and method 'onViewClicked'");
    target.contTarjeta = Utils.castView(view, R.id.cont_tarjeta, "field 'contTarjeta'", LinearLayout.class);
    viewContTarjeta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCargandoDatos = Utils.findRequiredViewAsType(source, R.id.ll_cargando_datos, "field 'llCargandoDatos'", LinearLayout.class);
    target.svDatoFacturacion = Utils.findRequiredViewAsType(source, R.id.sv_dato_facturacion, "field 'svDatoFacturacion'", SwipeRefreshLayout.class);
    // The back image is looked up only to attach its click listener, since the activity has no
    // field for it; its id must still be in the layout or this throws.
    view = Utils.findRequiredView(source, R.id.imgRegresar, "method 'onViewClicked'");
    viewImgRegresar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeleccionDatoFacturacion target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDatoFacturacion = null;
    target.contTarjeta = null;
    target.llCargandoDatos = null;
    target.svDatoFacturacion = null;

    // Detaching the listeners drops the anonymous objects that reference the activity.
    viewContTarjeta.setOnClickListener(null);
    viewContTarjeta = null;
    viewImgRegresar.setOnClickListener(null);
    viewImgRegresar = null;
  }
}
