package com.zenrenex.widgets.progressbutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrenex.widgets.R;

/**
 * Cancel button that must be held down: while pressed its bar fills over DURACION ms, and a full
 * bar reports onFinish. Letting go earlier empties the bar and reports onClick, so a plain tap
 * never cancels.
 */
public class ProgressCancelButton extends FrameLayout {

    public interface ProgressCancelListener {
        void onClick();

        void onFinish();
    }

    /**
     * Hold time in ms, and the step of the bar in ms.
     */
    public static final int DURACION = 2000;
    public static final int PASO = 20;

    public ProgressBar progressBar;
    public TextView tvTexto;
    public ProgressCancelListener progressCancelListener;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean presionado;

    public Runnable avance = new Runnable() {
        @Override
        public void run() {
            if (!presionado) return;
            progressBar.setProgress(progressBar.getProgress() + PASO);
            if (progressBar.getProgress() >= DURACION) {
                presionado = false;
                progressBar.setProgress(0);
                if (progressCancelListener != null) {
                    progressCancelListener.onFinish();
                }
            } else {
                handler.postDelayed(this, PASO);
            }
        }
    };

    public ProgressCancelButton(Context context) {
        super(context);
        init();
    }

    public ProgressCancelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressCancelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        FrameLayout.inflate(getContext(), R.layout.widgets_progress_cancel_button, this);
        progressBar = findViewById(R.id.pcb_progress);
        tvTexto = findViewById(R.id.pcb_text);
        progressBar.setMax(DURACION);
        progressBar.setProgress(0);
        setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                presionado = true;
                progressBar.setProgress(0);
                handler.postDelayed(avance, PASO);
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                // Only a release before the bar is full counts as a tap; after onFinish the
                // press is already over.
                if (presionado) {
                    soltar();
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                soltar();
                return true;
        }
        return true;
    }

    /**
     * A click from code or accessibility is a tap: it only reports onClick.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (progressCancelListener != null) {
            progressCancelListener.onClick();
        }
        return true;
    }

    public void soltar() {
        presionado = false;
        handler.removeCallbacks(avance);
        progressBar.setProgress(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        soltar();
        super.onDetachedFromWindow();
    }

    public void setProgressCancelListener(ProgressCancelListener progressCancelListener) {
        this.progressCancelListener = progressCancelListener;
    }
}
