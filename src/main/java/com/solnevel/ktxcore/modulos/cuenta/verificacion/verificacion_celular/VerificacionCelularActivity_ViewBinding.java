/*
 * Wires the phone entry screen's views into a VerificacionCelularActivity. The notice text,
 * country picker and phone field are only assigned, while the next button also gets a listener
 * that calls the activity's no-argument onViewClicked. unbind nulls those fields, removes the
 * button's listener and may run only once.
 */
package com.solnevel.ktxcore.modulos.cuenta.verificacion.verificacion_celular;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnevel.ktxcore.R;
import com.zenrenex.widgets.cpp.CountryCodePicker;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerificacionCelularActivity_ViewBinding implements Unbinder {

    public VerificacionCelularActivity target;

    /**
     * Held so unbind can detach the listener after target.fabNext has been nulled.
     */
    public View fabNextView;

    @UiThread
    public VerificacionCelularActivity_ViewBinding(final VerificacionCelularActivity target) {
        // Searches the activity's whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerificacionCelularActivity_ViewBinding(final VerificacionCelularActivity target, View source) {
        this.target = target;
        // Inject view
        target.tvMensajeAviso = Utils.findRequiredViewAsType(source, R.id.tv_mensaje_aviso, "field 'tvMensajeAviso'", TextView.class);
        target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
        target.etCelular = Utils.findRequiredViewAsType(source, R.id.txtCelular, "field 'etCelular'", EditText.class);
        // Simple references
        View fabNext = Utils.findRequiredView(source, R.id.fab_next, "field 'fabNext' and method 'onViewClicked'");
        target.fabNext = Utils.castView(fabNext, R.id.fab_next, "field 'fabNext'", FloatingActionButton.class);
        // Inject listeners
        fabNextView = fabNext;
        fabNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is dropped; onViewClicked reads the phone field and the picker
                // instead.
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VerificacionCelularActivity target = this.target;
        // Check to see if the view hierarchy has unbound this class already
        if (target == null) {
            // Thrown on a second unbind, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Simple references
        target.tvMensajeAviso = null;
        target.ccp = null;
        target.etCelular = null;
        target.fabNext = null;

        // Uninject listeners
        fabNextView.setOnClickListener(null);
        fabNextView = null;
    }
}
