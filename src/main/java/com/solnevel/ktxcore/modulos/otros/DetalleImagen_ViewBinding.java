/*
 * Binds DetalleImagen's progress bar and sends clicks on the image and on the background to
 * onViewClicked, which tells them apart by view id. The two clickable views are kept here only so
 * that unbind can remove their listeners; unbind throws if called a second time.
 */
package com.solnevel.ktxcore.modulos.otros;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.solnevel.ktxcore.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetalleImagen_ViewBinding implements Unbinder {
    public DetalleImagen target;

    public View viewGridItemImage;

    public View viewMainBackground;

    @UiThread
    public DetalleImagen_ViewBinding(DetalleImagen target) {
        // Searches the window's decor view, so the layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetalleImagen_ViewBinding(final DetalleImagen target, View source) {
        this.target = target;

        target.pbCargandoImagen = Utils.findRequiredViewAsType(source, R.id.pbCargandoImagen, "field 'pbCargandoImagen'", ProgressBar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.grid_item_image, "method 'onViewClicked'");
        // The image view is not written into the target; DetalleImagen looks it up itself with
        // findViewById.
        viewGridItemImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_background, "method 'onViewClicked'");
        viewMainBackground = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetalleImagen target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any repeated unbind fail at the check above.
        this.target = null;
        target.pbCargandoImagen = null;


        viewGridItemImage.setOnClickListener(null);
        viewGridItemImage = null;
        viewMainBackground.setOnClickListener(null);
        viewMainBackground = null;

    }
}
