/*
 * Wires RecordatorioActivity's views for ButterKnife. It fills the list, the empty-state layout
 * and both buttons into the activity's fields, and sends debounced clicks of either button to
 * onViewClicked(View), which switches on the view id. The two clickable views are also kept here
 * so unbind can detach their listeners and null every field; a second unbind throws.
 */
package com.solnevel.ktxcore.modulos.recordatorio;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnevel.ktxcore.R;

public class RecordatorioActivity_ViewBinding implements Unbinder {
  public RecordatorioActivity target;

  /**
   * Refresh button, held only so unbind can remove its listener.
   */
  public View view7f0b00b0;

  /**
   * Add button, held for the same reason.
   */
  public View view7f0b01e0;

  @UiThread
  public RecordatorioActivity_ViewBinding(RecordatorioActivity target) {
    // Uses the decor view, so setContentView must run first, as it does in the activity's
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordatorioActivity_ViewBinding(final RecordatorioActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler; castView then checks the view is a
    // Button before storing it.
    view = Utils.findRequiredView(source, R.id.btnActualizar, "field 'btnActualizar' and method 'onViewClicked'");
    target.btnActualizar = Utils.castView(view, R.id.btnActualizar, "field 'btnActualizar'", Button.class);
    view7f0b00b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSinRegistros = Utils.findRequiredViewAsType(source, R.id.llSinRegistros, "field 'llSinRegistros'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fabAddRecordatorio, "field 'fabAddRecordatorio' and method 'onViewClicked'");
    target.fabAddRecordatorio = Utils.castView(view, R.id.fabAddRecordatorio, "field 'fabAddRecordatorio'", FloatingActionButton.class);
    view7f0b01e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordatorioActivity target = this.target;
    // A null target means unbind already ran, so the call fails instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnActualizar = null;
    target.llSinRegistros = null;
    target.fabAddRecordatorio = null;

    view7f0b00b0.setOnClickListener(null);
    view7f0b00b0 = null;
    view7f0b01e0.setOnClickListener(null);
    view7f0b01e0 = null;
  }
}
