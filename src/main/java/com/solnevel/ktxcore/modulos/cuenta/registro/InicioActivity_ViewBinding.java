/*
 * Connects an InicioActivity to the views of its start screen. Each of five views is looked up by
 * id in the source view, three are also stored in the activity's button and layout fields, and
 * each one gets a debounced click listener. Four of the listeners pass the clicked view to
 * onViewClicked(View), which dispatches on its id. The logo's listener calls the no-argument
 * onViewClicked, which counts taps toward developer mode. unbind clears the three fields and all
 * five listeners, and throws if it is called twice.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InicioActivity_ViewBinding implements Unbinder {
  public InicioActivity target;

  /**
   * Each viewXxx field keeps the view that received a listener so that unbind can detach it.
   * ivFacebook and ivLogo have no activity field, so these fields hold the only references to them
   * here.
   */
  public View viewBtnComenzar;

  public View viewBtnIniciarSesion;

  public View viewLlIniciarSesion;

  public View viewIvFacebook;

  public View viewIvLogo;

  @UiThread
  public InicioActivity_ViewBinding(InicioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InicioActivity_ViewBinding(final InicioActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnComenzar, "field 'btnComenzar' and method 'onViewClicked'");
    target.btnComenzar = Utils.castView(view, R.id.btnComenzar, "field 'btnComenzar'", Button.class);
    viewBtnComenzar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIniciarSesion, "field 'btnIniciarSesion' and method 'onViewClicked'");
    target.btnIniciarSesion = Utils.castView(view, R.id.btnIniciarSesion, "field 'btnIniciarSesion'", Button.class);
    viewBtnIniciarSesion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llIniciarSesion, "field 'llIniciarSesion' and method 'onViewClicked'");
    target.llIniciarSesion = Utils.castView(view, R.id.llIniciarSesion, "field 'llIniciarSesion'", LinearLayout.class);
    viewLlIniciarSesion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Facebook icon is bound for clicks only. InicioActivity reaches it through findViewById
    // when it has to hide it.
    view = Utils.findRequiredView(source, R.id.ivFacebook, "method 'onViewClicked'");
    viewIvFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logo click goes to the overload with no arguments, which is the developer-mode tap
    // counter and not the id dispatcher.
    view = Utils.findRequiredView(source, R.id.ivLogo, "method 'onViewClicked'");
    viewIvLogo = view;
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
    InicioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnComenzar = null;
    target.btnIniciarSesion = null;
    target.llIniciarSesion = null;

    viewBtnComenzar.setOnClickListener(null);
    viewBtnComenzar = null;
    viewBtnIniciarSesion.setOnClickListener(null);
    viewBtnIniciarSesion = null;
    viewLlIniciarSesion.setOnClickListener(null);
    viewLlIniciarSesion = null;
    viewIvFacebook.setOnClickListener(null);
    viewIvFacebook = null;
    viewIvLogo.setOnClickListener(null);
    viewIvLogo = null;
  }
}
