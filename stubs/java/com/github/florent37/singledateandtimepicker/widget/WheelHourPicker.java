/*
 * Stand-in for florent37's WheelHourPicker (the library is not served): a NumberPicker wheel of the
 * hours from minHour to maxHour, shown 0-23 or as 12-hour AM/PM. updateAdapter rebuilds the wheel
 * after the range changes.
 */
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Locale;

public class WheelHourPicker extends NumberPicker {

    private int minHour = 0;
    private int maxHour = 23;
    private boolean isAmPm;

    public WheelHourPicker(Context context) {
        this(context, null);
    }

    public WheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(false);
        updateAdapter();
    }

    public void setMinHour(int minHour) {
        this.minHour = Math.max(0, Math.min(23, minHour));
    }

    public void setMaxHour(int maxHour) {
        this.maxHour = Math.max(0, Math.min(23, maxHour));
    }

    public void setIsAmPm(boolean isAmPm) {
        this.isAmPm = isAmPm;
        updateAdapter();
    }

    /** Rebuilds the wheel's values from minHour, maxHour and the AM/PM setting. */
    public void updateAdapter() {
        int hour = getValue();
        int min = Math.min(minHour, maxHour);
        int max = Math.max(minHour, maxHour);
        setMinValue(min);
        setMaxValue(max);
        setFormatter(value -> isAmPm
                ? String.format(Locale.getDefault(), "%d %s", value % 12 == 0 ? 12 : value % 12, value < 12 ? "AM" : "PM")
                : String.format(Locale.getDefault(), "%02d", value));
        setValue(Math.max(min, Math.min(max, hour)));
    }

    public int getCurrentHour() {
        return getValue();
    }

    public void setCurrentHour(int hour) {
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), hour)));
    }
}
