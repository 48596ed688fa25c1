/*
 * Reports the opening and closing of the dropdown to an optional listener, with openInitiated as
 * the only shared state. performClick sets the flag and reports the open before the spinner shows
 * its dropdown. A later window-focus gain while the flag is set goes through performClosedEvent,
 * which clears the flag and reports the close.
 */
package com.zenrenex.widgets.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that tells a listener when its dropdown opens and when it closes again. The dropdown
 * takes the window focus while open, so the focus coming back marks the close.
 */
public class CustomSpinner extends AppCompatSpinner {

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened();

        void onSpinnerClosed();
    }

    public OnSpinnerEventsListener spinnerEventsListener;
    public boolean openInitiated = false;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        openInitiated = true;
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onSpinnerOpened();
        }
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // A focus gain without a click first reports nothing, and clearing the flag means each
        // open reports at most one close.
        if (openInitiated && hasWindowFocus) {
            performClosedEvent();
        }
    }

    /**
     * This can also be called from outside; after that, the next focus return reports no second
     * close.
     */
    public void performClosedEvent() {
        openInitiated = false;
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onSpinnerClosed();
        }
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        this.spinnerEventsListener = onSpinnerEventsListener;
    }
}
