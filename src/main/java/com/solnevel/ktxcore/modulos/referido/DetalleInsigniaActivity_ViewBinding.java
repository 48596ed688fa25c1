/*
 * Connects DetalleInsigniaActivity's annotated fields and click handler to the views of its
 * layout. The constructor finds each view by id under a root view, stores it in the target and
 * attaches a debounced click listener that calls onViewClicked. unbind clears every field and that
 * listener again. It has to run after the layout is set, because a missing view makes the lookup
 * throw.
 */
package com.solnevel.ktxcore.modulos.referido;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class DetalleInsigniaActivity_ViewBinding implements Unbinder {
  public DetalleInsigniaActivity target;

  public View contentClickView;

  @UiThread
  public DetalleInsigniaActivity_ViewBinding(DetalleInsigniaActivity target) {
    // The one-argument form uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetalleInsigniaActivity_ViewBinding(final DetalleInsigniaActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onViewClicked'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", LinearLayout.class);
    // The clicked view is kept here so unbind can detach its listener.
    contentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivInsignia = Utils.findRequiredViewAsType(source, R.id.ivInsignia, "field 'ivInsignia'", ImageView.class);
    target.tvTitulo = Utils.findRequiredViewAsType(source, R.id.tvTitulo, "field 'tvTitulo'", TextView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetalleInsigniaActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.ivInsignia = null;
    target.tvTitulo = null;
    target.tvMensaje = null;

    contentClickView.setOnClickListener(null);
    contentClickView = null;
  }
}
