/*
 * Binds the terms screen's register button, terms row and back icon into a TerminosActivity and
 * sends all three clicks to its onViewClicked(View), which must tell them apart by the view it
 * receives. The constructor finds the views under a root and stores the button and row in the
 * activity's fields. It also keeps each clicked view in this binder, so unbind can later detach
 * the listeners. unbind must run once, after the activity no longer needs these views.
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

public class TerminosActivity_ViewBinding implements Unbinder {

    public TerminosActivity target;

    /**
     * Kept here as well as in the activity so unbind can still reach the listeners after the
     * activity's fields are nulled; icBack has no activity field at all.
     */
    public View btnRegistrarmeView;
    public View llTerminosView;
    public View icBackView;

    @UiThread
    public TerminosActivity_ViewBinding(final TerminosActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TerminosActivity_ViewBinding(final TerminosActivity target, View source) {
        this.target = target;
        // Simple references
        View btnRegistrarme = Utils.findRequiredView(source, R.id.btnRegistrarme, "field 'btnRegistrarme' and method 'onViewClicked'");
        // Inject view
        target.btnRegistrarme = Utils.castView(btnRegistrarme, R.id.btnRegistrarme, "field 'btnRegistrarme'", Button.class);
        // Inject listeners
        btnRegistrarmeView = btnRegistrarme;
        btnRegistrarme.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Simple references
        View llTerminos = Utils.findRequiredView(source, R.id.llTerminos, "field 'llTerminos' and method 'onViewClicked'");
        // Inject view
        target.llTerminos = Utils.castView(llTerminos, R.id.llTerminos, "field 'llTerminos'", LinearLayout.class);
        // Inject listeners
        llTerminosView = llTerminos;
        llTerminos.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Inject listeners
        View icBack = Utils.findRequiredView(source, R.id.icBack, "method 'onViewClicked'");
        icBackView = icBack;
        icBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TerminosActivity target = this.target;
        // Check to see if the view hierarchy has unbound this class already
        if (target == null) {
            // A second unbind call fails here because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Simple references
        target.btnRegistrarme = null;
        target.llTerminos = null;

        // Uninject listeners
        btnRegistrarmeView.setOnClickListener(null);
        btnRegistrarmeView = null;
        llTerminosView.setOnClickListener(null);
        llTerminosView = null;
        icBackView.setOnClickListener(null);
        icBackView = null;
    }
}
