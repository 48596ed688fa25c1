/*
 * Wires FormCelularActivity's views from a source view. icBack gets a debouncing click listener
 * that calls onViewClicked. fab, txtCelular, tilCelular and tvEncabezado are looked up as required
 * views of the stated types. unbind reverses this and can run only once.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;

public class FormCelularActivity_ViewBinding implements Unbinder {
  public FormCelularActivity target;

  public View vistaIcBack;

  @UiThread
  public FormCelularActivity_ViewBinding(FormCelularActivity target) {
    // The decor view is the source, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormCelularActivity_ViewBinding(final FormCelularActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks the type, and
    // the error text names both uses.
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    // Held separately because unbind nulls target.icBack but still has to detach this listener.
    vistaIcBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View vista) {
        target.onViewClicked();
      }
    });
    // Only the field is assigned here; onCreate attaches fab's click listener itself.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.txtCelular = Utils.findRequiredViewAsType(source, R.id.txtCelular, "field 'txtCelular'", AutoCompleteTextView.class);
    target.tilCelular = Utils.findRequiredViewAsType(source, R.id.tilCelular, "field 'tilCelular'", TextInputLayout.class);
    target.tvEncabezado = Utils.findRequiredViewAsType(source, R.id.tvEncabezado, "field 'tvEncabezado'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormCelularActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.fab = null;
    target.txtCelular = null;
    target.tilCelular = null;
    target.tvEncabezado = null;

    // icBack is the only view that got a listener here, so it is the only one detached.
    vistaIcBack.setOnClickListener(null);
    vistaIcBack = null;
  }
}
