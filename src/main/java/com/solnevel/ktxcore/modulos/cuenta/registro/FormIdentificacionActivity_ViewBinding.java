/*
 * Finds each view of FormIdentificacionActivity's layout by id, stores it in the activity's
 * matching field, and routes clicks on icBack and tvIdentificacion to onViewClicked. The two
 * clickable views are also kept here so that unbind can detach their listeners and null every
 * field it set.
 */
package com.solnevel.ktxcore.modulos.cuenta.registro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FormIdentificacionActivity_ViewBinding implements Unbinder {
    public FormIdentificacionActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    public View view7f0b0218;
    public View view7f0b047b;

    @UiThread
    public FormIdentificacionActivity_ViewBinding(FormIdentificacionActivity target) {
        // Looks the views up from the window's decor view, so setContentView must have run before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FormIdentificacionActivity_ViewBinding(final FormIdentificacionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails rather than returning null when the id is absent from the layout,
        // so every field set here is non-null afterwards.
        view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
        view7f0b0218 = view;
        // DebouncingOnClickListener ignores a click arriving right after another, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.txtIdentificacion = Utils.findRequiredViewAsType(source, R.id.txtIdentificacion, "field 'txtIdentificacion'", TextInputEditText.class);
        target.tilCedulaPasaporte = Utils.findRequiredViewAsType(source, R.id.tilCedulaPasaporte, "field 'tilCedulaPasaporte'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.tvIdentificacion, "field 'tvIdentificacion' and method 'onViewClicked'");
        target.tvIdentificacion = Utils.castView(view, R.id.tvIdentificacion, "field 'tvIdentificacion'", TextView.class);
        view7f0b047b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.txtCodigoReferido = Utils.findRequiredViewAsType(source, R.id.txtCodigoReferido, "field 'txtCodigoReferido'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        FormIdentificacionActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icBack = null;
        target.fab = null;
        target.txtIdentificacion = null;
        target.tilCedulaPasaporte = null;
        target.tvIdentificacion = null;
        target.txtCodigoReferido = null;

        // Removing the listeners drops their reference to the activity held through target.
        view7f0b0218.setOnClickListener(null);
        view7f0b0218 = null;
        view7f0b047b.setOnClickListener(null);
        view7f0b047b = null;
    }
}
