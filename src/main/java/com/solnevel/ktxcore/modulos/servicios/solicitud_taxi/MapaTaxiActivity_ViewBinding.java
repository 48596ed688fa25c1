/*
 * Binds the taxi map screen's views for a MapaTaxiActivity on top of the bindings made by
 * BaseMapImpServiceActivity_ViewBinding. The constructor first lets the base class bind its own
 * views. It then assigns fifteen required views to the activity's fields and attaches debounced
 * click listeners to two more views, which are kept only in this class. unbind() works in the
 * opposite order: it clears this class's fields and listeners, then hands over to super.unbind().
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseMapImpServiceActivity_ViewBinding;
import com.zenrenex.widgets.progressbutton.ProgressCancelButton;
import com.zenrenex.widgets.views.DriverView;
import com.zenrenex.widgets.views.RateView;
import com.zenrenex.widgets.views.TimeView;

public class MapaTaxiActivity_ViewBinding extends BaseMapImpServiceActivity_ViewBinding {
  /**
   * Typed reference to the activity; unbind() nulls it and uses that to reject a repeated call.
   */
  public MapaTaxiActivity target;

  /**
   * Stored only so unbind() can detach the listener, because the location view is not assigned to
   * any activity field; the banner view below is held the same way.
   */
  public View view7f0b026e;

  public View view7f0b0120;

  @UiThread
  public MapaTaxiActivity_ViewBinding(MapaTaxiActivity target) {
    // Looks views up from the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapaTaxiActivity_ViewBinding(final MapaTaxiActivity target, View source) {
    // Base bindings run first, so the inherited views are in place before this class's lookups and
    // listeners.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llSinConexion = Utils.findRequiredViewAsType(source, R.id.llSinConexion, "field 'llSinConexion'", LinearLayout.class);
    target.btnCancelarSolicitud = Utils.findRequiredViewAsType(source, R.id.btnCancelarSolicitud, "field 'btnCancelarSolicitud'", ProgressCancelButton.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TimeView.class);
    target.driverView = Utils.findRequiredViewAsType(source, R.id.driverView, "field 'driverView'", DriverView.class);
    target.rateView = Utils.findRequiredViewAsType(source, R.id.rateView, "field 'rateView'", RateView.class);
    target.tvResumenCalles = Utils.findRequiredViewAsType(source, R.id.tvResumenCalles, "field 'tvResumenCalles'", TextView.class);
    target.tvResumenBarrio = Utils.findRequiredViewAsType(source, R.id.tvResumenBarrio, "field 'tvResumenBarrio'", TextView.class);
    target.tvResumenReferencia = Utils.findRequiredViewAsType(source, R.id.tvResumenReferencia, "field 'tvResumenReferencia'", TextView.class);
    target.cardResumen = Utils.findRequiredViewAsType(source, R.id.cardResumen, "field 'cardResumen'", CardView.class);
    target.ivConexionServer = Utils.findRequiredViewAsType(source, R.id.ivConexionServer, "field 'ivConexionServer'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBarToolbar = Utils.findRequiredViewAsType(source, R.id.progressBarToolbar, "field 'progressBarToolbar'", ProgressBar.class);
    // The layout id is spelled differently from the field; the description string reports the
    // field name if the lookup fails.
    target.ivServicio = Utils.findRequiredViewAsType(source, R.id.iv_servicio, "field 'ivServicio'", ImageView.class);
    target.ivToolbar = Utils.findRequiredViewAsType(source, R.id.iv_toolbar, "field 'ivToolbar'", ImageView.class);
    // Only a click method is bound here, with no field. onViewClicked takes no view argument, so
    // each of these two listeners calls its own dedicated method.
    view = Utils.findRequiredView(source, R.id.ivUbicacionUsuario, "method 'onViewClicked'");
    view7f0b026e = view;
    // The debouncing listener ignores a repeat click before its reset runs, so a fast double tap
    // triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardBanner, "method 'onViewClickedBanner'");
    view7f0b0120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedBanner();
      }
    });
  }

  @Override
  public void unbind() {
    MapaTaxiActivity target = this.target;
    // A second unbind() throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llSinConexion = null;
    target.btnCancelarSolicitud = null;
    target.timeView = null;
    target.driverView = null;
    target.rateView = null;
    target.tvResumenCalles = null;
    target.tvResumenBarrio = null;
    target.tvResumenReferencia = null;
    target.cardResumen = null;
    target.ivConexionServer = null;
    target.recyclerView = null;
    target.progressBarToolbar = null;
    target.ivServicio = null;
    target.ivToolbar = null;

    // Detaching the listeners frees the anonymous classes that capture target. super.unbind() runs
    // last, reversing the constructor order.
    view7f0b026e.setOnClickListener(null);
    view7f0b026e = null;
    view7f0b0120.setOnClickListener(null);
    view7f0b0120 = null;

    super.unbind();
  }
}
