/*
 * Connects CodigoReferidoCompartirActivity's public view fields to the views in its layout and
 * clears them again. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any given root. Each lookup is required, so a missing id or a wrong
 * view type raises an error that names the field. unbind nulls every field and the target
 * reference.
 */
package com.solnevel.ktxcore.modulos.referido;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class CodigoReferidoCompartirActivity_ViewBinding implements Unbinder {
  public CodigoReferidoCompartirActivity target;

  @UiThread
  public CodigoReferidoCompartirActivity_ViewBinding(CodigoReferidoCompartirActivity target) {
    // The decor view covers the whole window content, so the ids set by setContentView are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodigoReferidoCompartirActivity_ViewBinding(CodigoReferidoCompartirActivity target,
      View source) {
    // The target is stored first so that unbind can later reach the same activity.
    this.target = target;

    target.llSinCodigos = Utils.findRequiredViewAsType(source, R.id.llSinCodigos, "field 'llSinCodigos'", LinearLayout.class);
    target.tvSinCodigo = Utils.findRequiredViewAsType(source, R.id.tvSinCodigo, "field 'tvSinCodigo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewInsignias = Utils.findRequiredViewAsType(source, R.id.recyclerViewInsignias, "field 'recyclerViewInsignias'", RecyclerView.class);
    target.llCodigos = Utils.findRequiredViewAsType(source, R.id.llCodigos, "field 'llCodigos'", LinearLayout.class);
    target.tvTitulo = Utils.findRequiredViewAsType(source, R.id.tvTitulo, "field 'tvTitulo'", TextView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.tvTituloCodigo = Utils.findRequiredViewAsType(source, R.id.tvTituloCodigo, "field 'tvTituloCodigo'", TextView.class);
    target.tvTituloReferidos = Utils.findRequiredViewAsType(source, R.id.tvTituloReferidos, "field 'tvTituloReferidos'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodigoReferidoCompartirActivity target = this.target;
    // A second unbind call fails at once because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding cannot be reused.
    this.target = null;

    target.llSinCodigos = null;
    target.tvSinCodigo = null;
    target.recyclerView = null;
    target.recyclerViewInsignias = null;
    target.llCodigos = null;
    target.tvTitulo = null;
    target.tvMensaje = null;
    target.tvTituloCodigo = null;
    target.tvTituloReferidos = null;
  }
}
