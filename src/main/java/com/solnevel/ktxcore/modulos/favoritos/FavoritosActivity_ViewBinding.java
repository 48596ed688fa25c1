/*
 * Wires the favorites screen's add button to the activity. The constructor keeps the target and
 * attaches a click listener that calls target.onClick(). unbind() may run only once, and it clears
 * the target and the button along with its listener.
 */
package com.solnevel.ktxcore.modulos.favoritos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavoritosActivity_ViewBinding implements Unbinder {
  public FavoritosActivity target;

  public View fabAddFavorito;

  @UiThread
  public FavoritosActivity_ViewBinding(FavoritosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritosActivity_ViewBinding(final FavoritosActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fabAddFavorito, "method 'onClick'");
    fabAddFavorito = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() finds target already null and throws rather than detaching again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    fabAddFavorito.setOnClickListener(null);
    fabAddFavorito = null;
  }
}
