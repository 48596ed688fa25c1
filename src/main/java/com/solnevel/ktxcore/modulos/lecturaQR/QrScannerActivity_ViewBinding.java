/*
 * Looks up QrScannerActivity's back image, animation and scanner views under a root view and
 * assigns them to the activity's public fields. Clicks on the back image are routed to
 * onViewClicked. unbind clears these fields and the listener, and may run only once.
 */
package com.solnevel.ktxcore.modulos.lecturaQR;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.solnevel.ktxcore.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrScannerActivity_ViewBinding implements Unbinder {
  public QrScannerActivity target;

  public View imgRegresarView;

  @UiThread
  public QrScannerActivity_ViewBinding(QrScannerActivity target) {
    // With no root given, the window's decor view is used, so the views are searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrScannerActivity_ViewBinding(final QrScannerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.imgRegresar, "field 'imgRegresar' and method 'onViewClicked'");
    target.imgRegresar = Utils.castView(view, R.id.imgRegresar, "field 'imgRegresar'", ImageView.class);
    // The view is kept separately so unbind can remove its listener after the activity field is
    // nulled.
    imgRegresarView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.animQr = Utils.findRequiredViewAsType(source, R.id.anim_qr, "field 'animQr'", LottieAnimationView.class);
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.zxing_scanner, "field 'scannerView'", ZXingScannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrScannerActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRegresar = null;
    target.animQr = null;
    target.scannerView = null;

    imgRegresarView.setOnClickListener(null);
    imgRegresarView = null;
  }
}
