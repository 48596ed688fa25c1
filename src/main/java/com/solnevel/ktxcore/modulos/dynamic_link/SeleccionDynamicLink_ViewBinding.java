/*
 * Binds SeleccionDynamicLink to its layout with ButterKnife. Three views are found by id and
 * stored in the activity. The back control gets a debouncing listener that forwards clicks to
 * onViewClicked. unbind reverses this once, nulling the fields and detaching the listener, and
 * throws if called again.
 */
package com.solnevel.ktxcore.modulos.dynamic_link;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class SeleccionDynamicLink_ViewBinding implements Unbinder {
  public SeleccionDynamicLink target;

  public View imgRegresarView;

  @UiThread
  public SeleccionDynamicLink_ViewBinding(SeleccionDynamicLink target) {
    // Searches from the window's decor view, so the ids must belong to the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeleccionDynamicLink_ViewBinding(final SeleccionDynamicLink target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails here instead of leaving a null field.
    target.llCargandoDatos = Utils.findRequiredViewAsType(source, R.id.ll_cargando_datos, "field 'llCargandoDatos'", LinearLayout.class);
    target.svDatoFacturacion = Utils.findRequiredViewAsType(source, R.id.sv_dato_facturacion, "field 'svDatoFacturacion'", SwipeRefreshLayout.class);
    target.rvLinkDinamico = Utils.findRequiredViewAsType(source, R.id.rv_link_dinamico, "field 'rvLinkDinamico'", RecyclerView.class);
    // Bound only for its click; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.imgRegresar, "method 'onViewClicked'");
    imgRegresarView = view;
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
    SeleccionDynamicLink target = this.target;
    // A null target means unbind already ran, so a second call stops here instead of touching
    // cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCargandoDatos = null;
    target.svDatoFacturacion = null;
    target.rvLinkDinamico = null;

    imgRegresarView.setOnClickListener(null);
    imgRegresarView = null;
  }
}
