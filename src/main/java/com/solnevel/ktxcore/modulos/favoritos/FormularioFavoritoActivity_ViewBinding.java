/*
 * Connects FormularioFavoritoActivity to its layout. The constructor assigns eleven text and
 * input-layout fields on the target from the given root view. It also attaches click listeners on
 * the map icon and the save button; both call target.onClick(v), and the activity tells them apart
 * by view id. The one-argument constructor uses the window's decor view as the root. unbind() may
 * run only once: it nulls every assigned field and detaches both listeners.
 */
package com.solnevel.ktxcore.modulos.favoritos;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FormularioFavoritoActivity_ViewBinding implements Unbinder {
  public FormularioFavoritoActivity target;

  public View ivMapa;

  public View btnGuardarFavorito;

  @UiThread
  public FormularioFavoritoActivity_ViewBinding(FormularioFavoritoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormularioFavoritoActivity_ViewBinding(final FormularioFavoritoActivity target,
      View source) {
    this.target = target;

    View view;
    // Fields are assigned directly on the target, which is why the activity declares them public.
    target.tvPanelDireccion = Utils.findRequiredViewAsType(source, R.id.tvPanelDireccion, "field 'tvPanelDireccion'", TextView.class);
    target.txtAlias = Utils.findRequiredViewAsType(source, R.id.txtAlias, "field 'txtAlias'", AutoCompleteTextView.class);
    target.txtInputAlias = Utils.findRequiredViewAsType(source, R.id.txtInputAlias, "field 'txtInputAlias'", TextInputLayout.class);
    target.txtCallePrincipal = Utils.findRequiredViewAsType(source, R.id.txtCallePrincipal, "field 'txtCallePrincipal'", TextInputEditText.class);
    target.tilCallePrincipal = Utils.findRequiredViewAsType(source, R.id.tilCallePrincipal, "field 'tilCallePrincipal'", TextInputLayout.class);
    target.txtCalleSecundaria = Utils.findRequiredViewAsType(source, R.id.txtCalleSecundaria, "field 'txtCalleSecundaria'", TextInputEditText.class);
    target.tilCalleSecundaria = Utils.findRequiredViewAsType(source, R.id.tilCalleSecundaria, "field 'tilCalleSecundaria'", TextInputLayout.class);
    target.txtBarrio = Utils.findRequiredViewAsType(source, R.id.txtBarrio, "field 'txtBarrio'", TextInputEditText.class);
    target.tilBarrio = Utils.findRequiredViewAsType(source, R.id.tilBarrio, "field 'tilBarrio'", TextInputLayout.class);
    target.txtReferencia = Utils.findRequiredViewAsType(source, R.id.txtReferencia, "field 'txtReferencia'", TextInputEditText.class);
    target.tilReferencia = Utils.findRequiredViewAsType(source, R.id.tilReferencia, "field 'tilReferencia'", TextInputLayout.class);
    // Both clickable views are kept in this binding rather than on the target, so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.ivMapa, "method 'onClick'");
    ivMapa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets FormularioFavoritoActivity.onClick branch on R.id.ivMapa versus
        // R.id.btnGuardarFavorito.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGuardarFavorito, "method 'onClick'");
    btnGuardarFavorito = view;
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
    // A local copy lets the target's fields still be cleared after this.target is nulled. Nulling
    // this.target is what marks the binding as released.
    FormularioFavoritoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPanelDireccion = null;
    target.txtAlias = null;
    target.txtInputAlias = null;
    target.txtCallePrincipal = null;
    target.tilCallePrincipal = null;
    target.txtCalleSecundaria = null;
    target.tilCalleSecundaria = null;
    target.txtBarrio = null;
    target.tilBarrio = null;
    target.txtReferencia = null;
    target.tilReferencia = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    ivMapa.setOnClickListener(null);
    ivMapa = null;
    btnGuardarFavorito.setOnClickListener(null);
    btnGuardarFavorito = null;
  }
}
