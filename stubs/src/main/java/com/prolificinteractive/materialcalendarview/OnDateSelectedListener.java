// Stand-in for material-calendarview's OnDateSelectedListener (the served 1.4.3 needs the pre-AndroidX support library).
package com.prolificinteractive.materialcalendarview;

/**
 * Told when the user picks a day, or unpicks one in multiple selection mode.
 */
public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
