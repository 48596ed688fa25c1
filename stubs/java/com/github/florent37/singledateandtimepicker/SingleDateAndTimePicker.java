/*
 * Stand-in for florent37's SingleDateAndTimePicker (the library is not served): a row of
 * NumberPicker wheels (day, hour, minute) that returns the Date they show. The day wheel lists the
 * days from the minimum date (today when none is set) for a year, written with the day formatter;
 * the minute wheel moves in steps of stepSizeMinutes. The hour wheel has the id "hoursPicker".
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.florent37.singledateandtimepicker.widget.WheelHourPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {

    private static final int DAYS_SHOWN = 365;

    private final NumberPicker daysPicker;
    private final WheelHourPicker hoursPicker;
    private final NumberPicker minutesPicker;
    private SimpleDateFormat dayFormatter = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
    private Date minDate;
    private Calendar firstDay;
    private int stepSizeMinutes = 1;

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        daysPicker = new NumberPicker(context);
        daysPicker.setWrapSelectorWheel(false);
        hoursPicker = new WheelHourPicker(context);
        int hoursId = getResources().getIdentifier("hoursPicker", "id", context.getPackageName());
        if (hoursId != 0) hoursPicker.setId(hoursId);
        minutesPicker = new NumberPicker(context);
        addView(daysPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f));
        addView(hoursPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(minutesPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        updateDays();
        updateMinutes();
        setDefaultDate(new Date());
    }

    public void setIsAmPm(boolean isAmPm) {
        hoursPicker.setIsAmPm(isAmPm);
    }

    public void setDayFormatter(SimpleDateFormat dayFormatter) {
        this.dayFormatter = dayFormatter;
        Date date = getDate();
        updateDays();
        selectDay(date);
    }

    public void setMinDate(Date minDate) {
        Date date = getDate();
        this.minDate = minDate;
        updateDays();
        selectDay(date);
    }

    public void setStepSizeMinutes(int stepSizeMinutes) {
        int minute = minutesPicker.getValue() * this.stepSizeMinutes;
        this.stepSizeMinutes = Math.max(1, stepSizeMinutes);
        updateMinutes();
        minutesPicker.setValue(Math.min(minutesPicker.getMaxValue(), minute / this.stepSizeMinutes));
    }

    public void setDisplayHours(boolean displayHours) {
        hoursPicker.setVisibility(displayHours ? VISIBLE : GONE);
    }

    public void setDisplayMinutes(boolean displayMinutes) {
        minutesPicker.setVisibility(displayMinutes ? VISIBLE : GONE);
    }

    public void setDefaultDate(Date date) {
        if (date == null) return;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        selectDay(date);
        hoursPicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        minutesPicker.setValue(Math.min(minutesPicker.getMaxValue(), c.get(Calendar.MINUTE) / stepSizeMinutes));
    }

    /** The day of the day wheel at the hour and minute of the other two wheels. */
    public Date getDate() {
        Calendar c = (Calendar) firstDay.clone();
        c.add(Calendar.DAY_OF_YEAR, daysPicker.getValue());
        c.set(Calendar.HOUR_OF_DAY, hoursPicker.getCurrentHour());
        c.set(Calendar.MINUTE, minutesPicker.getValue() * stepSizeMinutes);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private void updateDays() {
        firstDay = Calendar.getInstance();
        if (minDate != null) firstDay.setTime(minDate);
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);
        String[] labels = new String[DAYS_SHOWN];
        Calendar c = (Calendar) firstDay.clone();
        for (int i = 0; i < DAYS_SHOWN; i++) {
            labels[i] = dayFormatter.format(c.getTime());
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        daysPicker.setDisplayedValues(null);
        daysPicker.setMinValue(0);
        daysPicker.setMaxValue(DAYS_SHOWN - 1);
        daysPicker.setDisplayedValues(labels);
    }

    private void updateMinutes() {
        int count = 60 / stepSizeMinutes + (60 % stepSizeMinutes == 0 ? 0 : 1);
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) labels[i] = String.format(Locale.getDefault(), "%02d", i * stepSizeMinutes);
        minutesPicker.setDisplayedValues(null);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(count - 1);
        minutesPicker.setDisplayedValues(labels);
    }

    /** Selects the day of date; a day before the first one selects the first. */
    private void selectDay(Date date) {
        if (date == null) return;
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long days = Math.round((day.getTimeInMillis() - firstDay.getTimeInMillis()) / 86400000d);
        daysPicker.setValue((int) Math.max(0, Math.min(DAYS_SHOWN - 1, days)));
    }
}
