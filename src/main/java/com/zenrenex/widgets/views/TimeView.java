/*
 * Provides a hidden panel with a title, detail text, an optional PIN row and accept and reject
 * buttons. Each button hides the panel after reporting to the listener. Callers set the listener
 * and text, then make the view visible themselves.
 */
package com.zenrenex.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrenex.widgets.R;

/**
 * Widgets and the listener are public fields, so callers may bypass the setters below.
 */
public class TimeView extends BaseView {
    public TextView tvTitulo;
    public TextView tvDetalle;
    public Button btnAceptar;
    public Button btnRechazar;
    public LinearLayout llPinVoucher;
    public TextView tvPinVoucher;
    public TimeViewListener timeViewListener;

    public TimeView(Context context) {
        super(context);
        init();
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors route here, so every instance inflates the same layout and starts
     * with visibility GONE.
     */
    private void init() {
        // Inflates the layout with this view as parent, so the findViewById lookups below search
        // its children.
        RelativeLayout.inflate(getContext(), R.layout.layout_time, this);
        btnAceptar = (Button) findViewById(R.id.btnAceptar);
        btnRechazar = (Button) findViewById(R.id.btnRechazar);
        tvTitulo = (TextView) findViewById(R.id.tvTitulo);
        tvDetalle = (TextView) findViewById(R.id.tvDetalle);
        tvPinVoucher = (TextView) findViewById(R.id.tvPinVoucher);
        llPinVoucher = (LinearLayout) findViewById(R.id.llPinVoucher);
        setVisibility(GONE);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset; either way the panel hides after the click animation
                // starts.
                animarClickView(btnAceptar);
                if (timeViewListener != null) {
                    timeViewListener.onAceptar();
                }
                hide();
            }
        });
        btnRechazar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animarClickView(btnRechazar);
                if (timeViewListener != null) {
                    timeViewListener.onRechazar();
                }
                hide();
            }
        });
    }

    public void setTimeViewListener(TimeViewListener timeViewListener) {
        this.timeViewListener = timeViewListener;
    }

    public void setTitulo(String titulo) {
        tvTitulo.setText(titulo);
    }

    /**
     * A null or empty PIN leaves the PIN row as it was, so a row shown by an earlier call is not
     * hidden again.
     */
    public void enablePin(String codigoPin) {
        if (codigoPin != null && !codigoPin.isEmpty()) {
            llPinVoucher.setVisibility(VISIBLE);
            tvPinVoucher.setText(codigoPin);
        }
    }

    /**
     * Returns the layout resource id of the detail view, not its text.
     */
    public int getTvDetalle() {
        return R.id.tvDetalle;
    }

    public void setDetalle(String detalle) {
        tvDetalle.setText(detalle);
    }

    /**
     * Only the accept button depends on connectivity; reject stays usable offline.
     */
    public void networkConnected(boolean conectado) {
        if (conectado) {
            btnAceptar.setEnabled(true);
        } else {
            btnAceptar.setEnabled(false);
        }
    }

    public interface TimeViewListener {
        void onAceptar();

        void onRechazar();
    }
}
