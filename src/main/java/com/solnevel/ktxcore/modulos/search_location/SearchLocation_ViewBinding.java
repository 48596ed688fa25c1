/*
 * Binds SearchLocation's annotated fields to its layout views by id and wires btn_atras to
 * onViewClicked through a debounced click listener. unbind clears all seven fields and that
 * listener. ButterKnife.bind in SearchLocation.onCreate runs it after setContentView, so every id
 * must exist under the window's views.
 */
package com.solnevel.ktxcore.modulos.search_location;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class SearchLocation_ViewBinding implements Unbinder {
  public SearchLocation target;

  public View btnAtrasClickView;

  @UiThread
  public SearchLocation_ViewBinding(SearchLocation target) {
    // Searches from the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocation_ViewBinding(final SearchLocation target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.btn_atras, "field 'btnAtras' and method 'onViewClicked'");
    target.btnAtras = Utils.castView(view, R.id.btn_atras, "field 'btnAtras'", ImageView.class);
    // Kept so unbind can remove the listener from the same view.
    btnAtrasClickView = view;
    // DebouncingOnClickListener ignores a click that follows right after another, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.editBuscador = Utils.findRequiredViewAsType(source, R.id.edit_buscador, "field 'editBuscador'", EditText.class);
    target.tvMensajeAviso = Utils.findRequiredViewAsType(source, R.id.tv_mensaje_aviso, "field 'tvMensajeAviso'", TextView.class);
    target.recyclerFiltro = Utils.findRequiredViewAsType(source, R.id.recycler_filtro, "field 'recyclerFiltro'", RecyclerView.class);
    target.contFiltroBuscador = Utils.findRequiredViewAsType(source, R.id.cont_filtro_buscador, "field 'contFiltroBuscador'", LinearLayout.class);
    target.llMensajeAvisoResultado = Utils.findRequiredViewAsType(source, R.id.ll_mensaje_aviso_resultado, "field 'llMensajeAvisoResultado'", LinearLayout.class);
    target.contVerTodos = Utils.findRequiredViewAsType(source, R.id.cont_ver_todos, "field 'contVerTodos'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocation target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAtras = null;
    target.editBuscador = null;
    target.tvMensajeAviso = null;
    target.recyclerFiltro = null;
    target.contFiltroBuscador = null;
    target.llMensajeAvisoResultado = null;
    target.contVerTodos = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    btnAtrasClickView.setOnClickListener(null);
    btnAtrasClickView = null;
  }
}
