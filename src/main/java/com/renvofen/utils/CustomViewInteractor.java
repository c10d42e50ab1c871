/*
 * Customizes the calendar widget through its view interactor callbacks. Most callbacks are empty
 * or report that a feature is not implemented, so the widget does those parts itself. The code
 * here lays months out in a vertical list, writes each month's title into its android.R.id.message
 * view, and leaves weekday names unchanged. The context is stored but not used by any method here.
 */
package com.renvofen.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradedex.customizablecalendar.library.adapter.WeekDaysViewAdapter;
import com.bradedex.customizablecalendar.library.components.CalendarRecyclerView;
import com.bradedex.customizablecalendar.library.components.MonthGridView;
import com.bradedex.customizablecalendar.library.interactors.ViewInteractor;
import com.bradedex.customizablecalendar.library.model.CalendarItem;

import java.util.List;

import org.joda.time.DateTime;

public class CustomViewInteractor implements ViewInteractor {

    Context mContext;

    public CustomViewInteractor(Context context) {

        mContext = context;
    }

    @Override
    public boolean hasImplementedWeekDayNameFormat() {
        return true;
    }

    @Override
    public String formatWeekDayName(String weekDayName) {
        return weekDayName;
    }


    @Override
    public void onCustomizableCalendarBindView(View view) {
        // no-op
    }

    @Override
    public void onWeekDaysBindView(View view) {
        // no-op
    }

    @Override
    public void onHeaderBindView(ViewGroup view) {
        // no-op
    }

    @Override
    public void onWeekDayBindView(WeekDaysViewAdapter.WeekDayVH viewHolder, String dayName) {
        // no-op
    }

    /**
     * With false here, the widget binds month cells itself and the null from onMonthCellBindView
     * is not used as a cell view.
     */
    @Override
    public boolean hasImplementedMonthCellBinding() {
        return false;
    }

    @Override
    public View onMonthCellBindView(View view, CalendarItem item) {
        return null;
    }

    @Override
    public boolean hasImplementedDayCalculation() {
        return false;
    }

    @Override
    public List<CalendarItem> calculateDays(int year, int monthName, int numDays, int numRows) {
        return null;
    }

    /**
     * Selection is reported as handled here, yet setSelected returns 0 for every date and selected
     * state.
     */
    @Override
    public boolean hasImplementedSelection() {
        return true;
    }

    @Override
    public int setSelected(boolean selected, DateTime date) {
        return 0;
    }

    /**
     * Returns the item view unchanged, so onMonthBindView receives it and must be able to cast it
     * to MonthGridView.
     */
    @Override
    public View getMonthGridView(View itemView) {
        return itemView;
    }

    @Override
    public void onSubViewBindView(View view, String name) {
        // no-op
    }

    /**
     * Expects the calendar view to be a CalendarRecyclerView; each bind sets a fresh vertical,
     * non-reversed LinearLayoutManager.
     */
    @Override
    public void onCalendarBindView(View calendarView) {
        final CalendarRecyclerView recyclerView = (CalendarRecyclerView) calendarView;
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onMonthBindView(View monthGridView) {
        // A missing month view or a view without the message TextView is skipped; otherwise the
        // cast to MonthGridView must hold or a ClassCastException is thrown.
        if (monthGridView != null) {
            TextView textView = monthGridView.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setText(((MonthGridView) monthGridView).getCurrentMonth());
            }
        }
    }
}
