/*
 * Compound calendar widget with a month title, left and right arrows and a grid of day buttons.
 * init inflates the layout, wires the controls and fills the grid with the current month. Each
 * arrow moves the shared CalendarManager cursor, retitles the header, notifies calendarListener
 * and replaces the DayAdapter with one for the new month. Tapping the title slides the grid in or
 * out. Tapping a day hides the grid and reports the day to the optional dayClickListener and to
 * calendarListener. isExpandedDays tracks the intended grid state and decides which way a title
 * tap goes.
 */
package com.zenrenex.widgets.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrenex.widgets.R;

public class CustomCalendarView
        extends RelativeLayout {

    /**
     * Arguments for expandOrCollapse. Any value other than EXPAND_DAYS collapses.
     */
    public static final int COLLAPSE_DAYS = 1;
    public static final int EXPAND_DAYS   = 2;
    public Context      context;
    public GridView     gridDays;
    public ImageView    ivLeft;
    public ImageView    ivRigth;
    public TextView     tvMounth;
    /**
     * Starts false, so the first title tap expands. It is flipped when an animation starts, not
     * when it ends.
     */
    public boolean      isExpandedDays;
    public DayAdapter   dayAdapter;
    public CalendarListener calendarListener;
    /**
     * Created by the field initializer, which runs before the constructor body calls init, which
     * reads it.
     */
    public CalendarManager     calendarManager = new CalendarManager();
    public DayAdapter.DayClickListener dayClickListener;


    public CustomCalendarView(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public CustomCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.init();
    }

    private void init() {
        // Attaches the calendar layout as children of this view, so the findViewById calls below
        // resolve within it.
        inflate(getContext(), R.layout.calendar, this);
        gridDays = (GridView) findViewById(R.id.gridview);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRigth = (ImageView) findViewById(R.id.ivRigth);
        tvMounth = (TextView) findViewById(R.id.tvMounth);
        tvMounth.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (isExpandedDays) {
                    expandOrCollapse(gridDays, COLLAPSE_DAYS);
                } else {
                    expandOrCollapse(gridDays, EXPAND_DAYS);
                }
            }
        });
        ivLeft.setOnClickListener(new OnClickListener() {
            public void onClick(final View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.clic_anim_menu));
                tvMounth.startAnimation(AnimationUtils.loadAnimation(context, R.anim.right_in));
                // last() changes the cursor, so repeated taps keep stepping back, across years if
                // needed.
                CalendarMounth calendarMounth = calendarManager.last();
                tvMounth.setText(calendarMounth.getName() + " " + calendarMounth.getYear());
                // calendarListener is called here with no null check, so setCalendarListener must
                // be called before the arrows or days can be tapped.
                calendarListener.onCalendarLastChanged(calendarMounth);
                // A fresh adapter for each month. Its day handler collapses the grid first, then
                // notifies dayClickListener if set, then calendarListener.
                dayAdapter = new DayAdapter(context, calendarMounth, calendarMounth.getDays(),new DayAdapter.DayClickListener() {
                    @Override
                    public void onDayClick(int day,CalendarMounth calendarMounth) {
                    	collapseDays();
                        if (dayClickListener != null) dayClickListener.onDayClick(day, calendarMounth);
                        calendarListener.onDayClicked(day,calendarMounth);
                    }
                });
                gridDays.setAdapter(dayAdapter);
            }
        });
        ivRigth.setOnClickListener(new OnClickListener() {
            public void onClick(final View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.clic_anim_menu));
                tvMounth.startAnimation(AnimationUtils.loadAnimation(context, R.anim.left_in));
                CalendarMounth calendarMounth = calendarManager.next();
                tvMounth.setText(calendarMounth.getName() + " " + calendarMounth.getYear());
                calendarListener.onCalendarNextChanged(calendarMounth);
                // Same as the left arrow's handler, except that the listeners are notified before
                // the grid collapses.
                dayAdapter = new DayAdapter(context, calendarMounth, calendarMounth.getDays(),new DayAdapter.DayClickListener() {
                    @Override
                    public void onDayClick(int day,CalendarMounth calendarMounth) {
                        if (dayClickListener != null) dayClickListener.onDayClick(day, calendarMounth);
                        calendarListener.onDayClicked(day,calendarMounth);
                        collapseDays();
                    }
                });
                gridDays.setAdapter(dayAdapter);
            }
        });
        // The initial grid shows the manager's starting month, which is today's month.
        CalendarMounth calendarMounth= calendarManager.getCurrentMount();
        tvMounth.setText(calendarMounth.getName() + " " + calendarMounth.getYear());
        dayAdapter = new DayAdapter(context, calendarMounth, calendarMounth.getDays(),new DayAdapter.DayClickListener() {
            @Override
            public void onDayClick(int day,CalendarMounth calendarMounth) {
                if (dayClickListener != null) dayClickListener.onDayClick(day, calendarMounth);
                calendarListener.onDayClicked(day,calendarMounth);
                collapseDays();
            }
        });
        gridDays.setAdapter(dayAdapter);
    }

    public void collapseDays() {
        expandOrCollapse(gridDays, COLLAPSE_DAYS);
    }

    public void expandDays() {
        expandOrCollapse(gridDays, EXPAND_DAYS);
    }

    public void expandOrCollapse(final View v, int expandOrColapse) {
        TranslateAnimation anim = null;
        if (expandOrColapse == EXPAND_DAYS) {
            anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                    0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            // Expand: the grid is made visible first, then slides down from one full height of
            // itself above its place.
            isExpandedDays = true;
            v.setVisibility(VISIBLE);
        } else {
            isExpandedDays = false;
            // Collapse: the grid slides up by its full height. GONE is set only when the animation
            // ends, so the slide stays visible.
            anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                    0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(View.GONE);
                }
            });
        }
        // Both directions use 600 ms with an AccelerateInterpolator factor of 0.5.
        anim.setDuration(600);
        anim.setInterpolator(new AccelerateInterpolator(0.5f));
        v.startAnimation(anim);
    }


    public boolean isExpandedDays() {
        return this.isExpandedDays;
    }

    public interface CalendarListener {

        void onCalendarLastChanged(CalendarMounth calendar);

        void onCalendarNextChanged(CalendarMounth calendar);

        void onDayClicked(int day,CalendarMounth calendar);

        void onCalendarCurrent(CalendarMounth calendar);
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
        // Fires onCalendarCurrent right away with the cursor's month. That is today's month unless
        // the arrows have already moved it.
        calendarListener.onCalendarCurrent(calendarManager.getCurrentMount());
    }

    public void setDayClickListener(DayAdapter.DayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    public void setExpandedDays(boolean expandedDays) {
        // Only sets the flag and leaves the grid's visibility and position as they are. It changes
        // which way the next title tap goes.
        isExpandedDays = expandedDays;
    }
}
