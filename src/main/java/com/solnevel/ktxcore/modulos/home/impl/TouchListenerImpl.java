/*
 * When the finger lifts, the activity's app bar is expanded. Returning true for every event
 * consumes the touch, so the touched view's own touch handling does not run.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.view.MotionEvent;
import android.view.View;

import com.solnevel.ktxcore.modulos.home.MainActivity;

public class TouchListenerImpl implements View.OnTouchListener {
    public MainActivity activity;

    public TouchListenerImpl(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.getAppbar().setExpanded(true);
        }
        return true;
    }
}
