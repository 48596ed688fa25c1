/*
 * Connects NotaVoucherActivity's view fields to the views of its layout and routes clicks on four
 * of those views to its onViewClicked method. The constructor looks up each view by id, checks its
 * type and assigns it to the activity field. unbind reverses this by clearing those fields and the
 * four click listeners. ButterKnife.bind(this) in the activity creates this object through the
 * two-argument constructor.
 */
package com.solnevel.ktxcore.modulos.formas_pago.voucher;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotaVoucherActivity_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how a second unbind is detected.
   */
  public NotaVoucherActivity target;

  /**
   * These views are kept apart from the activity's fields so that unbind can still detach the
   * listeners after those fields are cleared.
   */
  public View viewImgRegresar;
  public View viewBtnAceptar;
  public View viewBtnSeleccionarDestino;
  public View viewBtnSeleccionarOrigen;

  @UiThread
  public NotaVoucherActivity_ViewBinding(NotaVoucherActivity target) {
    // Binding runs against the window's decor view, so the content view must be set first;
    // onCreate calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotaVoucherActivity_ViewBinding(final NotaVoucherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, when
    // the id is not in the layout, so a missing view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.imgRegresar, "field 'imgRegresar' and method 'onViewClicked'");
    // castView checks the view against ImageView and fails with a similar message when the type
    // does not match.
    target.imgRegresar = Utils.castView(view, R.id.imgRegresar, "field 'imgRegresar'", ImageView.class);
    viewImgRegresar = view;
    // A DebouncingOnClickListener ignores clicks on any debounced view until a reset it posts to
    // the main thread has run, so a fast double tap on Accept calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call, for views that need
    // no listener.
    target.tvEmpresa = Utils.findRequiredViewAsType(source, R.id.tvEmpresa, "field 'tvEmpresa'", TextView.class);
    target.tvSucursal = Utils.findRequiredViewAsType(source, R.id.tvSucursal, "field 'tvSucursal'", TextView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.tvCosto = Utils.findRequiredViewAsType(source, R.id.tvCosto, "field 'tvCosto'", TextView.class);
    target.tvCredito = Utils.findRequiredViewAsType(source, R.id.tvCredito, "field 'tvCredito'", TextView.class);
    target.tvDesde = Utils.findRequiredViewAsType(source, R.id.tvDesde, "field 'tvDesde'", TextView.class);
    target.tvHasta = Utils.findRequiredViewAsType(source, R.id.tvHasta, "field 'tvHasta'", TextView.class);
    target.txtRazonVoucher = Utils.findRequiredViewAsType(source, R.id.txtRazonVoucher, "field 'txtRazonVoucher'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btnAceptar, "field 'btnAceptar' and method 'onViewClicked'");
    target.btnAceptar = Utils.castView(view, R.id.btnAceptar, "field 'btnAceptar'", Button.class);
    viewBtnAceptar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNota = Utils.findRequiredViewAsType(source, R.id.llNota, "field 'llNota'", LinearLayout.class);
    target.llDestino = Utils.findRequiredViewAsType(source, R.id.llDestino, "field 'llDestino'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSeleccionarOrigen, "field 'btnSeleccionarOrigen' and method 'onViewClicked'");
    target.btnSeleccionarOrigen = Utils.castView(view, R.id.btnSeleccionarOrigen, "field 'btnSeleccionarOrigen'", Button.class);
    viewBtnSeleccionarOrigen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSeleccionarDestino, "field 'btnSeleccionarDestino' and method 'onViewClicked'");
    target.btnSeleccionarDestino = Utils.castView(view, R.id.btnSeleccionarDestino, "field 'btnSeleccionarDestino'", Button.class);
    viewBtnSeleccionarDestino = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAvisoRazon = Utils.findRequiredViewAsType(source, R.id.tv_aviso_razon, "field 'tvAvisoRazon'", TextView.class);
    target.rvFormularioVoucher = Utils.findRequiredViewAsType(source, R.id.rv_formulario_voucher, "field 'rvFormularioVoucher'", RecyclerView.class);
    target.llDatosAdicionales = Utils.findRequiredViewAsType(source, R.id.ll_datos_adicionales, "field 'llDatosAdicionales'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotaVoucherActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRegresar = null;
    target.tvEmpresa = null;
    target.tvSucursal = null;
    target.llHeader = null;
    target.tvCosto = null;
    target.tvCredito = null;
    target.tvDesde = null;
    target.tvHasta = null;
    target.txtRazonVoucher = null;
    target.btnAceptar = null;
    target.llNota = null;
    target.llDestino = null;
    target.btnSeleccionarOrigen = null;
    target.btnSeleccionarDestino = null;
    target.tvAvisoRazon = null;
    target.rvFormularioVoucher = null;
    target.llDatosAdicionales = null;

    // Removing the listeners stops these views from holding the anonymous listeners, each of which
    // references target.
    viewImgRegresar.setOnClickListener(null);
    viewImgRegresar = null;
    viewBtnAceptar.setOnClickListener(null);
    viewBtnAceptar = null;
    viewBtnSeleccionarOrigen.setOnClickListener(null);
    viewBtnSeleccionarOrigen = null;
    viewBtnSeleccionarDestino.setOnClickListener(null);
    viewBtnSeleccionarDestino = null;
  }
}
