/*
 * Connects the views of the EditarDatoFacturacion screen to that activity's fields and sends
 * clicks on three of them to its click handler. Construction looks up each view by id under a root
 * view, casts it to the declared type and assigns it to the target. The back image, clear image
 * and edit button also get a debouncing listener that forwards to target.onViewClicked, and this
 * class keeps a reference to each of them. unbind reverses this once: it clears the target's view
 * fields, then detaches and drops the three listeners.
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

public class EditarDatoFacturacion_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  public EditarDatoFacturacion target;

  /**
   * Held only so unbind can remove the click listener from the back image; the next two fields do
   * the same for the clear image and the edit button.
   */
  public View viewImgRegresar;

  public View viewImgLimpiar;

  public View viewBtnEditar;

  @UiThread
  public EditarDatoFacturacion_ViewBinding(EditarDatoFacturacion target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found; the content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditarDatoFacturacion_ViewBinding(final EditarDatoFacturacion target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgRegresar, "field 'imgRegresar' and method 'onViewClicked'");
    target.imgRegresar = Utils.castView(view, R.id.imgRegresar, "field 'imgRegresar'", ImageView.class);
    viewImgRegresar = view;
    // All three listeners call the same onViewClicked, so the activity has to tell these clicks
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_limpiar, "field 'imgLimpiar' and method 'onViewClicked'");
    target.imgLimpiar = Utils.castView(view, R.id.img_limpiar, "field 'imgLimpiar'", ImageView.class);
    viewImgLimpiar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here on have no click handler and are only stored on the target;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type.
    target.etAlias = Utils.findRequiredViewAsType(source, R.id.et_alias, "field 'etAlias'", AutoCompleteTextView.class);
    target.etDocumento = Utils.findRequiredViewAsType(source, R.id.et_documento, "field 'etDocumento'", AutoCompleteTextView.class);
    target.etNombres = Utils.findRequiredViewAsType(source, R.id.et_nombres, "field 'etNombres'", AutoCompleteTextView.class);
    target.etTelefono = Utils.findRequiredViewAsType(source, R.id.et_telefono, "field 'etTelefono'", AutoCompleteTextView.class);
    target.etCorreo = Utils.findRequiredViewAsType(source, R.id.et_correo, "field 'etCorreo'", AutoCompleteTextView.class);
    target.etDireccion = Utils.findRequiredViewAsType(source, R.id.et_direccion, "field 'etDireccion'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_editar, "field 'btnEditar' and method 'onViewClicked'");
    target.btnEditar = Utils.castView(view, R.id.btn_editar, "field 'btnEditar'", Button.class);
    viewBtnEditar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.opCedula = Utils.findRequiredViewAsType(source, R.id.op_cedula, "field 'opCedula'", CheckBox.class);
    target.opRuc = Utils.findRequiredViewAsType(source, R.id.op_ruc, "field 'opRuc'", CheckBox.class);
    target.opPasaporte = Utils.findRequiredViewAsType(source, R.id.op_pasaporte, "field 'opPasaporte'", CheckBox.class);
    target.opExterior = Utils.findRequiredViewAsType(source, R.id.op_exterior, "field 'opExterior'", CheckBox.class);
    target.llOpciones = Utils.findRequiredViewAsType(source, R.id.ll_opciones, "field 'llOpciones'", LinearLayout.class);
    target.tilDocumento = Utils.findRequiredViewAsType(source, R.id.til_documento, "field 'tilDocumento'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditarDatoFacturacion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a failure further down still leaves this binding marked as
    // released.
    this.target = null;

    target.imgRegresar = null;
    target.imgLimpiar = null;
    target.etAlias = null;
    target.etDocumento = null;
    target.etNombres = null;
    target.etTelefono = null;
    target.etCorreo = null;
    target.etDireccion = null;
    target.btnEditar = null;
    target.opCedula = null;
    target.opRuc = null;
    target.opPasaporte = null;
    target.opExterior = null;
    target.llOpciones = null;
    target.tilDocumento = null;

    // Removing the listeners drops the anonymous objects that hold the activity, so these views no
    // longer keep it reachable.
    viewImgRegresar.setOnClickListener(null);
    viewImgRegresar = null;
    viewImgLimpiar.setOnClickListener(null);
    viewImgLimpiar = null;
    viewBtnEditar.setOnClickListener(null);
    viewBtnEditar = null;
  }
}
