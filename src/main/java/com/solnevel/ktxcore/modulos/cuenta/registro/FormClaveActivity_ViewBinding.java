/*
 * Connects FormClaveActivity's views after ButterKnife.bind. It finds icBack, fab and txtClave in
 * the source view and fails with the given description if a view is missing or has the wrong type.
 * It routes debounced icBack clicks to onViewClicked. unbind clears those fields and the listener,
 * and it may run only once.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.solnevel.ktxcore.R;

public class FormClaveActivity_ViewBinding implements Unbinder {
  public FormClaveActivity target;

  public View icBackView;

  @UiThread
  public FormClaveActivity_ViewBinding(FormClaveActivity target) {
    // With no source given, the activity's decor view is searched, so the whole window layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormClaveActivity_ViewBinding(final FormClaveActivity target, View source) {
    this.target = target;

    View view;
    // The description text only appears in the exception thrown when the id is not found.
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    // The view is kept so unbind can remove its listener later.
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.txtClave = Utils.findRequiredViewAsType(source, R.id.txtClave, "field 'txtClave'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormClaveActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.fab = null;
    target.txtClave = null;

    // Removing the listener drops the view's reference to the activity.
    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
