/*
 * Keeps a month/year cursor, starting at today's month, that last and next move one month back or
 * forward with year rollover. Each step builds a CalendarMounth holding the localized name,
 * 1-based month, year and day count. month is 1-based throughout, and getCurrentMount describes
 * the cursor without moving it.
 */
package com.zenrenex.widgets.calendarview;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

public class CalendarManager {

    /**
     * Ranges over 1..12 and is changed by last and next.
     */
    public int month;
    public int year;

    public CalendarManager() {
        this.month = getMounth();
        this.year = getYear();
    }

    private CalendarMounth getCalendarMounth(int position, int year) {
        CalendarMounth calendarMounth = new CalendarMounth();
        calendarMounth.setName(getMounthString(position));
        calendarMounth.setYear(year);
        calendarMounth.setMounth(position);
        calendarMounth.setDays(getDayOfMonth(position, year));
        return calendarMounth;
    }

    // Day 0 of the following (0-based) month is the last day of the given 1-based month
    private int getDayOfMonth(int mounth, int year) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so passing the 1-based month selects the following month.
        // Day 0 then rolls back to the last day of the wanted month; for month 12 this becomes
        // January of year+1, day 0, which resolves to 31.
        calendar.set(year, mounth, 0, 0, 0);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private int getMounth() {
        Date c = new Date();
        // Date.getMonth is 0-based (0..11), hence the +1.
        int mounth = c.getMonth();
        return mounth + 1;
    }

    private String getMounthString(int i) {
        i = i - 1;
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        // Any value outside 1..12 keeps the placeholder "wrong".
        if (i >= 0 && i <= 11) {
            month = months[i];
        }
        if (month != null && month.length() > 0) {
            // Capitalizes the first letter of the locale's month name.
            return month.substring(0, 1).toUpperCase() + month.substring(1);
        }
        return month;
    }

    private int getYear() {
        Date c = new Date();
        // Date.getYear counts years since 1900.
        int ano = c.getYear() + 1900;
        return ano;
    }

    public CalendarMounth getCurrentMount() {
        CalendarMounth calendarMounth = new CalendarMounth();
        calendarMounth.setYear(this.year);
        calendarMounth.setMounth(this.month);
        calendarMounth.setName(getMounthString(this.month));
        calendarMounth.setDays(getDayOfMonth(this.month, this.year));
        return calendarMounth;
    }

    public CalendarMounth last() {
        // January steps back to December of the previous year. next mirrors this, stepping from
        // December to January.
        if (month == 1) {
            year--;
            month = 12;
        } else {
            month--;
        }
        return getCalendarMounth(month, year);
    }

    public CalendarMounth next() {
        if (month == 12) {
            year++;
            month = 1;
        } else {
            month++;
        }
        return getCalendarMounth(month, year);
    }
}
