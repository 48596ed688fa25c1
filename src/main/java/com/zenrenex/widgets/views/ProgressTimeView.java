/*
 * Panel with a title, a time text and a progress bar that extends RelativeLayout directly rather
 * than BaseView. It starts hidden, and show and hide change visibility while keeping the isShow
 * flag in step.
 */
package com.zenrenex.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrenex.widgets.R;

public class ProgressTimeView extends RelativeLayout {

    /**
     * Only show and hide update this flag; calling setVisibility directly leaves it out of step
     * with what is on screen.
     */
    public boolean isShow;
    public TextView tvTiempo;
    public TextView tvTitulo;
    public ProgressBar progressBar;

    public ProgressTimeView(Context context) {
        super(context);
        init();
    }

    public ProgressTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        RelativeLayout.inflate(getContext(), R.layout.layout_progress_time_view, this);
        this.setVisibility(GONE);

        tvTiempo = findViewById(R.id.tvTiempo);
        tvTitulo = findViewById(R.id.tvTitulo);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setSecondaryProgress(0);
        // The bar starts full, with max and progress both 180, so setProgress(90) later shows it
        // half full.
        progressBar.setMax(180);
        progressBar.setProgress(180);
    }

    //region Metodos públicos
    public void show(){
        this.isShow = true;
        this.setVisibility(VISIBLE);
    }

    public void hide(){
        this.isShow = false;
        this.setVisibility(GONE);
    }

    public boolean isShow(){
        return isShow;
    }

    public void setTiempo(String tiempo){
        tvTiempo.setText(tiempo);
    }

    public void setTitulo(String titulo){
        tvTitulo.setText(titulo);
    }

    public int getIdTvTiempo(){
        // Returns the layout resource id of the time text, not the TextView itself.
        return R.id.tvTiempo;
    }

    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }

    //endregion
}
