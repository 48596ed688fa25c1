/*
 * Wires DynamicLinkActivity to its layout through ButterKnife. The constructor looks up twelve
 * views by id and stores them in the activity's fields. It also attaches a debouncing click
 * listener to seven views, each passing the clicked view to the activity's single onViewClicked
 * method, which must tell them apart by id. The binding keeps its own references to the clickable
 * views so that unbind can detach their listeners later. unbind may run only once, and afterwards
 * the activity's view fields are null again.
 */
package com.solnevel.ktxcore.modulos.dynamic_link;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.solnevel.ktxcore.R;

public class DynamicLinkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects a second
   * call.
   */
  public DynamicLinkActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other view fields below follow
   * the same pattern.
   */
  public View btnLocationView;

  public View btnEnviarView;

  public View btnLinkVacioView;

  public View btnAsociarView;

  public View imgRegresarView;

  public View ibtnLecturaQrView;

  public View btnListarView;

  @UiThread
  public DynamicLinkActivity_ViewBinding(DynamicLinkActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicLinkActivity_ViewBinding(final DynamicLinkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // quoted field in the message, so a layout change fails at bind time rather than as a later
    // null.
    target.pbMap = Utils.findRequiredViewAsType(source, R.id.pb_map, "field 'pbMap'", ProgressBar.class);
    // The view is looked up once and reused for the field, the listener and the saved reference,
    // so all three point at the same instance.
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    btnLocationView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSt1 = Utils.findRequiredViewAsType(source, R.id.et_st1, "field 'etSt1'", TextInputEditText.class);
    target.etSt2 = Utils.findRequiredViewAsType(source, R.id.et_st2, "field 'etSt2'", TextInputEditText.class);
    target.etBarrio = Utils.findRequiredViewAsType(source, R.id.et_barrio, "field 'etBarrio'", TextInputEditText.class);
    target.etReferencia = Utils.findRequiredViewAsType(source, R.id.et_referencia, "field 'etReferencia'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_enviar, "field 'btnEnviar' and method 'onViewClicked'");
    target.btnEnviar = Utils.castView(view, R.id.btn_enviar, "field 'btnEnviar'", Button.class);
    btnEnviarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_link_vacio, "field 'btnLinkVacio' and method 'onViewClicked'");
    target.btnLinkVacio = Utils.castView(view, R.id.btn_link_vacio, "field 'btnLinkVacio'", Button.class);
    btnLinkVacioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_asociar, "field 'btnAsociar' and method 'onViewClicked'");
    target.btnAsociar = Utils.castView(view, R.id.btn_asociar, "field 'btnAsociar'", Button.class);
    btnAsociarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_lecturaQr, "field 'ibtnLecturaQr' and method 'onViewClicked'");
    target.ibtnLecturaQr = Utils.castView(view, R.id.ibtn_lecturaQr, "field 'ibtnLecturaQr'", ImageView.class);
    ibtnLecturaQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_listar, "field 'btnListar' and method 'onViewClicked'");
    target.btnListar = Utils.castView(view, R.id.btn_listar, "field 'btnListar'", FloatingActionButton.class);
    btnListarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPin = Utils.findRequiredViewAsType(source, R.id.ivPin, "field 'ivPin'", ImageView.class);
    // This view has no field in the activity and is bound only for its click; the handler still
    // receives it so onViewClicked can check its id.
    view = Utils.findRequiredView(source, R.id.btn_retroceder, "method 'onViewClicked'");
    imgRegresarView = view;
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
    DynamicLinkActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on references
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even while the activity object
    // lives on.
    target.pbMap = null;
    target.btnLocation = null;
    target.etSt1 = null;
    target.etSt2 = null;
    target.etBarrio = null;
    target.etReferencia = null;
    target.btnEnviar = null;
    target.btnLinkVacio = null;
    target.btnAsociar = null;
    target.ibtnLecturaQr = null;
    target.btnListar = null;
    target.ivPin = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // holds target.
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    btnEnviarView.setOnClickListener(null);
    btnEnviarView = null;
    btnLinkVacioView.setOnClickListener(null);
    btnLinkVacioView = null;
    btnAsociarView.setOnClickListener(null);
    btnAsociarView = null;
    ibtnLecturaQrView.setOnClickListener(null);
    ibtnLecturaQrView = null;
    btnListarView.setOnClickListener(null);
    btnListarView = null;
    imgRegresarView.setOnClickListener(null);
    imgRegresarView = null;
  }
}
