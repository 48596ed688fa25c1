/*
 * Assigns the code screen's text views, country picker and next button into a
 * VerificacionCodeActivity from the given root. No listeners are set, so unbind only nulls those
 * fields, and it fails if called twice. The OTP view is not bound here, because the activity looks
 * it up itself.
 */
package com.solnevel.ktxcore.modulos.cuenta.verificacion.verificacion_celular;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnevel.ktxcore.R;
import com.zenrenex.widgets.cpp.CountryCodePicker;

import butterknife.internal.Utils;

public class VerificacionCodeActivity_ViewBinding implements Unbinder {

    public VerificacionCodeActivity target;

    @UiThread
    public VerificacionCodeActivity_ViewBinding(final VerificacionCodeActivity target) {
        // Uses the decor view as the root, so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerificacionCodeActivity_ViewBinding(final VerificacionCodeActivity target, View source) {
        this.target = target;
        // Inject view
        target.tvCelular = Utils.findRequiredViewAsType(source, R.id.tv_celular, "field 'tvCelular'", TextView.class);
        target.tvMensajeAviso = Utils.findRequiredViewAsType(source, R.id.tv_mensaje_aviso, "field 'tvMensajeAviso'", TextView.class);
        target.tvMensajeAviso2 = Utils.findRequiredViewAsType(source, R.id.tv_mensaje_aviso_2, "field 'tvMensajeAviso2'", TextView.class);
        target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
        // fabNext gets no click listener here; the code is checked as soon as the OTP view reports
        // that it is complete.
        target.fabNext = Utils.findRequiredViewAsType(source, R.id.fab_next, "field 'fabNext'", FloatingActionButton.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VerificacionCodeActivity target = this.target;
        // Check to see if the view hierarchy has unbound this class already
        if (target == null) {
            // target is null after the first unbind, so a repeated call ends up here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Simple references
        target.tvCelular = null;
        target.tvMensajeAviso = null;
        target.tvMensajeAviso2 = null;
        target.ccp = null;
        target.fabNext = null;
        target.tvCount = null;
    }
}
