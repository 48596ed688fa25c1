/*
 * Wires a CrearDatoFacturacion screen to its layout. The constructor looks up each required view
 * by id, stores it in the matching field of the target and attaches click listeners; unbind later
 * reverses this. The back, clear and create controls send their clicks to the target's
 * onViewClicked, and the four identification checkboxes send theirs to onViewClickedOp. The text
 * fields, the document input layout and the options container are only assigned. The seven
 * clickable views are also kept here so that their listeners can be removed. Construction must
 * happen on the UI thread after the layout is set, and unbind succeeds only once.
 */
package com.solnevel.ktxcore.modulos.formas_pago.datos_facturacion;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CrearDatoFacturacion_ViewBinding implements Unbinder {
  /**
   * Screen whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public CrearDatoFacturacion target;

  /**
   * Clickable views are held apart from the target's fields so that unbind can still clear their
   * listeners after those fields have been nulled.
   */
  public View imgRegresarView;

  public View imgLimpiarView;

  public View btnCrearView;

  public View opCedulaView;

  public View opRucView;

  public View opPasaporteView;

  public View opExteriorView;

  @UiThread
  public CrearDatoFacturacion_ViewBinding(CrearDatoFacturacion target) {
    // Uses the activity window's decor view as the search root, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrearDatoFacturacion_ViewBinding(final CrearDatoFacturacion target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from the
    // description string, if the id is absent. castView then throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.imgRegresar, "field 'imgRegresar' and method 'onViewClicked'");
    target.imgRegresar = Utils.castView(view, R.id.imgRegresar, "field 'imgRegresar'", ImageView.class);
    imgRegresarView = view;
    // The debouncing listener ignores further clicks until the main thread has run the reset it
    // posts after the first one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_limpiar, "field 'imgLimpiar' and method 'onViewClicked'");
    target.imgLimpiar = Utils.castView(view, R.id.img_limpiar, "field 'imgLimpiar'", ImageView.class);
    imgLimpiarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Text fields get no listeners. findRequiredViewAsType does the lookup and the type check in
    // one call.
    target.etAlias = Utils.findRequiredViewAsType(source, R.id.et_alias, "field 'etAlias'", AutoCompleteTextView.class);
    target.etDocumento = Utils.findRequiredViewAsType(source, R.id.et_documento, "field 'etDocumento'", AutoCompleteTextView.class);
    target.etNombres = Utils.findRequiredViewAsType(source, R.id.et_nombres, "field 'etNombres'", AutoCompleteTextView.class);
    target.etTelefono = Utils.findRequiredViewAsType(source, R.id.et_telefono, "field 'etTelefono'", AutoCompleteTextView.class);
    target.etCorreo = Utils.findRequiredViewAsType(source, R.id.et_correo, "field 'etCorreo'", AutoCompleteTextView.class);
    target.etDireccion = Utils.findRequiredViewAsType(source, R.id.et_direccion, "field 'etDireccion'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_crear, "field 'btnCrear' and method 'onViewClicked'");
    target.btnCrear = Utils.castView(view, R.id.btn_crear, "field 'btnCrear'", Button.class);
    btnCrearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // All four checkboxes share onViewClickedOp, which receives the clicked view so it can tell
    // them apart.
    view = Utils.findRequiredView(source, R.id.op_cedula, "field 'opCedula' and method 'onViewClickedOp'");
    target.opCedula = Utils.castView(view, R.id.op_cedula, "field 'opCedula'", CheckBox.class);
    opCedulaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedOp(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_ruc, "field 'opRuc' and method 'onViewClickedOp'");
    target.opRuc = Utils.castView(view, R.id.op_ruc, "field 'opRuc'", CheckBox.class);
    opRucView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedOp(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_pasaporte, "field 'opPasaporte' and method 'onViewClickedOp'");
    target.opPasaporte = Utils.castView(view, R.id.op_pasaporte, "field 'opPasaporte'", CheckBox.class);
    opPasaporteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedOp(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_exterior, "field 'opExterior' and method 'onViewClickedOp'");
    target.opExterior = Utils.castView(view, R.id.op_exterior, "field 'opExterior'", CheckBox.class);
    opExteriorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedOp(v);
      }
    });
    target.tilDocumento = Utils.findRequiredViewAsType(source, R.id.til_documento, "field 'tilDocumento'", TextInputLayout.class);
    target.llOpciones = Utils.findRequiredViewAsType(source, R.id.ll_opciones, "field 'llOpciones'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrearDatoFacturacion target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRegresar = null;
    target.imgLimpiar = null;
    target.etAlias = null;
    target.etDocumento = null;
    target.etNombres = null;
    target.etTelefono = null;
    target.etCorreo = null;
    target.etDireccion = null;
    target.btnCrear = null;
    target.opCedula = null;
    target.opRuc = null;
    target.opPasaporte = null;
    target.opExterior = null;
    target.tilDocumento = null;
    target.llOpciones = null;

    // Removing the listeners drops the anonymous classes' captured reference to the old target, so
    // these views no longer call into it after unbinding.
    imgRegresarView.setOnClickListener(null);
    imgRegresarView = null;
    imgLimpiarView.setOnClickListener(null);
    imgLimpiarView = null;
    btnCrearView.setOnClickListener(null);
    btnCrearView = null;
    opCedulaView.setOnClickListener(null);
    opCedulaView = null;
    opRucView.setOnClickListener(null);
    opRucView = null;
    opPasaporteView.setOnClickListener(null);
    opPasaporteView = null;
    opExteriorView.setOnClickListener(null);
    opExteriorView = null;
  }
}
