/*
 * Feeds a GridView one Button per day of a month, labelled from 1 to the day count. Each button
 * stores its position as a tag. A tap reads the tag back to look up the day and passes it, with
 * the month, to the DayClickListener given at construction, which must be non-null.
 */
package com.zenrenex.widgets.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zenrenex.widgets.R;

/**
 * DayAdapter.java
 * Adapter for a month
 */
public class DayAdapter extends BaseAdapter {

    public Context mContext;
    public int[] days;
    public CalendarMounth calendarMounth;
    public DayClickListener dayClickListener;

    public DayAdapter(Context c, CalendarMounth calendarMounth,int daysOfMonth, DayClickListener dayClickListener) {
        this.mContext = c;
        this.calendarMounth = calendarMounth;
        this.dayClickListener = dayClickListener;
        // A day count of 0 falls back to 30 entries. For example, 31 gives days 1..31, with index
        // i holding i+1.
        this.days = new int[daysOfMonth == 0 ? 30 : daysOfMonth];
        for (int i = 0; i < days.length; i++) {
            days[i] = i + 1;
        }
    }

    public int getCount() {
        return days.length;
    }

    public Object getItem(int position) {
        // Items carry no object or id; callers use getDay for the value.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public int getDay(int positon) {
        return days[positon];
    }

    // return a Button for each day
    public View getView(int position, View convertView, ViewGroup parent) {
        Button dayButton;
        // if it's not recycled, initialize some attributes
        if (convertView == null) {
            dayButton = new Button(mContext);
            // Size is set only when a button is created, and the values are in pixels.
            dayButton.setWidth(50);
            dayButton.setHeight(50);
        } else {
            dayButton = (Button) convertView;
        }
        // Colors, label, tag and listener are reset on every bind, since a recycled button still
        // holds those of its previous position.
        dayButton.setBackgroundColor(mContext.getResources().getColor(R.color.day_background));
        dayButton.setTextColor(mContext.getResources().getColor(R.color.day_text_color));
        dayButton.setText(days[position] + "");
        dayButton.setTag(position);
        dayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the adapter position as an Integer, and toString then parseInt
                // turn it back into the index.
                dayClickListener.onDayClick(days[Integer.parseInt(v.getTag().toString())],calendarMounth);
            }
        });
        return dayButton;
    }

    public interface DayClickListener {

        public void onDayClick(int day,CalendarMounth calendarMounth);
    }
}
