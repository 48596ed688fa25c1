/*
 * Plain holder for one month as built by CalendarManager: its display name, 1-based month number,
 * year and day count.
 */
package com.zenrenex.widgets.calendarview;

/**
 * This class gets all information about a calendar mounth
 */
public class CalendarMounth {

    public String name;
    public int mounth;
    public int year;
    /**
     * Number of days in the month, from 28 to 31. DayAdapter uses it to size its grid.
     */
    public int days;

    public int getDays() {
        return days;
    }

    public int getMounth() {
        return mounth;
    }

    public String getName() {
        return name;
    }

    public int getYear() {
        return year;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setMounth(int mounth) {
        this.mounth = mounth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
