/*
 * Title-less dialog built from layout_dialog_encomienda that shows four text fields and a remote
 * image, plus a close button that dismisses it. Each field is filled through its own setter after
 * construction. Views are bound once in the constructor, so the setters can be called any time
 * before or after show.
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

public class DialogEncomienda extends BaseDialog {

    public TextView tvEncomienda,
            tvDireccionRecogida,
            tvDireccionEntrega,
            tvValorCarrera;

    public ImageView ivImagen;

    public DialogEncomienda(@NonNull Context context) {
        super(context);
        // Requested before setContentView, because window features cannot be added once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_encomienda);
        // Replaces the default dialog background so that only the layout's own shapes show.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        tvDireccionRecogida = findViewById(R.id.tvDireccionRecogida);
        tvDireccionEntrega = findViewById(R.id.tvDireccionEntrega);
        tvEncomienda = findViewById(R.id.tvEncomienda);
        tvValorCarrera = findViewById(R.id.tvValorCarrera);
        ImageView btnCerrar = findViewById(R.id.btnCerrar);
        ivImagen = findViewById(R.id.ivImagen);

        btnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setDireccionRecogida(String direccionRecogida) {
        tvDireccionRecogida.setText(direccionRecogida);
    }


    public void setEncomienda(String encomienda) {
        tvEncomienda.setText(encomienda);
    }

    public void setDireccionEntrega(String direccionEntrega) {
        tvDireccionEntrega.setText(direccionEntrega);
    }

    public void setValorCarrera(String valorCarrera) {
        tvValorCarrera.setText(valorCarrera);
    }

    /**
     * Delegates to the inherited loader; a null or empty url shows ic_conductor_default.
     */
    public void setImagen(String url){
        loadImage(url, ivImagen, R.mipmap.ic_conductor_default);
    }
}
