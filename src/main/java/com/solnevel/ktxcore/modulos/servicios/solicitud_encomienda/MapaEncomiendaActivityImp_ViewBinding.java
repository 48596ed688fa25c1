/*
 * Binds the MapaEncomiendaActivityImp fields and two click handlers on top of the bindings made by
 * BaseMapImpServiceActivity_ViewBinding. The constructor lets the base class bind first, then
 * looks up seven fields by id. It routes taps on the location icon and the banner card to their
 * handler methods. unbind works in reverse order: it clears this class's fields and listeners,
 * then calls the base unbind.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseMapImpServiceActivity_ViewBinding;
import com.zenrenex.widgets.progressbutton.ProgressCancelButton;
import com.zenrenex.widgets.views.DriverEncomiendaView;
import com.zenrenex.widgets.views.PriceView;
import com.zenrenex.widgets.views.RateView;
import com.zenrenex.widgets.views.TimeView;

public class MapaEncomiendaActivityImp_ViewBinding extends
    BaseMapImpServiceActivity_ViewBinding {
  /**
   * This class keeps its own typed reference, so it can check and clear it independently of the
   * base.
   */
  public MapaEncomiendaActivityImp target;

  public View viewIvUbicacionUsuario;

  public View viewCardBanner;

  @UiThread
  public MapaEncomiendaActivityImp_ViewBinding(MapaEncomiendaActivityImp target) {
    // Uses the decor view as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapaEncomiendaActivityImp_ViewBinding(final MapaEncomiendaActivityImp target,
      View source) {
    // The base binding runs first, so its fields are already set when these lookups happen.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or wrong view type throws here and names the field in the message, so every one
    // of these views must exist in the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llSinConexion = Utils.findRequiredViewAsType(source, R.id.llSinConexion, "field 'llSinConexion'", LinearLayout.class);
    target.btnCancelarSolicitud = Utils.findRequiredViewAsType(source, R.id.btnCancelarSolicitud, "field 'btnCancelarSolicitud'", ProgressCancelButton.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TimeView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", PriceView.class);
    target.driverView = Utils.findRequiredViewAsType(source, R.id.driverView, "field 'driverView'", DriverEncomiendaView.class);
    target.rateView = Utils.findRequiredViewAsType(source, R.id.rateView, "field 'rateView'", RateView.class);
    // Both handlers take no argument, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.ivUbicacionUsuario, "method 'onViewClickedUbicacion'");
    viewIvUbicacionUsuario = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedUbicacion();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardBanner, "method 'onViewClicked'");
    viewCardBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MapaEncomiendaActivityImp target = this.target;
    // A second unbind fails here, before reaching the base.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llSinConexion = null;
    target.btnCancelarSolicitud = null;
    target.timeView = null;
    target.priceView = null;
    target.driverView = null;
    target.rateView = null;

    viewIvUbicacionUsuario.setOnClickListener(null);
    viewIvUbicacionUsuario = null;
    viewCardBanner.setOnClickListener(null);
    viewCardBanner = null;

    // Called last, after this class has cleared everything it set.
    super.unbind();
  }
}
