/*
 * Connects ConfiguracionActivity's public view fields to views in its layout and routes clicks on
 * btnAbrirConfiguracion to onViewClicked. The one-argument constructor searches the window's decor
 * view, so it must run after setContentView has inflated the layout. unbind reverses everything:
 * it nulls each field and removes the click listener.
 */
package com.solnevel.ktxcore.modulos.administrador;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfiguracionActivity_ViewBinding implements Unbinder {
  public ConfiguracionActivity target;

  /**
   * Kept so that unbind can detach the click listener set in the constructor.
   */
  public View view7f0b00ac;

  @UiThread
  public ConfiguracionActivity_ViewBinding(ConfiguracionActivity target) {
    // Uses the decor view as the search root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfiguracionActivity_ViewBinding(final ConfiguracionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field it fills, so a failed lookup can say which binding went wrong.
    target.swDesarrollador = Utils.findRequiredViewAsType(source, R.id.swDesarrollador, "field 'swDesarrollador'", Switch.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvVersionBuild = Utils.findRequiredViewAsType(source, R.id.tvVersionBuild, "field 'tvVersionBuild'", TextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tvServer, "field 'tvServer'", TextView.class);
    target.swMostrarIngresoIdVehiculo = Utils.findRequiredViewAsType(source, R.id.swMostrarIngresoIdVehiculo, "field 'swMostrarIngresoIdVehiculo'", Switch.class);
    target.llModoDesarrollo = Utils.findRequiredViewAsType(source, R.id.llModoDesarrollo, "field 'llModoDesarrollo'", LinearLayout.class);
    target.tvTokenFirebase = Utils.findRequiredViewAsType(source, R.id.tv_token_firebase, "field 'tvTokenFirebase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAbrirConfiguracion, "method 'onViewClicked'");
    view7f0b00ac = view;
    // The click is forwarded without the view argument, since onViewClicked takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfiguracionActivity target = this.target;
    // Works only once: the first call clears target, and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swDesarrollador = null;
    target.tvVersion = null;
    target.tvVersionBuild = null;
    target.tvServer = null;
    target.swMostrarIngresoIdVehiculo = null;
    target.llModoDesarrollo = null;
    target.tvTokenFirebase = null;

    // Removing the listener drops its reference to the activity held through target.
    view7f0b00ac.setOnClickListener(null);
    view7f0b00ac = null;
  }
}
