/*
 * Price prompt widget: it inflates layout_price into itself, keeps its two buttons and two text
 * views in public fields and starts hidden. Callers fill the text through setTitulo and setDetalle
 * and register a PriceListener. Both buttons follow the same steps: animate, hide through
 * BaseView, then call the matching listener method.
 */
package com.zenrenex.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrenex.widgets.R;

/**
 * Accept/reject panel for a price; either button hides the panel and then notifies the listener.
 */
public class PriceView extends BaseView{

    public Button btnAceptar;
    public Button btnRechazar;
    public TextView tvTitulo;
    public TextView tvDetalle;

    //region Listener
    public interface PriceListener{
        void onAceptar();
        void onRechazar();
    }

    /**
     * This may be null; each button checks it, so without a listener a press still animates and
     * hides the panel.
     */
    public PriceListener priceListener;

    //endregion

    public PriceView(Context context) {
        super(context);
        init();
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        RelativeLayout.inflate(getContext(), R.layout.layout_price, this);

        btnAceptar = findViewById(R.id.btnAceptar);
        btnRechazar = findViewById(R.id.btnRechazar);
        tvTitulo = findViewById(R.id.tvTitulo);
        tvDetalle = findViewById(R.id.tvDetalle);

        // The panel starts hidden until a caller shows it.
        this.setVisibility(GONE);

        btnAceptar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs after hide(), so it may show the panel again or change its
                // text.
                animarClickView(btnAceptar);
                hide();
                if (priceListener != null){
                    priceListener.onAceptar();
                }
            }
        });

        btnRechazar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animarClickView(btnRechazar);
                // This follows the same order as the accept button, so the listener may also show
                // the panel again after a rejection.
                hide();
                if (priceListener != null){
                    priceListener.onRechazar();
                }
            }
        });

    }


    //region Metodos públicos
    public void setPriceListener(PriceListener priceListener) {
        this.priceListener = priceListener;
    }

    public void setTitulo(String titulo){
        tvTitulo.setText(titulo);
    }

    public void setDetalle(String detalle){
        tvDetalle.setText(detalle);
    }
    //endregion

}
