/*
 * Title-less dialog built from layout_dialog_taxi that shows six text fields, a remote image in
 * ivImagen and a vehicle image view, and turns taps into listener callbacks. Each of the four
 * tappable images first dismisses the dialog and then, if a listener is set, calls its matching
 * method, so every callback runs after dismiss; the close button only dismisses. setRegistro hides
 * or shows a whole row depending on whether a value was given.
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

public class DialogTaxi extends BaseDialog {

    public TextView tvNombre,
            tvEmpresa,
            tvRegistro,
            tvPlaca,
            tvNumeroUnidad,
            tvModelo;

    /**
     * ivImagen holds the remote picture; ivLlamar and ivChat are tap targets for the onLlamar and
     * onChat callbacks.
     */
    public ImageView ivImagen, ivLlamar, ivChat;
    public ImageView ivImagenVehiculo;
    /**
     * Optional; while it is null, the four image taps only dismiss the dialog.
     */
    public DialogTaxiListener dialogTaxiListener;

    public DialogTaxi(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_taxi);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        tvNombre = findViewById(R.id.tvNombre);
        tvEmpresa= findViewById(R.id.tvEmpresa);
        tvRegistro = findViewById(R.id.tvRegistro);
        tvPlaca = findViewById(R.id.tvPlaca);
        tvNumeroUnidad = findViewById(R.id.tvNumUnidad);
        tvModelo = findViewById(R.id.tvModelo);
        ImageView btnCerrar = findViewById(R.id.btnCerrar);
        ivImagen = findViewById(R.id.ivImagen);
        ivLlamar = findViewById(R.id.ivLlamar);
        ivChat = findViewById(R.id.ivChat);
        ivImagenVehiculo = findViewById(R.id.ivImagenVehiculo);

        ivLlamar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, the same order used by the other three image
                // taps.
                dismiss();
                if (dialogTaxiListener != null){
                    dialogTaxiListener.onLlamar();
                }
            }
        });

        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogTaxiListener != null){
                    dialogTaxiListener.onChat();
                }
            }
        });

        ivImagenVehiculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogTaxiListener != null){
                    dialogTaxiListener.onImageVehiculo();
                }
            }
        });

        ivImagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                if (dialogTaxiListener != null){
                    dialogTaxiListener.onImageView();
                }
            }
        });

        btnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setNombre(String nombre) {
        tvNombre.setText(nombre);
    }

    public void setEmpresa(String empresa) {
        tvEmpresa.setText(empresa);
    }



    public void setPlaca(String placa) {
        tvPlaca.setText(placa);
    }

    public void setRegistro(String registro) {

        // A null or empty value hides the whole llRegistroMunicipal row, not just its text; any
        // other value shows the row again, so a dialog reused with a new value displays it.
        if (registro == null || registro.equals("")){
            findViewById(R.id.llRegistroMunicipal).setVisibility(View.GONE);
        }else{
            findViewById(R.id.llRegistroMunicipal).setVisibility(View.VISIBLE);
            tvRegistro.setText(registro);
        }

    }

    public void setNumUnidad(String numUnidad) {
        tvNumeroUnidad.setText(numUnidad);
    }

    public void setModelo(String modelo) {
        tvModelo.setText(modelo);
    }

    /**
     * ivImagen gets the remote image through the inherited loader, with ic_conductor_default shown
     * for a null or empty url.
     */
    public void setImagen(String url){
        loadImage(url, ivImagen, R.mipmap.ic_conductor_default);
    }

    public DialogTaxiListener getDialogTaxiListener() {
        return dialogTaxiListener;
    }

    public void setDialogTaxiListener(DialogTaxiListener dialogTaxiListener) {
        this.dialogTaxiListener = dialogTaxiListener;
    }

    /**
     * Each method matches one tapped image: ivLlamar, ivChat, ivImagenVehiculo and ivImagen, in
     * that order.
     */
    public interface DialogTaxiListener{
        void onLlamar();
        void onChat();
        void onImageVehiculo();
        void onImageView();
    }
}
