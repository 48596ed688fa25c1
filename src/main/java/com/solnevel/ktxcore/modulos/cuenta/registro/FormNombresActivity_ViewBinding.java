/*
 * Wires a FormNombresActivity to its views. The constructor looks up each required view by id in
 * the source view, casts it and stores it in the activity's fields. It also attaches a debounced
 * click listener to the back icon that calls the activity's no-argument onViewClicked. unbind
 * reverses this by clearing the fields and the listener, and it may run only once.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FormNombresActivity_ViewBinding implements Unbinder {
  public FormNombresActivity target;

  /**
   * Kept apart from target.icBack so that unbind can still remove the click listener after the
   * activity's field has been cleared.
   */
  public View viewIcBack;

  @UiThread
  public FormNombresActivity_ViewBinding(FormNombresActivity target) {
    // Binds against the window's decor view, so the layout must already be set with setContentView
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormNombresActivity_ViewBinding(final FormNombresActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    viewIcBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.txtNombre, "field 'txtNombre'", TextInputEditText.class);
    target.txtApellido = Utils.findRequiredViewAsType(source, R.id.txtApellido, "field 'txtApellido'", TextInputEditText.class);
    target.tvCodigoReferido = Utils.findRequiredViewAsType(source, R.id.tvCodigoReferido, "field 'tvCodigoReferido'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormNombresActivity target = this.target;
    // A second call throws instead of doing nothing, and target is nulled right after so that
    // every later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.fab = null;
    target.txtNombre = null;
    target.txtApellido = null;
    target.tvCodigoReferido = null;

    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
  }
}
