/*
 * Binds FormularioEntregaEncomiendaActivity's public view fields and four clickable views to the
 * inflated layout, in the ButterKnife style. The constructor fills thirteen fields by id. It gives
 * every clickable view a listener that forwards the tapped view to the activity's single
 * onClick(View), where the id picks the action. unbind clears the fields and detaches the four
 * listeners, and it may run only once per instance.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;

public class FormularioEntregaEncomiendaActivity_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind; a null value marks the binding as already cleared.
   */
  public FormularioEntregaEncomiendaActivity target;

  /**
   * The four view fields exist only so unbind can remove their listeners later.
   */
  public View viewBtnDecrementarPropina;

  public View viewBtnIncrementarPropina;

  public View viewIvMapaDestino;

  public View viewBtnSolicitarEncomienda;

  @UiThread
  public FormularioEntregaEncomiendaActivity_ViewBinding(
      FormularioEntregaEncomiendaActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormularioEntregaEncomiendaActivity_ViewBinding(
      final FormularioEntregaEncomiendaActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws when the id is missing or the view is of another class, and the quoted
    // label names the field in that message. Each TextInputLayout wrapper is bound beside its edit
    // text.
    target.tvPanelDireccion = Utils.findRequiredViewAsType(source, R.id.tvPanelDireccion, "field 'tvPanelDireccion'", TextView.class);
    target.txtCallePrincipal = Utils.findRequiredViewAsType(source, R.id.txtCallePrincipal, "field 'txtCallePrincipal'", TextInputEditText.class);
    target.tilCallePrincipal = Utils.findRequiredViewAsType(source, R.id.tilCallePrincipal, "field 'tilCallePrincipal'", TextInputLayout.class);
    target.txtCalleSecundaria = Utils.findRequiredViewAsType(source, R.id.txtCalleSecundaria, "field 'txtCalleSecundaria'", TextInputEditText.class);
    target.tilCalleSecundaria = Utils.findRequiredViewAsType(source, R.id.tilCalleSecundaria, "field 'tilCalleSecundaria'", TextInputLayout.class);
    target.txtBarrio = Utils.findRequiredViewAsType(source, R.id.txtBarrio, "field 'txtBarrio'", TextInputEditText.class);
    target.tilBarrio = Utils.findRequiredViewAsType(source, R.id.tilBarrio, "field 'tilBarrio'", TextInputLayout.class);
    target.txtReferencia = Utils.findRequiredViewAsType(source, R.id.txtReferencia, "field 'txtReferencia'", TextInputEditText.class);
    target.tilReferencia = Utils.findRequiredViewAsType(source, R.id.tilReferencia, "field 'tilReferencia'", TextInputLayout.class);
    target.tvPanelExtra = Utils.findRequiredViewAsType(source, R.id.tvPanelExtra, "field 'tvPanelExtra'", TextView.class);
    target.tvPropina = Utils.findRequiredViewAsType(source, R.id.tvPropina, "field 'tvPropina'", TextView.class);
    target.txtPropina = Utils.findRequiredViewAsType(source, R.id.txtPropina, "field 'txtPropina'", TextView.class);
    target.llDestino = Utils.findRequiredViewAsType(source, R.id.llDestino, "field 'llDestino'", LinearLayout.class);
    // Bound with the same listener shape as the other clickable views, so whether a tap on it has
    // an effect depends only on onClick's id branches.
    view = Utils.findRequiredView(source, R.id.btnDecrementarPropina, "method 'onClick'");
    viewBtnDecrementarPropina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIncrementarPropina, "method 'onClick'");
    viewBtnIncrementarPropina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The map icon passes itself as v, which is what sends onClick into its map branch.
    view = Utils.findRequiredView(source, R.id.ivMapaDestino, "method 'onClick'");
    viewIvMapaDestino = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Debouncing ignores a second tap that arrives right after the first one on the submit button.
    view = Utils.findRequiredView(source, R.id.btnSolicitarEncomienda, "method 'onClick'");
    viewBtnSolicitarEncomienda = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FormularioEntregaEncomiendaActivity target = this.target;
    // Guards against a second unbind, which would otherwise write to a binding that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step throws, the binding is already
    // marked as spent.
    this.target = null;

    target.tvPanelDireccion = null;
    target.txtCallePrincipal = null;
    target.tilCallePrincipal = null;
    target.txtCalleSecundaria = null;
    target.tilCalleSecundaria = null;
    target.txtBarrio = null;
    target.tilBarrio = null;
    target.txtReferencia = null;
    target.tilReferencia = null;
    target.tvPanelExtra = null;
    target.tvPropina = null;
    target.txtPropina = null;
    target.llDestino = null;

    // Detaching each listener drops its hidden reference to the activity, which is held through
    // target.
    viewBtnDecrementarPropina.setOnClickListener(null);
    viewBtnDecrementarPropina = null;
    viewBtnIncrementarPropina.setOnClickListener(null);
    viewBtnIncrementarPropina = null;
    viewIvMapaDestino.setOnClickListener(null);
    viewIvMapaDestino = null;
    viewBtnSolicitarEncomienda.setOnClickListener(null);
    viewBtnSolicitarEncomienda = null;
  }
}
