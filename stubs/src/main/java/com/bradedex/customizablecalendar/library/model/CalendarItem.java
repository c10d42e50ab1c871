// Stand-in for the customizable-calendar library's CalendarItem (no registry serves the library).
package com.bradedex.customizablecalendar.library.model;

import org.joda.time.DateTime;

/**
 * One day cell of a month grid.
 */
public class CalendarItem {

    private final DateTime mDateTime;

    public CalendarItem(DateTime dateTime) {
        mDateTime = dateTime;
    }

    public DateTime getDateTime() {
        return mDateTime;
    }
}
