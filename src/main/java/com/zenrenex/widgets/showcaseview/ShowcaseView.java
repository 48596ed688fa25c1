package com.zenrenex.widgets.showcaseview;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrenex.widgets.R;
import com.zenrenex.widgets.showcaseview.targets.ViewTarget;

/**
 * Overlay over the whole activity that dims the screen, leaves a clear circle around the target
 * view and shows a text with one button. Built with Builder; a single-shot showcase that was
 * already seen is built but never shown.
 */
public class ShowcaseView extends RelativeLayout {

    public Activity activity;
    public ViewTarget target;
    public LinearLayout llPanel;
    public TextView tvContenido;
    public View btnFin;
    public OnClickListener onClickListener;
    public boolean hideOnTouchOutside;
    public int colorFondo = 0xCC000000;
    /**
     * 0 means the showcase is not single-shot.
     */
    public int shotId;
    public ShotStateStore shotStateStore;
    public Paint paintHueco;
    public boolean panelArriba;
    /**
     * Largest radius of the clear circle, so a wide target does not clear half the screen.
     */
    public float radioMaximo;

    public ShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        this.shotStateStore = new ShotStateStore(activity.getApplicationContext());
        init();
    }

    private void init() {
        RelativeLayout.inflate(getContext(), R.layout.widgets_showcase_view, this);
        llPanel = findViewById(R.id.showcase_panel);
        tvContenido = findViewById(R.id.showcase_text);
        btnFin = findViewById(R.id.showcase_button);
        btnFin.setOnClickListener(botonListener);
        setWillNotDraw(false);
        paintHueco = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintHueco.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        radioMaximo = 94 * getResources().getDisplayMetrics().density;
    }

    public float getRadio() {
        return Math.min(target.getRadius(), radioMaximo);
    }

    /**
     * The button runs the caller's listener when one was given, otherwise it hides the showcase.
     */
    public OnClickListener botonListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            } else {
                hide();
            }
        }
    };

    //region Métodos públicos
    public void setShowcase(ViewTarget target, boolean animate) {
        this.target = target;
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(300).start();
        }
        requestLayout();
        invalidate();
    }

    public void setContentText(String text) {
        tvContenido.setText(text);
    }

    public void setButtonText(String text) {
        if (btnFin instanceof TextView) {
            ((TextView) btnFin).setText(text);
        }
    }

    /**
     * Removes the overlay; a single-shot showcase is recorded as seen.
     */
    public void hide() {
        if (shotId != 0) {
            shotStateStore.storeShot(shotId);
        }
        setVisibility(GONE);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShowing() {
        return getParent() != null && getVisibility() == VISIBLE;
    }
    //endregion

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
    }

    public void setStyle(int styleRes) {
        // obtainStyledAttributes needs the attributes in ascending id order: textColor, background.
        TypedArray a = getContext().obtainStyledAttributes(styleRes, new int[]{android.R.attr.textColor, android.R.attr.background});
        tvContenido.setTextColor(a.getColor(0, Color.WHITE));
        colorFondo = a.getColor(1, colorFondo);
        a.recycle();
        invalidate();
    }

    public void replaceEndButton(int layoutRes) {
        View nuevo = LayoutInflater.from(getContext()).inflate(layoutRes, llPanel, false);
        int indice = llPanel.indexOfChild(btnFin);
        llPanel.removeView(btnFin);
        llPanel.addView(nuevo, indice);
        btnFin = nuevo;
        btnFin.setOnClickListener(botonListener);
    }

    /**
     * Target centre in this view's coordinates, or null when there is nothing to point at.
     */
    public Point getTargetPoint() {
        if (target == null) return null;
        Point punto = target.getPoint();
        if (punto == null) return null;
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Point(punto.x - location[0], punto.y - location[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The text goes to the half of the screen the target is not in.
        Point punto = getTargetPoint();
        boolean arriba = punto != null && punto.y > getHeight() / 2;
        if (arriba != panelArriba) {
            panelArriba = arriba;
            LayoutParams params = (LayoutParams) llPanel.getLayoutParams();
            params.removeRule(arriba ? ALIGN_PARENT_BOTTOM : ALIGN_PARENT_TOP);
            params.addRule(arriba ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
            llPanel.setLayoutParams(params);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int capa = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(colorFondo);
        Point punto = getTargetPoint();
        if (punto != null) {
            canvas.drawCircle(punto.x, punto.y, getRadio(), paintHueco);
        }
        canvas.restoreToCount(capa);
        super.dispatchDraw(canvas);
    }

    /**
     * Touches inside the clear circle reach the target below; any other touch is kept from the
     * screen, and with hideOnTouchOutside it hides the showcase.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point punto = getTargetPoint();
        if (punto != null && Math.hypot(event.getX() - punto.x, event.getY() - punto.y) <= getRadio()) {
            return false;
        }
        if (hideOnTouchOutside && event.getActionMasked() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    public static class Builder {

        public ShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new ShowcaseView(activity);
        }

        public Builder setTarget(ViewTarget target) {
            showcaseView.setShowcase(target, false);
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            showcaseView.onClickListener = onClickListener;
            return this;
        }

        public Builder setStyle(int styleRes) {
            showcaseView.setStyle(styleRes);
            return this;
        }

        public Builder setContentText(String text) {
            showcaseView.setContentText(text);
            return this;
        }

        public Builder hideOnTouchOutside() {
            showcaseView.hideOnTouchOutside = true;
            return this;
        }

        public Builder singleShot(int shotId) {
            showcaseView.shotId = shotId;
            return this;
        }

        public Builder replaceEndButton(int layoutRes) {
            showcaseView.replaceEndButton(layoutRes);
            return this;
        }

        /**
         * Shows the overlay unless it is a single-shot showcase already seen.
         */
        public ShowcaseView build() {
            if (showcaseView.shotId == 0 || !showcaseView.shotStateStore.exist(showcaseView.shotId)) {
                showcaseView.show();
            }
            return showcaseView;
        }
    }
}
