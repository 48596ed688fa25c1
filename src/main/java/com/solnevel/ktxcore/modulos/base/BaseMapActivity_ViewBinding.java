/*
 * Butter Knife-style binder that finds the three map views by id under a root view and assigns
 * them to a BaseMapActivity's public fields. unbind nulls those fields, and a second unbind throws
 * IllegalStateException.
 */
package com.solnevel.ktxcore.modulos.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

import org.osmdroid.views.MapView;

public class BaseMapActivity_ViewBinding implements Unbinder {
  public BaseMapActivity target;

  @UiThread
  public BaseMapActivity_ViewBinding(BaseMapActivity target) {
    // With no root given, the activity's window decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMapActivity_ViewBinding(BaseMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all three map views.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.mapViewGoogle = Utils.findRequiredViewAsType(source, R.id.mapViewGoogle, "field 'mapViewGoogle'", com.google.android.gms.maps.MapView.class);
    target.mapViewHuawei = Utils.findRequiredViewAsType(source, R.id.mapViewHuawei, "field 'mapViewHuawei'", com.huawei.hms.maps.MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the check above.
    this.target = null;

    target.mapView = null;
    target.mapViewGoogle = null;
    target.mapViewHuawei = null;
  }
}
