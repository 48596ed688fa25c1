/*
 * Binds TarifarioActivity's list field to the R.id.list view and clears it on unbind. The
 * one-argument constructor searches the window's decor view. unbind can run once; a second call
 * throws IllegalStateException.
 */
package com.solnevel.ktxcore.modulos.tarifario;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.Utils;

public class TarifarioActivity_ViewBinding implements Unbinder {
  public TarifarioActivity target;

  @UiThread
  public TarifarioActivity_ViewBinding(TarifarioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TarifarioActivity_ViewBinding(TarifarioActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or the view is not a ListView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TarifarioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.list = null;
  }
}
