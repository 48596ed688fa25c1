/*
 * Binds the activity's views and its accept-button click in the way ButterKnife does. The
 * one-argument constructor searches the window's decor view. The two-argument one assigns each
 * required view to the activity's public fields and hooks btnAceptar to onViewClicked. unbind
 * clears those fields and the listener, and may run only once.
 */
package com.solnevel.ktxcore.modulos.servicios;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class ServiciosAdicionalesActicity_ViewBinding implements Unbinder {
  public ServiciosAdicionalesActicity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  public View view7f0b00ad;

  @UiThread
  public ServiciosAdicionalesActicity_ViewBinding(ServiciosAdicionalesActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiciosAdicionalesActicity_ViewBinding(final ServiciosAdicionalesActicity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or has the wrong view
    // type, so the layout must contain all four views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llSinRegistros = Utils.findRequiredViewAsType(source, R.id.llSinRegistros, "field 'llSinRegistros'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.llContTotal = Utils.findRequiredViewAsType(source, R.id.ll_cont_total, "field 'llContTotal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAceptar, "method 'onViewClicked'");
    view7f0b00ad = view;
    // Rapid repeated taps are filtered out, so a double tap does not finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiciosAdicionalesActicity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llSinRegistros = null;
    target.tvTotal = null;
    target.llContTotal = null;

    view7f0b00ad.setOnClickListener(null);
    view7f0b00ad = null;
  }
}
