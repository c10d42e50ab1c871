// Stand-in for material-calendarview's CalendarDay (the served 1.4.3 needs the pre-AndroidX support library).
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar, as year, month (0-based, as in {@link Calendar}) and day of month,
 * without a time of day. Two days are equal when the three fields are.
 */
public final class CalendarDay {

    private final int mYear;
    private final int mMonth;
    private final int mDay;

    private CalendarDay(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    /**
     * The day the calendar falls on, in its own time zone; null for null.
     */
    public static CalendarDay from(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    static CalendarDay from(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    /**
     * A new calendar at the start of this day in the default time zone.
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth, mDay);
        return calendar;
    }

    int getYear() {
        return mYear;
    }

    int getMonth() {
        return mMonth;
    }

    int getDay() {
        return mDay;
    }

    boolean isBefore(CalendarDay other) {
        if (mYear != other.mYear) {
            return mYear < other.mYear;
        }
        if (mMonth != other.mMonth) {
            return mMonth < other.mMonth;
        }
        return mDay < other.mDay;
    }

    boolean isAfter(CalendarDay other) {
        return other.isBefore(this);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CalendarDay)) {
            return false;
        }
        CalendarDay day = (CalendarDay) other;
        return mYear == day.mYear && mMonth == day.mMonth && mDay == day.mDay;
    }

    @Override
    public int hashCode() {
        return (mYear * 100 + mMonth) * 100 + mDay;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + mYear + "-" + (mMonth + 1) + "-" + mDay + "}";
    }
}
