// Stand-in for com.applandeo.materialcalendarview.listeners.OnDayClickListener (material-calendar-view
// 1.7.0, not served by any registry here): called with the tapped day.
package com.applandeo.materialcalendarview.listeners;

import com.applandeo.materialcalendarview.EventDay;

public interface OnDayClickListener {
    void onDayClick(EventDay eventDay);
}
