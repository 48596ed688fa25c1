/*
 * Looks up the nine view fields of DetalleMensajeNotificacionActivity under a root view and
 * assigns them to the activity. The link button is routed to onViewLink and the accept button to
 * onViewClicked, each through a debouncing listener. unbind nulls every field and detaches both
 * listeners. It may run only once, and a second call throws.
 */
package com.solnevel.ktxcore.modulos.mensajes;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class DetalleMensajeNotificacionActivity_ViewBinding implements Unbinder {
  public DetalleMensajeNotificacionActivity target;

  /**
   * Holds the link and accept views separately so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  public View btnLinkView;

  public View btnAceptarView;

  @UiThread
  public DetalleMensajeNotificacionActivity_ViewBinding(DetalleMensajeNotificacionActivity target) {
    // With no root given, the window's decor view is searched, covering the whole layout set in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetalleMensajeNotificacionActivity_ViewBinding(final DetalleMensajeNotificacionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails if its id is missing from the layout or the view has the
    // wrong type; the quoted text names the field in that error.
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.pbCargandoImagen = Utils.findRequiredViewAsType(source, R.id.pbCargandoImagen, "field 'pbCargandoImagen'", ProgressBar.class);
    target.txtRespuestaTexto = Utils.findRequiredViewAsType(source, R.id.txtRespuestaTexto, "field 'txtRespuestaTexto'", EditText.class);
    target.llRespuestaTexto = Utils.findRequiredViewAsType(source, R.id.llRespuestaTexto, "field 'llRespuestaTexto'", LinearLayout.class);
    // The link button is both assigned to a field and given a click listener, so the lookup text
    // names the field and the method onViewLink.
    view = Utils.findRequiredView(source, R.id.btnLink, "field 'btnLink' and method 'onViewLink'");
    target.btnLink = Utils.castView(view, R.id.btnLink, "field 'btnLink'", Button.class);
    btnLinkView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst opens the link once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewLink();
      }
    });
    target.ivMensaje = Utils.findRequiredViewAsType(source, R.id.ivMensaje, "field 'ivMensaje'", ImageView.class);
    target.tvTitulo = Utils.findRequiredViewAsType(source, R.id.tvTitulo, "field 'tvTitulo'", TextView.class);
    target.listaPreguntas = Utils.findRequiredViewAsType(source, R.id.listaPreguntas, "field 'listaPreguntas'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAceptar, "field 'btnAceptar' and method 'onViewClicked'");
    target.btnAceptar = Utils.castView(view, R.id.btnAceptar, "field 'btnAceptar'", Button.class);
    btnAceptarView = view;
    // The debouncing listener also keeps a double tap on accept from sending the answer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetalleMensajeNotificacionActivity target = this.target;
    // target is cleared first, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMensaje = null;
    target.pbCargandoImagen = null;
    target.txtRespuestaTexto = null;
    target.llRespuestaTexto = null;
    target.btnLink = null;
    target.ivMensaje = null;
    target.tvTitulo = null;
    target.listaPreguntas = null;
    target.btnAceptar = null;

    // Removing the listeners drops their references to the activity held by the views.
    btnLinkView.setOnClickListener(null);
    btnLinkView = null;
    btnAceptarView.setOnClickListener(null);
    btnAceptarView = null;
  }
}
