/*
 * Binds the rating activity's layout views to fields on ValorarCarreraActivity, sends taps on four
 * buttons to its onClick method, and undoes both in unbind. The constructor looks up each view
 * under a root view and stores the six content views into the target's fields. It keeps each
 * clickable view in its own field so that unbind can later detach the listener from that same
 * view. The target reference lives until unbind clears it, so unbind can succeed only once. The
 * lookups can only succeed after the activity's layout has been inflated.
 */
package com.solnevel.ktxcore.modulos.servicios.solicitud_taxi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevel.ktxcore.R;
import com.zenrenex.widgets.tagview.TagContainerLayout;

public class ValorarCarreraActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; a null value afterwards marks the bindings as already cleared.
     */
    public ValorarCarreraActivity target;

    /**
     * Kept so that unbind removes the listener from the same view it was set on; each of the four
     * fields is set once in the constructor.
     */
    public View view7f0b00b3;
    public View view7f0b00ad;
    public View view7f0b00c3;
    public View view7f0b00e4;

    @UiThread
    public ValorarCarreraActivity_ViewBinding(ValorarCarreraActivity activity) {
        // Uses the window's decor view as the search root, so every id in the activity's content
        // must already be inflated when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ValorarCarreraActivity_ViewBinding(final ValorarCarreraActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted field description if the id is missing or the view
        // has a different type. A layout that drops one of these ids therefore fails here, at bind
        // time, rather than later when the field is used.
        target.txtComentario = Utils.findRequiredViewAsType(source, R.id.txtComentario, "field 'txtComentario'", EditText.class);
        target.imgPerfil = Utils.findRequiredViewAsType(source, R.id.imgPerfil, "field 'imgPerfil'", ImageView.class);
        target.txtTaxista = Utils.findRequiredViewAsType(source, R.id.txtTaxista, "field 'txtTaxista'", TextView.class);
        target.rbValoracion = Utils.findRequiredViewAsType(source, R.id.rbValoracion, "field 'rbValoracion'", RatingBar.class);
        target.tvCalificacion = Utils.findRequiredViewAsType(source, R.id.tvCalificacion, "field 'tvCalificacion'", TextView.class);
        target.tagcontainer = Utils.findRequiredViewAsType(source, R.id.tagcontainer, "field 'tagcontainer'", TagContainerLayout.class);
        view = Utils.findRequiredView(source, R.id.btnAtras, "method 'onClick'");
        view7f0b00b3 = view;
        // All four buttons share target.onClick, which must branch on the id of v. The anonymous
        // listener captures target, which is why unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAceptar, "method 'onClick'");
        view7f0b00ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnContactenos, "method 'onClick'");
        view7f0b00c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOmitir, "method 'onClick'");
        view7f0b00e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ValorarCarreraActivity target = this.target;
        // A second call to unbind finds target already null and fails here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtComentario = null;
        target.imgPerfil = null;
        target.txtTaxista = null;
        target.rbValoracion = null;
        target.tvCalificacion = null;
        target.tagcontainer = null;

        // Removing each listener drops that listener's captured reference to the activity, so the
        // buttons no longer keep the activity reachable.
        view7f0b00b3.setOnClickListener(null);
        view7f0b00b3 = null;
        view7f0b00ad.setOnClickListener(null);
        view7f0b00ad = null;
        view7f0b00c3.setOnClickListener(null);
        view7f0b00c3 = null;
        view7f0b00e4.setOnClickListener(null);
        view7f0b00e4 = null;
    }
}
