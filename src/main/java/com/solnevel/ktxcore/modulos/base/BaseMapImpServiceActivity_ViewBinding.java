/*
 * Extends the map-view binder. super binds the three map views first, then this class binds the
 * banner image, the banner card and the progress-time view. Its own target field hides the
 * parent's; each is set in its constructor and cleared in its own unbind, so both guard against a
 * second unbind.
 */
package com.solnevel.ktxcore.modulos.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;
import com.zenrenex.widgets.views.ProgressTimeView;

public class BaseMapImpServiceActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  public BaseMapImpServiceActivity target;

  @UiThread
  public BaseMapImpServiceActivity_ViewBinding(BaseMapImpServiceActivity target) {
    // Uses the activity's window decor view as the lookup root, as the parent binder does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMapImpServiceActivity_ViewBinding(BaseMapImpServiceActivity target, View source) {
    // The parent constructor must run first and binds mapView, mapViewGoogle and mapViewHuawei on
    // the same source.
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or has another type.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.cardBanner = Utils.findRequiredViewAsType(source, R.id.cardBanner, "field 'cardBanner'", CardView.class);
    target.progressTime = Utils.findRequiredViewAsType(source, R.id.progressTime, "field 'progressTime'", ProgressTimeView.class);
  }

  @Override
  public void unbind() {
    BaseMapImpServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.cardBanner = null;
    target.progressTime = null;

    // Chained last so the parent's @CallSuper contract is kept and the three map-view fields are
    // also nulled.
    super.unbind();
  }
}
