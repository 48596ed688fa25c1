/*
 * Connects DetalleAyudaActivity's view fields and click handling to its layout. The constructor
 * looks up each view by id, fails if a required view is missing, and stores it in the activity's
 * fields. Taps on both face buttons are routed to target.onClick. unbind reverses all of this and
 * can run only once.
 */
package com.solnevel.ktxcore.modulos.ayuda;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class DetalleAyudaActivity_ViewBinding implements Unbinder {
  public DetalleAyudaActivity target;

  public View btnFaceHappyView;

  public View btnFaceBadView;

  @UiThread
  public DetalleAyudaActivity_ViewBinding(DetalleAyudaActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetalleAyudaActivity_ViewBinding(final DetalleAyudaActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDescConsult = Utils.findRequiredViewAsType(source, R.id.txtDescConsult, "field 'txtDescConsult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFaceHappy, "field 'btnFaceHappy' and method 'onClick'");
    target.btnFaceHappy = Utils.castView(view, R.id.btnFaceHappy, "field 'btnFaceHappy'", ImageButton.class);
    // Kept separately so unbind can still detach the listener after the target's fields are
    // cleared.
    btnFaceHappyView = view;
    // The debouncing listener filters out repeated clicks that arrive almost at once before
    // passing the tap on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFaceBad, "field 'btnFaceBad' and method 'onClick'");
    target.btnFaceBad = Utils.castView(view, R.id.btnFaceBad, "field 'btnFaceBad'", ImageButton.class);
    btnFaceBadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetalleAyudaActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtDescConsult = null;
    target.btnFaceHappy = null;
    target.btnFaceBad = null;

    // Removing the listeners drops their references to the activity held by the views.
    btnFaceHappyView.setOnClickListener(null);
    btnFaceHappyView = null;
    btnFaceBadView.setOnClickListener(null);
    btnFaceBadView = null;
  }
}
