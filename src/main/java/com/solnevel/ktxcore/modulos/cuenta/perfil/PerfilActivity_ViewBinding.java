/*
 * Connects PerfilActivity to its layout by assigning thirteen view fields on the activity and
 * attaching click listeners that forward to either onClick or onViewClicked. The constructor does
 * all lookups and wiring in one pass, and unbind reverses it by nulling the activity's fields and
 * removing every listener. cardEditarPin, ivEditarCorreo and ivEditarCelular are both activity
 * fields and click sources, and ivRegistro is a field whose clicks go to onClick. btnGuardarClave,
 * btnGuardarCambios, cardEditarClave and cardCerrarSesion are only click sources, held in this
 * class alone.
 */
package com.solnevel.ktxcore.modulos.cuenta.perfil;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PerfilActivity_ViewBinding implements Unbinder {
  public PerfilActivity target;

  /**
   * Each view field here keeps a clicked view so unbind can remove its listener, including views
   * the activity has no field for.
   */
  public View viewIvRegistro;

  public View viewCardEditarPin;

  public View viewIvEditarCorreo;

  public View viewIvEditarCelular;

  public View viewBtnGuardarClave;

  public View viewBtnGuardarCambios;

  /**
   * Held only here: cardEditarClave and cardCerrarSesion have no field on the activity.
   */
  public View viewCardEditarClave;

  public View viewCardCerrarSesion;

  @UiThread
  public PerfilActivity_ViewBinding(PerfilActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its content
    // view before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfilActivity_ViewBinding(final PerfilActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and used both as the typed field through castView and as the click source, so
    // the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.ivRegistro, "field 'ivRegistro' and method 'onClick'");
    target.ivRegistro = Utils.castView(view, R.id.ivRegistro, "field 'ivRegistro'", CircularImageView.class);
    viewIvRegistro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields with no listeners; each lookup passes the widget class the activity field is
    // declared with.
    target.txtNombres = Utils.findRequiredViewAsType(source, R.id.txtNombres, "field 'txtNombres'", AutoCompleteTextView.class);
    target.txtApellidos = Utils.findRequiredViewAsType(source, R.id.txtApellidos, "field 'txtApellidos'", AutoCompleteTextView.class);
    target.txtCorreo = Utils.findRequiredViewAsType(source, R.id.txtCorreo, "field 'txtCorreo'", AutoCompleteTextView.class);
    target.txtCelular = Utils.findRequiredViewAsType(source, R.id.txtCelular, "field 'txtCelular'", AutoCompleteTextView.class);
    target.txtCedula = Utils.findRequiredViewAsType(source, R.id.txtCedula, "field 'txtCedula'", AutoCompleteTextView.class);
    target.txtClave = Utils.findRequiredViewAsType(source, R.id.txtClave, "field 'txtClave'", EditText.class);
    target.tvPin = Utils.findRequiredViewAsType(source, R.id.tvPin, "field 'tvPin'", TextView.class);
    target.tilCedulaPasaporte = Utils.findRequiredViewAsType(source, R.id.tilCedulaPasaporte, "field 'tilCedulaPasaporte'", TextInputLayout.class);
    target.swIdentificacion = Utils.findRequiredViewAsType(source, R.id.swIdentificacion, "field 'swIdentificacion'", Switch.class);
    // cardEditarPin, ivEditarCorreo, ivEditarCelular, cardEditarClave and cardCerrarSesion all
    // call the same onViewClicked, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.cardEditarPin, "field 'cardEditarPin' and method 'onViewClicked'");
    target.cardEditarPin = Utils.castView(view, R.id.cardEditarPin, "field 'cardEditarPin'", CardView.class);
    viewCardEditarPin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEditarCorreo, "field 'ivEditarCorreo' and method 'onViewClicked'");
    target.ivEditarCorreo = Utils.castView(view, R.id.ivEditarCorreo, "field 'ivEditarCorreo'", ImageView.class);
    viewIvEditarCorreo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEditarCelular, "field 'ivEditarCelular' and method 'onViewClicked'");
    target.ivEditarCelular = Utils.castView(view, R.id.ivEditarCelular, "field 'ivEditarCelular'", ImageView.class);
    viewIvEditarCelular = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both save buttons share onClick with ivRegistro, so that method also branches on the id.
    view = Utils.findRequiredView(source, R.id.btnGuardarClave, "method 'onClick'");
    viewBtnGuardarClave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGuardarCambios, "method 'onClick'");
    viewBtnGuardarCambios = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardEditarClave, "method 'onViewClicked'");
    viewCardEditarClave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardCerrarSesion, "method 'onViewClicked'");
    viewCardCerrarSesion = view;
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
    PerfilActivity target = this.target;
    // A second unbind fails with IllegalStateException because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same thirteen fields the constructor set, so a binding added to the constructor
    // needs a matching line here.
    target.ivRegistro = null;
    target.txtNombres = null;
    target.txtApellidos = null;
    target.txtCorreo = null;
    target.txtCelular = null;
    target.txtCedula = null;
    target.txtClave = null;
    target.tvPin = null;
    target.tilCedulaPasaporte = null;
    target.swIdentificacion = null;
    target.cardEditarPin = null;
    target.ivEditarCorreo = null;
    target.ivEditarCelular = null;

    // Each listener is removed before its reference is dropped; a clickable view wired above
    // without a line here would keep calling into the activity after unbind.
    viewIvRegistro.setOnClickListener(null);
    viewIvRegistro = null;
    viewCardEditarPin.setOnClickListener(null);
    viewCardEditarPin = null;
    viewIvEditarCorreo.setOnClickListener(null);
    viewIvEditarCorreo = null;
    viewIvEditarCelular.setOnClickListener(null);
    viewIvEditarCelular = null;
    viewBtnGuardarClave.setOnClickListener(null);
    viewBtnGuardarClave = null;
    viewBtnGuardarCambios.setOnClickListener(null);
    viewBtnGuardarCambios = null;
    viewCardEditarClave.setOnClickListener(null);
    viewCardEditarClave = null;
    viewCardCerrarSesion.setOnClickListener(null);
    viewCardCerrarSesion = null;
  }
}
