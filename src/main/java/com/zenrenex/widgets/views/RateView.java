/*
 * Rating panel with an image, a name, a detail text, a star bar and a comment box. Moving the
 * stars updates a text label. The rate button is handled by the view's own onClick, which checks
 * the stars and comment and then either sends a message string or delivers an inverted score and
 * the trimmed comment through RateListener. The minimize icon, the image and the contact button
 * only forward to their listener callbacks, and the panel starts hidden.
 */
package com.zenrenex.widgets.views;

import app.util.helpers.LogBuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrenex.widgets.R;

public class RateView extends BaseView implements View.OnClickListener {

    //region Listener
    public interface RateListener{
        void onRateOk(int valoracion, String comentario);
        void onMensaje(String mensaje);
        void minimizar();
        void onContacto();
        void onImageView();
    }

    /**
     * This may be null; the minimize, image and contact handlers check it before calling, and so
     * does onClick.
     */
    public RateListener rateListener;

    //endregion


    public ImageView ivImagen;
    public TextView tvNombre;
    public TextView tvDetalle;
    public EditText txtComentario;
    public Button btnValorar, btnContactenos;
    public ImageView btnMinimizar;
    public RatingBar rbValoracion;
    public TextView tvValoracion;

    public RateView(Context context) {
        super(context);
        init();
    }

    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //region Inicializar componentes
    private void init(){

        RelativeLayout.inflate(getContext(), R.layout.layout_rate_view, this);

        ivImagen = findViewById(R.id.ivImagen);
        tvNombre = findViewById(R.id.tvNombre);
        tvDetalle = findViewById(R.id.tvDetalle);
        txtComentario = findViewById(R.id.txtComentario);
        btnValorar = findViewById(R.id.btnValorar);
        btnContactenos = findViewById(R.id.btnContactenos);
        rbValoracion = findViewById(R.id.rbValoracion);
        tvValoracion = findViewById(R.id.tvValoracion);
        btnMinimizar = findViewById(R.id.ivMinimizar);

        btnMinimizar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateListener != null){
                    rateListener.minimizar();
                }
            }
        });

        ivImagen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateListener != null){
                    rateListener.onImageView();
                }
            }
        });

        btnContactenos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateListener != null){
                    rateListener.onContacto();
                }
            }
        });

        rbValoracion.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is truncated to an int, so 3.5 stars shows the label for 3; a value
                // outside 0 to 5 leaves the label text unchanged.
                int valor = (int) ratingBar.getRating();

                switch (valor){
                    case 0:tvValoracion.setText("-- Sin calificar --");break;
                    case 1:tvValoracion.setText("-- Malo --");break;
                    case 2:tvValoracion.setText("-- Regular --");break;
                    case 3:tvValoracion.setText("-- Bueno --");break;
                    case 4:tvValoracion.setText("-- Muy bueno --");break;
                    case 5:tvValoracion.setText("-- Excelente --");break;
                }
            }
        });

        // The view handles the rate button itself, in onClick below.
        btnValorar.setOnClickListener(this);

        this.setVisibility(GONE);
    }
    //endregion


    //region Métodos Públicos

    public void setRateListener(RateListener rateListener) {
        this.rateListener = rateListener;
    }


    @Override
    public void onClick(View v) {
        // With no listener the tap does nothing, not even the animation.
        if (rateListener != null){
            animarClickView(v);

            // Checks run in this order: 0 stars with an empty comment asks for a rating; 1 or 2
            // stars with an empty comment asks for a reason; anything else submits. For example, 2
            // stars with "lento" submits onRateOk(4, "lento"), and 0 stars with a comment also
            // submits, with score 0.
            if (rbValoracion.getRating() == 0 && txtComentario.getText().toString().trim().isEmpty()){
                rateListener.onMensaje(getContext().getString(R.string.msg_valore_servicio));
            }else if (rbValoracion.getRating() <= 2 && txtComentario.getText().toString().trim().isEmpty()){
                rateListener.onMensaje(getContext().getString(R.string.msg_motivo_calificacion));
            }else{
                rateListener.onRateOk(convertirValoracion((int) rbValoracion.getRating()), txtComentario.getText().toString().trim());
            }
        }
    }

    public void setImagen(String imagen){
        loadImage(imagen,ivImagen,R.mipmap.ic_conductor_default);
    }

    public void setNombre(String nombre){
        tvNombre.setText(nombre);
    }

    public void setDetalle(String detalle){
        tvDetalle.setText(detalle);
    }

    public String getComentario(){
        // The comment is read through LogBuilder.trimmedText, whereas onClick uses String.trim.
        return LogBuilder.trimmedText(txtComentario);
    }

    public int getValoracion(){
        // Applies the same inversion as the submit path, so 5 stars returns 1.
        return convertirValoracion((int) rbValoracion.getRating());
    }

    /**
     * Invierte la valoración del componente (1 pasa a 5, 5 pasa a 1)
     * @param valoracionRaiting Valoración del componente
     * @return Valoración invertida, o 0 si está fuera del rango 1 a 5.
     */
    private int convertirValoracion(int valoracionRaiting){
        // The mapping is 6 minus the stars, so 2 stars gives 4; an unrated bar (0) falls through
        // and keeps this initial 0.
        int valoracion = 0;

        switch (valoracionRaiting){
            case 1:valoracion = 5;break;
            case 2:valoracion = 4;break;
            case 3:valoracion = 3;break;
            case 4:valoracion = 2;break;
            case 5:valoracion = 1;break;
        }
        
        return valoracion;
    }


    /**
     * Oculta el botón de contactenos
     */
    public void hideContactenos(){
        btnContactenos.setVisibility(GONE);
    }


    //endregion
}
