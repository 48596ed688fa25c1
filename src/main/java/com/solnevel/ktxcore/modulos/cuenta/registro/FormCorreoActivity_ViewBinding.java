/*
 * Connects FormCorreoActivity's views after ButterKnife.bind. It finds icBack, fab and txtCorreo
 * in the source view and fails with the given description if a view is missing or has the wrong
 * type. Debounced clicks on icBack and btnHabCorreo both go to onViewClicked, which tells them
 * apart by view id. unbind clears the fields and both listeners, and it may run only once.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnevel.ktxcore.R;

public class FormCorreoActivity_ViewBinding implements Unbinder {
  public FormCorreoActivity target;

  public View icBackView;

  /**
   * btnHabCorreo has no field on the activity, so this reference is the only way unbind can reach
   * it.
   */
  public View btnHabCorreoView;

  @UiThread
  public FormCorreoActivity_ViewBinding(FormCorreoActivity target) {
    // With no source given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormCorreoActivity_ViewBinding(final FormCorreoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.txtCorreo = Utils.findRequiredViewAsType(source, R.id.txtCorreo, "field 'txtCorreo'", EditText.class);
    // Only a click method is bound here, so the view is found but never cast or assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.btnHabCorreo, "method 'onViewClicked'");
    btnHabCorreoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FormCorreoActivity target = this.target;
    // A second unbind fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.fab = null;
    target.txtCorreo = null;

    // Both listeners are removed so neither view keeps a reference to the activity.
    icBackView.setOnClickListener(null);
    icBackView = null;
    btnHabCorreoView.setOnClickListener(null);
    btnHabCorreoView = null;
  }
}
