/*
 * Binds ChatActivity's views and click handlers. It looks up each required view in a source view,
 * stores it in the activity's public fields, and sends clicks on the two send buttons and four
 * quick-reply buttons to onViewClicked. Long presses on the audio button go to onLongClick. Views
 * that carry listeners are also kept here, so unbind can remove the listeners and clear every
 * reference. Unbind may run only once.
 */
package com.solnevel.ktxcore.modulos.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * cleared.
   */
  public ChatActivity target;

  public View viewEnviarAudio;

  public View viewEnviarMensaje;

  public View viewMsgEsperando;

  public View viewMsgSalgoAhora;

  public View viewMsgEstaBien;

  public View viewMsgEsperandoGracias;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the source, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field in the description string when the id is missing or
    // the view has a different type.
    target.listaMensajes = Utils.findRequiredViewAsType(source, R.id.listaMensajes, "field 'listaMensajes'", ListView.class);
    target.txtMensaje = Utils.findRequiredViewAsType(source, R.id.txtMensaje, "field 'txtMensaje'", EditText.class);
    // One lookup serves the field, the click handler and the long-press handler. The cast to
    // ImageView follows separately.
    view = Utils.findRequiredView(source, R.id.ibtn_enviar_audio, "field 'ibtnEnviarAudio', method 'onViewClicked', and method 'onLongClick'");
    target.ibtnEnviarAudio = Utils.castView(view, R.id.ibtn_enviar_audio, "field 'ibtnEnviarAudio'", ImageView.class);
    viewEnviarAudio = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a quick-reply button
    // sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        // The activity's return value decides whether the long press is consumed.
        return target.onLongClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_enviar_mensaje, "field 'ibtnEnviarMensaje' and method 'onViewClicked'");
    target.ibtnEnviarMensaje = Utils.castView(view, R.id.ibtn_enviar_mensaje, "field 'ibtnEnviarMensaje'", ImageView.class);
    viewEnviarMensaje = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llTiempoGrabacion = Utils.findRequiredViewAsType(source, R.id.llTiempoGrabacion, "field 'llTiempoGrabacion'", LinearLayout.class);
    target.tvTiempoGrabacion = Utils.findRequiredViewAsType(source, R.id.tvTiempoGrabacion, "field 'tvTiempoGrabacion'", TextView.class);
    target.ivMicrofono = Utils.findRequiredViewAsType(source, R.id.ivMicrofono, "field 'ivMicrofono'", ImageView.class);
    // Quick-reply buttons have no activity field. The view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btnMsgEsperando, "method 'onViewClicked'");
    viewMsgEsperando = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMsgSalgoAhora, "method 'onViewClicked'");
    viewMsgSalgoAhora = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMsgEstaBien, "method 'onViewClicked'");
    viewMsgEstaBien = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMsgEsperandoGracias, "method 'onViewClicked'");
    viewMsgEsperandoGracias = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) {
      // A second call to unbind throws instead of failing silently on the already-cleared views.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the activity's fields drops its references to the layout's views.
    target.listaMensajes = null;
    target.txtMensaje = null;
    target.ibtnEnviarAudio = null;
    target.ibtnEnviarMensaje = null;
    target.llTiempoGrabacion = null;
    target.tvTiempoGrabacion = null;
    target.ivMicrofono = null;

    // The listeners hold the activity through target, so they are removed before the view
    // references are dropped.
    viewEnviarAudio.setOnClickListener(null);
    viewEnviarAudio.setOnLongClickListener(null);
    viewEnviarAudio = null;
    viewEnviarMensaje.setOnClickListener(null);
    viewEnviarMensaje = null;
    viewMsgEsperando.setOnClickListener(null);
    viewMsgEsperando = null;
    viewMsgSalgoAhora.setOnClickListener(null);
    viewMsgSalgoAhora = null;
    viewMsgEstaBien.setOnClickListener(null);
    viewMsgEstaBien = null;
    viewMsgEsperandoGracias.setOnClickListener(null);
    viewMsgEsperandoGracias = null;
  }
}
