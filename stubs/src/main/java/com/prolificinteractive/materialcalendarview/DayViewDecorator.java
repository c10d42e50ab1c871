// Stand-in for material-calendarview's DayViewDecorator (the served 1.4.3 needs the pre-AndroidX support library).
package com.prolificinteractive.materialcalendarview;

/**
 * Changes how some days of a {@link MaterialCalendarView} look: the calendar asks about each day
 * it shows and lets the decorator change the facade of those it accepts.
 */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
