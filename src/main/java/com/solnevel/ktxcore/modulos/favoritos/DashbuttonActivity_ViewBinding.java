/*
 * Wires DashbuttonActivity to its layout. The constructor finds txtSerial and the save button in
 * the given view tree, fills the field and sends button clicks to the activity's onClick; unbind
 * later drops those references. The findRequired lookups throw if a view is missing.
 */
package com.solnevel.ktxcore.modulos.favoritos;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DashbuttonActivity_ViewBinding implements Unbinder {
  public DashbuttonActivity target;

  public View view7f0b00d8;

  @UiThread
  public DashbuttonActivity_ViewBinding(DashbuttonActivity target) {
    // With only the activity given, the window decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashbuttonActivity_ViewBinding(final DashbuttonActivity target, View source) {
    this.target = target;

    View view;
    target.txtSerial = Utils.findRequiredViewAsType(source, R.id.txtSerial, "field 'txtSerial'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btnGuardarSerial, "method 'onClick'");
    view7f0b00d8 = view;
    // The debouncing listener ignores quick repeated taps, so a double tap does not start two link
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashbuttonActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSerial = null;

    view7f0b00d8.setOnClickListener(null);
    view7f0b00d8 = null;
  }
}
