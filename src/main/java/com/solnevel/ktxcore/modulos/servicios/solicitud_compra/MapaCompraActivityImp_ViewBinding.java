/*
 * Binds MapaCompraActivityImp's toolbar, llSinConexion layout, cancel button and price, driver and
 * rate views from a source view, and wires two debounced click handlers to its methods. The
 * superclass binds the base map views first. unbind clears everything set here and then calls the
 * superclass, and it may run only once.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_compra;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseMapImpServiceActivity_ViewBinding;
import com.zenrenex.widgets.progressbutton.ProgressCancelButton;
import com.zenrenex.widgets.views.DriverCompraView;
import com.zenrenex.widgets.views.PriceView;
import com.zenrenex.widgets.views.RateView;

public class MapaCompraActivityImp_ViewBinding extends BaseMapImpServiceActivity_ViewBinding {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  public MapaCompraActivityImp target;

  /**
   * Views are kept so unbind can detach their click listeners.
   */
  public View viewIvUbicacionUsuario;

  public View viewCardBanner;

  @UiThread
  public MapaCompraActivityImp_ViewBinding(MapaCompraActivityImp target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapaCompraActivityImp_ViewBinding(final MapaCompraActivityImp target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llSinConexion = Utils.findRequiredViewAsType(source, R.id.llSinConexion, "field 'llSinConexion'", LinearLayout.class);
    target.btnCancelarSolicitud = Utils.findRequiredViewAsType(source, R.id.btnCancelarSolicitud, "field 'btnCancelarSolicitud'", ProgressCancelButton.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", PriceView.class);
    target.driverView = Utils.findRequiredViewAsType(source, R.id.driverView, "field 'driverView'", DriverCompraView.class);
    target.rateView = Utils.findRequiredViewAsType(source, R.id.rateView, "field 'rateView'", RateView.class);
    view = Utils.findRequiredView(source, R.id.ivUbicacionUsuario, "method 'onViewClickedUbicacion'");
    viewIvUbicacionUsuario = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedUbicacion();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardBanner, "method 'onViewClicked'");
    viewCardBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MapaCompraActivityImp target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llSinConexion = null;
    target.btnCancelarSolicitud = null;
    target.priceView = null;
    target.driverView = null;
    target.rateView = null;

    viewIvUbicacionUsuario.setOnClickListener(null);
    viewIvUbicacionUsuario = null;
    viewCardBanner.setOnClickListener(null);
    viewCardBanner = null;

    // The base bindings are released after this class's own.
    super.unbind();
  }
}
