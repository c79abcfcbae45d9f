// Stand-in for com.applandeo.materialcalendarview.EventDay (material-calendar-view 1.7.0, not served by
// any registry here): a day of the calendar, optionally with a drawable shown under its number.
package com.applandeo.materialcalendarview;

import java.util.Calendar;

public class EventDay {
    private final Calendar mDay;
    private final int mImageResource;

    public EventDay(Calendar day) {
        this(day, 0);
    }

    public EventDay(Calendar day, int drawableRes) {
        mDay = day;
        mImageResource = drawableRes;
    }

    public Calendar getCalendar() {
        return mDay;
    }

    public int getImageResource() {
        return mImageResource;
    }
}
