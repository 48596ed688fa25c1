/*
 * Binder that finds the osmdroid view and the custom Google and Huawei map views by id and assigns
 * them to a BaseMapOsmActivity. unbind nulls them, and a second call throws IllegalStateException.
 */
package com.solnevel.ktxcore.modulos.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.util.CustomEventHuaweiMapView;
import com.solnevel.ktxcore.util.CustomEventMapView;

import org.osmdroid.views.MapView;

public class BaseMapOsmActivity_ViewBinding implements Unbinder {
  public BaseMapOsmActivity target;

  @UiThread
  public BaseMapOsmActivity_ViewBinding(BaseMapOsmActivity target) {
    // Searches the activity's window decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMapOsmActivity_ViewBinding(BaseMapOsmActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // The view at mapViewGoogle must be a CustomEventMapView and the one at mapViewHuawei a
    // CustomEventHuaweiMapView; a plain provider MapView fails the type check and throws.
    target.mapViewGoogle = Utils.findRequiredViewAsType(source, R.id.mapViewGoogle, "field 'mapViewGoogle'", CustomEventMapView.class);
    target.mapViewHuawei = Utils.findRequiredViewAsType(source, R.id.mapViewHuawei, "field 'mapViewHuawei'", CustomEventHuaweiMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMapOsmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.mapView = null;
    target.mapViewGoogle = null;
    target.mapViewHuawei = null;
  }
}
