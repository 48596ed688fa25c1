/*
 * Title-less dialog built from layout_dialog_compra that shows five text fields and a remote
 * image, plus a close button that dismisses it. The caller constructs it, fills each field through
 * its setter and then shows it. All views are looked up once in the constructor, so the setters
 * can be called before or after show.
 */
package com.zenrenex.widgets.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrenex.widgets.R;

public class DialogCompra extends BaseDialog {

    public TextView tvDetalleCompra,
            tvLugarCompra,
            tvDireccion,
            tvBarrio,
            tvValorCarrera;

    public ImageView ivImagen;

    public DialogCompra(@NonNull Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_compra);
        // A transparent window background leaves only the layout's own drawing visible, instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        tvDireccion = findViewById(R.id.tvDireccion);
        tvBarrio = findViewById(R.id.tvBarrio);
        tvLugarCompra = findViewById(R.id.tvLugarCompra);
        tvValorCarrera = findViewById(R.id.tvValorCarrera);
        tvDetalleCompra = findViewById(R.id.tvDetalleCompra);
        ImageView btnCerrar = findViewById(R.id.btnCerrar);
        ivImagen = findViewById(R.id.ivImagen);

        btnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDireccion(String direccion) {
        tvDireccion.setText(direccion);
    }

    public void setBarrio(String barrio) {
        tvBarrio.setText(barrio);
    }

    public void setLugarCompra(String lugarCompra) {
        tvLugarCompra.setText(lugarCompra);
    }

    public void setValorCarrera(String valorCarrera) {
        tvValorCarrera.setText(valorCarrera);
    }

    public void setDetalleCompra(String detalleCompra) {
        tvDetalleCompra.setText(detalleCompra);
    }

    /**
     * Loads the url into ivImagen through the inherited helper, falling back to
     * ic_conductor_default when the url is null or empty.
     */
    public void setImagen(String url){
        loadImage(url, ivImagen, R.mipmap.ic_conductor_default);
    }
}
