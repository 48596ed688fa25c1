/*
 * ButterKnife binding for LoginActivity. The constructor looks up the six views in the given root
 * and assigns them to the activity's fields. It routes clicks on icBack, btnIngresar,
 * btnRecuperarClave and btnContactenos to onViewClicked(View), which switches on the view id. The
 * clickable views are also kept in fields of this class, so unbind can remove their listeners
 * after the activity's fields are cleared; unbind may run once, and a second call throws.
 */
package com.solnevel.ktxcore.modulos.cuenta.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.solnevel.ktxcore.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View viewIcBack;

  public View viewBtnIngresar;

  public View viewBtnRecuperarClave;

  public View viewBtnContactenos;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
    viewIcBack = view;
    // ButterKnife's debouncing listener ignores repeat clicks delivered in quick succession before
    // passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text fields get no listener, so no extra view reference is kept for them.
    target.txtUsuario = Utils.findRequiredViewAsType(source, R.id.txtUsuario, "field 'txtUsuario'", AutoCompleteTextView.class);
    target.txtClave = Utils.findRequiredViewAsType(source, R.id.txtClave, "field 'txtClave'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btnIngresar, "field 'btnIngresar' and method 'onViewClicked'");
    target.btnIngresar = Utils.castView(view, R.id.btnIngresar, "field 'btnIngresar'", Button.class);
    viewBtnIngresar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecuperarClave, "field 'btnRecuperarClave' and method 'onViewClicked'");
    target.btnRecuperarClave = Utils.castView(view, R.id.btnRecuperarClave, "field 'btnRecuperarClave'", TextView.class);
    viewBtnRecuperarClave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContactenos, "field 'btnContactenos' and method 'onViewClicked'");
    target.btnContactenos = Utils.castView(view, R.id.btnContactenos, "field 'btnContactenos'", TextView.class);
    viewBtnContactenos = view;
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
    LoginActivity target = this.target;
    // target is set to null just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.txtUsuario = null;
    target.txtClave = null;
    target.btnIngresar = null;
    target.btnRecuperarClave = null;
    target.btnContactenos = null;

    // Listeners are removed through the kept view references, because the activity's fields were
    // already nulled above.
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
    viewBtnIngresar.setOnClickListener(null);
    viewBtnIngresar = null;
    viewBtnRecuperarClave.setOnClickListener(null);
    viewBtnRecuperarClave = null;
    viewBtnContactenos.setOnClickListener(null);
    viewBtnContactenos = null;
  }
}
