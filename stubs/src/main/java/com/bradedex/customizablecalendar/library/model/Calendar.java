// Stand-in for the customizable-calendar library's Calendar model (no registry serves the library).
package com.bradedex.customizablecalendar.library.model;

import org.joda.time.DateTime;

/**
 * What a CustomizableCalendar shows: the months from the first date's to the last date's, of
 * which only the days from the first date to the last date can be picked; the picked day; and
 * the month in view.
 */
public class Calendar {

    private final DateTime mFirstDate;
    private final DateTime mLastDate;
    private DateTime mFirstSelectedDay;
    private DateTime mCurrentMonth;
    /**
     * Kept as set; this stand-in picks one day per tap either way.
     */
    private boolean mMultipleSelection;

    public Calendar(DateTime firstDate, DateTime lastDate) {
        mFirstDate = firstDate;
        mLastDate = lastDate;
        mCurrentMonth = firstDate;
    }

    public DateTime getFirstDate() {
        return mFirstDate;
    }

    public DateTime getLastDate() {
        return mLastDate;
    }

    public DateTime getFirstSelectedDay() {
        return mFirstSelectedDay;
    }

    public void setFirstSelectedDay(DateTime firstSelectedDay) {
        mFirstSelectedDay = firstSelectedDay;
    }

    public DateTime getCurrentMonth() {
        return mCurrentMonth;
    }

    public void setCurrentMonth(DateTime currentMonth) {
        mCurrentMonth = currentMonth;
    }

    public void setMultipleSelection(boolean multipleSelection) {
        mMultipleSelection = multipleSelection;
    }
}
