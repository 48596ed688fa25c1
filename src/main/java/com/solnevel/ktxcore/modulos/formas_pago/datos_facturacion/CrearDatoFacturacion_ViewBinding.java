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

import f.b.b;
import f.b.c_2;

/**
 * Binds the views and click handlers of CrearDatoFacturacion. Each clickable view is also kept in
 * its own field so unbind can remove its listener later.
 */
public class CrearDatoFacturacion_ViewBinding implements Unbinder {
  public CrearDatoFacturacion target;

  public View imgRegresarView;

  public View imgLimpiarView;

  public View btnCrearView;

  public View opCedulaView;

  public View opRucView;

  public View opPasaporteView;

  public View opExteriorView;

  @UiThread
  public CrearDatoFacturacion_ViewBinding(CrearDatoFacturacion target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrearDatoFacturacion_ViewBinding(final CrearDatoFacturacion target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and reused for both the typed field and the click listener.
    view = c_2.a(source, R.id.imgRegresar, "field 'imgRegresar' and method 'onViewClicked'");
    target.imgRegresar = c_2.a(view, R.id.imgRegresar, "field 'imgRegresar'", ImageView.class);
    imgRegresarView = view;
    view.setOnClickListener(new b() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.a(source, R.id.img_limpiar, "field 'imgLimpiar' and method 'onViewClicked'");
    target.imgLimpiar = c_2.a(view, R.id.img_limpiar, "field 'imgLimpiar'", ImageView.class);
    imgLimpiarView = view;
    view.setOnClickListener(new b() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAlias = c_2.b(source, R.id.et_alias, "field 'etAlias'", AutoCompleteTextView.class);
    target.etDocumento = c_2.b(source, R.id.et_documento, "field 'etDocumento'", AutoCompleteTextView.class);
    target.etNombres = c_2.b(source, R.id.et_nombres, "field 'etNombres'", AutoCompleteTextView.class);
    target.etTelefono = c_2.b(source, R.id.et_telefono, "field 'etTelefono'", AutoCompleteTextView.class);
    target.etCorreo = c_2.b(source, R.id.et_correo, "field 'etCorreo'", AutoCompleteTextView.class);
    target.etDireccion = c_2.b(source, R.id.et_direccion, "field 'etDireccion'", AutoCompleteTextView.class);
    view = c_2.a(source, R.id.btn_crear, "field 'btnCrear' and method 'onViewClicked'");
    target.btnCrear = c_2.a(view, R.id.btn_crear, "field 'btnCrear'", Button.class);
    btnCrearView = view;
    view.setOnClickListener(new b() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four identification options share onViewClickedOp, which gets the clicked view so it can
    // tell them apart.
    view = c_2.a(source, R.id.op_cedula, "field 'opCedula' and method 'onViewClickedOp'");
    target.opCedula = c_2.a(view, R.id.op_cedula, "field 'opCedula'", CheckBox.class);
    opCedulaView = view;
    view.setOnClickListener(new b() {
      @Override
      public void doClick(View v) {
        target.onViewClickedOp(v);
      }
    });
    view = c_2.a(source, R.id.op_ruc, "field 'opRuc' and method 'onViewClickedOp'");
    target.opRuc = c_2.a(view, R.id.op_ruc, "field 'opRuc'", CheckBox.class);
    opRucView = view;
    view.setOnClickListener(new b() {
      @Override
      public void doClick(View v) {
        target.onViewClickedOp(v);
      }
    });
    view = c_2.a(source, R.id.op_pasaporte, "field 'opPasaporte' and method 'onViewClickedOp'");
    target.opPasaporte = c_2.a(view, R.id.op_pasaporte, "field 'opPasaporte'", CheckBox.class);
    opPasaporteView = view;
    view.setOnClickListener(new b() {
      @Override
      public void doClick(View v) {
        target.onViewClickedOp(v);
      }
    });
    view = c_2.a(source, R.id.op_exterior, "field 'opExterior' and method 'onViewClickedOp'");
    target.opExterior = c_2.a(view, R.id.op_exterior, "field 'opExterior'", CheckBox.class);
    opExteriorView = view;
    view.setOnClickListener(new b() {
      @Override
      public void doClick(View v) {
        target.onViewClickedOp(v);
      }
    });
    // These two views are bound as fields only and get no click handler.
    target.tilDocumento = c_2.b(source, R.id.til_documento, "field 'tilDocumento'", TextInputLayout.class);
    target.llOpciones = c_2.b(source, R.id.ll_opciones, "field 'llOpciones'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrearDatoFacturacion target = this.target;
    // A second call to unbind finds target already null and fails here, so bindings are cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later call fails even if the steps below throw.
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

    // Removing the listeners stops the views from keeping the anonymous handlers, which hold
    // target, after unbinding.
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
