/*
 * Looks up the card selection screen's views under a given root view, assigns them to the screen's
 * fields and attaches two click handlers; unbind reverses all of that. The one-argument
 * constructor uses the activity window's decor view as the root, so it has to run after the
 * content view has been set. Both clickable views are also kept here so that unbind can detach
 * their listeners, because only one of them has a matching field on the screen.
 */
package com.solnevel.ktxcore.modulos.formas_pago.tarjetas_credito;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class SeleccionTarjetaCredito_ViewBinding implements Unbinder {
  public SeleccionTarjetaCredito target;

  public View llAgregarDatoFacturacionView;

  public View imgRegresarView;

  @UiThread
  public SeleccionTarjetaCredito_ViewBinding(SeleccionTarjetaCredito target) {
    // The decor view is the top of the window's hierarchy, so every id in the activity layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeleccionTarjetaCredito_ViewBinding(final SeleccionTarjetaCredito target, View source) {
    this.target = target;

    View view;
    target.contTarjeta = Utils.findRequiredViewAsType(source, R.id.cont_tarjeta, "field 'contTarjeta'", LinearLayout.class);
    target.llCargandoTarjetas = Utils.findRequiredViewAsType(source, R.id.llCargandoTarjetas, "field 'llCargandoTarjetas'", LinearLayout.class);
    target.recyclerTarjeta = Utils.findRequiredViewAsType(source, R.id.recycler_tarjeta, "field 'recyclerTarjeta'", RecyclerView.class);
    // This view is looked up once as a plain View because it is both a field and a click target;
    // the description string names both roles in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.llAgregarDatoFacturacion, "field 'llAgregarDatoFacturacion' and method 'onViewClicked'");
    target.llAgregarDatoFacturacion = Utils.castView(view, R.id.llAgregarDatoFacturacion, "field 'llAgregarDatoFacturacion'", LinearLayout.class);
    llAgregarDatoFacturacionView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.pbPredeterminado = Utils.findRequiredViewAsType(source, R.id.pb_predeterminado, "field 'pbPredeterminado'", ProgressBar.class);
    target.tvDatoFacturacionPredeterminado = Utils.findRequiredViewAsType(source, R.id.tv_dato_facturacion_predeterminado, "field 'tvDatoFacturacionPredeterminado'", TextView.class);
    target.tvAviso = Utils.findRequiredViewAsType(source, R.id.tv_aviso, "field 'tvAviso'", TextView.class);
    // imgRegresar has no field on the screen, so only this binding holds the view, and it keeps it
    // only to clear the listener later.
    view = Utils.findRequiredView(source, R.id.imgRegresar, "method 'onClickRegresar'");
    imgRegresarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegresar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeleccionTarjetaCredito target = this.target;
    // The first unbind sets target to null, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contTarjeta = null;
    target.llCargandoTarjetas = null;
    target.recyclerTarjeta = null;
    target.llAgregarDatoFacturacion = null;
    target.pbPredeterminado = null;
    target.tvDatoFacturacionPredeterminado = null;
    target.tvAviso = null;

    // The listeners are detached so the views no longer hold the anonymous classes, which
    // reference the screen.
    llAgregarDatoFacturacionView.setOnClickListener(null);
    llAgregarDatoFacturacionView = null;
    imgRegresarView.setOnClickListener(null);
    imgRegresarView = null;
  }
}
