/*
 * Connects AcercaDeActivity's view fields to its layout and routes btnAceptar clicks to the
 * activity's onClick. The constructor looks up each view by id under a root view and writes it
 * into the activity's public fields. unbind reverses this by clearing the fields and the click
 * listener, and it may be called only once.
 */
package com.solnevel.ktxcore.modulos.otros;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AcercaDeActivity_ViewBinding implements Unbinder {
    public AcercaDeActivity target;

    public View viewBtnAceptar;

    @UiThread
    public AcercaDeActivity_ViewBinding(AcercaDeActivity target) {
        // Without an explicit root, the window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcercaDeActivity_ViewBinding(final AcercaDeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnAceptar, "field 'btnAceptar' and method 'onClick'");
        target.btnAceptar = Utils.castView(view, R.id.btnAceptar, "field 'btnAceptar'", Button.class);
        // Kept so that unbind can still detach the listener after the target's button field has
        // been cleared.
        viewBtnAceptar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        target.txtTerminos = Utils.findRequiredViewAsType(source, R.id.txt_terminos, "field 'txtTerminos'", TextView.class);
        target.tvVerGooglePlay = Utils.findRequiredViewAsType(source, R.id.tvVerGooglePlay, "field 'tvVerGooglePlay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AcercaDeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call hit the check above and
        // throw.
        this.target = null;
        target.btnAceptar = null;
        target.tvVersion = null;
        target.txtTerminos = null;
        target.tvVerGooglePlay = null;


        viewBtnAceptar.setOnClickListener(null);
        viewBtnAceptar = null;

    }
}
