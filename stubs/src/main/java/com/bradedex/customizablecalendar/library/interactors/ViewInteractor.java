// Stand-in for the customizable-calendar library's ViewInteractor (no registry serves the library).
package com.bradedex.customizablecalendar.library.interactors;

import android.view.View;
import android.view.ViewGroup;

import com.bradedex.customizablecalendar.library.adapter.WeekDaysViewAdapter;
import com.bradedex.customizablecalendar.library.model.CalendarItem;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Lets the app adjust a CustomizableCalendar: each on...BindView is called after the calendar has
 * filled that part, and each hasImplemented... tells whether the matching method should be used
 * instead of the calendar's own way.
 */
public interface ViewInteractor {

    boolean hasImplementedWeekDayNameFormat();

    /**
     * Text shown for a week day, given its short name ("Mon").
     */
    String formatWeekDayName(String weekDayName);

    void onCustomizableCalendarBindView(View view);

    void onWeekDaysBindView(View view);

    void onHeaderBindView(ViewGroup view);

    void onWeekDayBindView(WeekDaysViewAdapter.WeekDayVH viewHolder, String dayName);

    boolean hasImplementedMonthCellBinding();

    /**
     * Returns the view to show for a day cell, given the one the calendar made for it.
     */
    View onMonthCellBindView(View view, CalendarItem item);

    boolean hasImplementedDayCalculation();

    /**
     * The cells of a month grid, numRows rows of seven from Monday; a null entry is an empty cell.
     */
    List<CalendarItem> calculateDays(int year, int monthName, int numDays, int numRows);

    boolean hasImplementedSelection();

    /**
     * A drawable resource for a day cell's background, or 0 to keep the calendar's own look.
     */
    int setSelected(boolean selected, DateTime date);

    /**
     * The MonthGridView within a month's item view.
     */
    View getMonthGridView(View itemView);

    void onSubViewBindView(View view, String name);

    void onCalendarBindView(View calendarView);

    void onMonthBindView(View monthGridView);
}
