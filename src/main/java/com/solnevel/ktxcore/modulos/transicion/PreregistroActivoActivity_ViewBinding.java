/*
 * Binds the views of PreregistroActivoActivity's layout to its public fields and routes clicks on
 * the accept button and the password text to onViewClicked(View), which tells them apart by id.
 * ButterKnife.bind in the activity's onCreate creates it, and unbind reverses each assignment and
 * detaches both listeners.
 */
package com.solnevel.ktxcore.modulos.transicion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class PreregistroActivoActivity_ViewBinding implements Unbinder {
  public PreregistroActivoActivity target;

  public View viewBtnAceptar;

  public View viewTvPassword;

  @UiThread
  public PreregistroActivoActivity_ViewBinding(PreregistroActivoActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreregistroActivoActivity_ViewBinding(final PreregistroActivoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout mismatch surfaces at bind time.
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.pbCargandoImagen = Utils.findRequiredViewAsType(source, R.id.pbCargandoImagen, "field 'pbCargandoImagen'", ProgressBar.class);
    target.ivMensaje = Utils.findRequiredViewAsType(source, R.id.ivMensaje, "field 'ivMensaje'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnAceptar, "field 'btnAceptar' and method 'onViewClicked'");
    target.btnAceptar = Utils.castView(view, R.id.btnAceptar, "field 'btnAceptar'", Button.class);
    viewBtnAceptar = view;
    // The debouncing listener ignores further clicks until the main thread runs a posted
    // re-enable, so taps arriving before that are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPassword, "field 'tvPassword' and method 'onViewClicked'");
    target.tvPassword = Utils.castView(view, R.id.tvPassword, "field 'tvPassword'", TextView.class);
    viewTvPassword = view;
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
    PreregistroActivoActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMensaje = null;
    target.pbCargandoImagen = null;
    target.ivMensaje = null;
    target.btnAceptar = null;
    target.tvPassword = null;

    viewBtnAceptar.setOnClickListener(null);
    viewBtnAceptar = null;
    viewTvPassword.setOnClickListener(null);
    viewTvPassword = null;
  }
}
