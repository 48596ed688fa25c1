/*
 * Fills PreferenciaActivity's seven switch fields from the layout by id and clears them again on
 * unbind. No listeners are set here. PreferenciaActivity attaches its own change listeners after
 * binding, so all seven fields are already filled when it reads and wires them.
 */
package com.solnevel.ktxcore.modulos.otros;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.Utils;

public class PreferenciaActivity_ViewBinding implements Unbinder {
    public PreferenciaActivity target;

    @UiThread
    public PreferenciaActivity_ViewBinding(PreferenciaActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreferenciaActivity_ViewBinding(PreferenciaActivity target, View source) {
        this.target = target;

        // Each switch is looked up under source and typed as Switch before it is written into the
        // public field.
        target.swAyuda = Utils.findRequiredViewAsType(source, R.id.swAyuda, "field 'swAyuda'", Switch.class);
        target.swMapaNormal = Utils.findRequiredViewAsType(source, R.id.swMapaNormal, "field 'swMapaNormal'", Switch.class);
        target.swMapaNocturno = Utils.findRequiredViewAsType(source, R.id.swMapaNocturno, "field 'swMapaNocturno'", Switch.class);
        target.swMapaAutomatico = Utils.findRequiredViewAsType(source, R.id.swMapaAutomatico, "field 'swMapaAutomatico'", Switch.class);
        target.swAutoaceptado = Utils.findRequiredViewAsType(source, R.id.swAutoaceptado, "field 'swAutoaceptado'", Switch.class);
        target.swOsm = Utils.findRequiredViewAsType(source, R.id.swOsm, "field 'swOsm'", Switch.class);
        target.swFavoritosMapa = Utils.findRequiredViewAsType(source, R.id.swFavoritosMapa, "field 'swFavoritosMapa'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreferenciaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw at the check above instead of nulling
        // the fields twice.
        this.target = null;
        target.swAyuda = null;
        target.swMapaNormal = null;
        target.swMapaNocturno = null;
        target.swMapaAutomatico = null;
        target.swAutoaceptado = null;
        target.swOsm = null;
        target.swFavoritosMapa = null;

    }
}
