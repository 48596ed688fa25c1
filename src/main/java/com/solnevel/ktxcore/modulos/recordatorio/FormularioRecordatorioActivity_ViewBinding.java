/*
 * Wires the form's views for ButterKnife. It looks up the calendar, time picker and name field
 * into the activity's fields, and attaches debounced click listeners that call the activity's two
 * onViewClicked methods. Each button view is also kept in a field so unbind can detach its
 * listener and drop every reference; a second unbind throws.
 */
package com.solnevel.ktxcore.modulos.recordatorio;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CalendarView;
import android.widget.TimePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class FormularioRecordatorioActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null here to detect a repeated call.
   */
  public FormularioRecordatorioActivity target;

  /**
   * Save button, kept only so unbind can remove its listener.
   */
  public View view7f0b00d7;

  public View view7f0b00da;

  public View view7f0b00d0;

  @UiThread
  public FormularioRecordatorioActivity_ViewBinding(FormularioRecordatorioActivity target) {
    // Binds against the window's decor view, so the layout must already be set, as onCreate does
    // before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormularioRecordatorioActivity_ViewBinding(final FormularioRecordatorioActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or the view has another type, naming the
    // field in the message.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.txtNombre, "field 'txtNombre'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btnGuardarRecordatorio, "method 'onViewClicked'");
    view7f0b00d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The save button calls the no-argument overload, while the other two buttons pass the
        // clicked view so the activity can switch on its id.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHistorial, "method 'onViewClicked'");
    view7f0b00da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFavorito, "method 'onViewClicked'");
    view7f0b00d0 = view;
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
    FormularioRecordatorioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.timePicker = null;
    target.txtNombre = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    view7f0b00d7.setOnClickListener(null);
    view7f0b00d7 = null;
    view7f0b00da.setOnClickListener(null);
    view7f0b00da = null;
    view7f0b00d0.setOnClickListener(null);
    view7f0b00d0 = null;
  }
}
