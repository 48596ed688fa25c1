/*
 * Binds the views of the MapaDestino screen into its fields, on top of the bindings that
 * BaseMapActivity_ViewBinding sets up. The constructor looks up 18 views by id and unbind clears
 * the same 18 fields before handing over to the base class. No click listeners are attached here,
 * so any handlers for these buttons must be set elsewhere.
 */
package com.solnevel.ktxcore.modulos.destino;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.base.BaseMapActivity_ViewBinding;

public class MapaDestino_ViewBinding extends BaseMapActivity_ViewBinding {
  public MapaDestino target;

  @UiThread
  public MapaDestino_ViewBinding(MapaDestino target) {
    // The window's decor view is used as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapaDestino_ViewBinding(MapaDestino target, View source) {
    // The base binding runs first, so the base map views are bound before the destination ones.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // change fails at bind time rather than later.
    target.cardDetalle = Utils.findRequiredViewAsType(source, R.id.cardDetalle, "field 'cardDetalle'", CardView.class);
    target.tvCallePrincipal = Utils.findRequiredViewAsType(source, R.id.tvCallePrincipal, "field 'tvCallePrincipal'", TextView.class);
    target.tvBarrioCiudad = Utils.findRequiredViewAsType(source, R.id.tvBarrioCiudad, "field 'tvBarrioCiudad'", TextView.class);
    target.ivPin = Utils.findRequiredViewAsType(source, R.id.ivPin, "field 'ivPin'", ImageView.class);
    target.editBuscador = Utils.findRequiredViewAsType(source, R.id.edit_buscador, "field 'editBuscador'", EditText.class);
    target.contFiltroBuscador = Utils.findRequiredViewAsType(source, R.id.cont_filtro_buscador, "field 'contFiltroBuscador'", LinearLayout.class);
    target.btnConfirmarDestino = Utils.findRequiredViewAsType(source, R.id.btn_confirmar_destino, "field 'btnConfirmarDestino'", Button.class);
    target.btnAtras = Utils.findRequiredViewAsType(source, R.id.btn_atras, "field 'btnAtras'", ImageView.class);
    target.btnCancelar = Utils.findRequiredViewAsType(source, R.id.btn_cancelar, "field 'btnCancelar'", Button.class);
    target.contIrMapa = Utils.findRequiredViewAsType(source, R.id.cont_ir_mapa, "field 'contIrMapa'", LinearLayout.class);
    target.contVerTodos = Utils.findRequiredViewAsType(source, R.id.cont_ver_todos, "field 'contVerTodos'", LinearLayout.class);
    // Both lists are bound here but get their adapters elsewhere.
    target.recyclerFiltro = Utils.findRequiredViewAsType(source, R.id.recycler_filtro, "field 'recyclerFiltro'", RecyclerView.class);
    target.recyclerUltimos = Utils.findRequiredViewAsType(source, R.id.recycler_ultimos, "field 'recyclerUltimos'", RecyclerView.class);
    target.contVerFavoritos = Utils.findRequiredViewAsType(source, R.id.cont_ver_favoritos, "field 'contVerFavoritos'", LinearLayout.class);
    target.contVerHistorial = Utils.findRequiredViewAsType(source, R.id.cont_ver_historial, "field 'contVerHistorial'", LinearLayout.class);
    target.contUltimosRegistros = Utils.findRequiredViewAsType(source, R.id.cont_ultimos_registros, "field 'contUltimosRegistros'", LinearLayout.class);
    target.llMensajeAviso = Utils.findRequiredViewAsType(source, R.id.ll_mensaje_aviso, "field 'llMensajeAviso'", LinearLayout.class);
    target.tvMensajeAviso = Utils.findRequiredViewAsType(source, R.id.tv_mensaje_aviso, "field 'tvMensajeAviso'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read and cleared first so a second call can detect that the bindings are gone.
    MapaDestino target = this.target;
    // Calling unbind twice throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared so the binding stops holding views of the
    // destroyed screen.
    target.cardDetalle = null;
    target.tvCallePrincipal = null;
    target.tvBarrioCiudad = null;
    target.ivPin = null;
    target.editBuscador = null;
    target.contFiltroBuscador = null;
    target.btnConfirmarDestino = null;
    target.btnAtras = null;
    target.btnCancelar = null;
    target.contIrMapa = null;
    target.contVerTodos = null;
    target.recyclerFiltro = null;
    target.recyclerUltimos = null;
    target.contVerFavoritos = null;
    target.contVerHistorial = null;
    target.contUltimosRegistros = null;
    target.llMensajeAviso = null;
    target.tvMensajeAviso = null;

    // The base class is unbound last, after this class has released its own fields.
    super.unbind();
  }
}
