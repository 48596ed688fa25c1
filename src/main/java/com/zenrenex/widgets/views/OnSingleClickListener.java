/*
 * Debounces taps by time. onClick compares SystemClock.uptimeMillis with the time of the previous
 * tap and calls onSingleClick only when more than minClinkInterval milliseconds have passed.
 */
package com.zenrenex.widgets.views;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores clicks arriving within the minimum interval of the previous one.
 */

public abstract class OnSingleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 1000;
    public long minClinkInterval = MIN_CLICK_INTERVAL;

    /**
     * Starts at 0, so the first tap passes once uptime exceeds the interval.
     */
    public long lastClickTime;

    public OnSingleClickListener() {
    }

    public OnSingleClickListener(long minClinkInterval) {
        this.minClinkInterval = minClinkInterval;
    }

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        // This is updated even for dropped taps, so with the 1000 ms default, taps arriving every
        // 800 ms are all ignored after the first.
        lastClickTime = currentTime;
        if (elapsedTime <= minClinkInterval)
            return;
        onSingleClick(v);
    }
}
