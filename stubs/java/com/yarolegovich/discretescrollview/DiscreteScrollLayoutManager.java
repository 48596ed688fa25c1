/*
 * Stand-in for yarolegovich's DiscreteScrollLayoutManager (the library is not served): a horizontal
 * LinearLayoutManager that keeps the adapter position of the centred item in currentPosition and
 * tells its DiscreteScrollView when the first layout with items is done.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DiscreteScrollLayoutManager extends LinearLayoutManager {

    public int currentPosition = 0;
    private final DiscreteScrollView view;
    private boolean firstLayoutDone;

    DiscreteScrollLayoutManager(Context context, DiscreteScrollView view) {
        super(context, HORIZONTAL, false);
        this.view = view;
    }

    @Override
    public void scrollToPosition(int position) {
        currentPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        firstLayoutDone = false;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (!firstLayoutDone && getItemCount() > 0) {
            firstLayoutDone = true;
            if (currentPosition >= getItemCount()) currentPosition = 0;
            view.post(view::onFirstLayout);
        }
    }
}
