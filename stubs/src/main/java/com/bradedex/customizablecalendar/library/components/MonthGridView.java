// Stand-in for the customizable-calendar library's MonthGridView (no registry serves the library).
package com.bradedex.customizablecalendar.library.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradedex.customizablecalendar.library.interactors.AUCalendar;
import com.bradedex.customizablecalendar.library.interactors.ViewInteractor;
import com.bradedex.customizablecalendar.library.model.Calendar;
import com.bradedex.customizablecalendar.library.model.CalendarItem;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * One month: its name (in a TextView with id android.R.id.message), then its days in rows of
 * seven from Monday. Days outside the calendar's first and last date are greyed and cannot be
 * tapped; tapping another day picks it.
 */
public class MonthGridView extends LinearLayout {

    private static final int DAY_TEXT_COLOR = 0xFF212121;
    private static final int DISABLED_DAY_TEXT_COLOR = 0xFFBDBDBD;
    private static final int SELECTED_DAY_COLOR = 0xFF0089CF;

    private final TextView mMonthTitle;
    private final LinearLayout mDayRows;
    private DateTime mMonth;

    public MonthGridView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mMonthTitle = new TextView(context);
        mMonthTitle.setId(android.R.id.message);
        mMonthTitle.setGravity(Gravity.CENTER);
        mMonthTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mMonthTitle.setPadding(0, dp(8), 0, dp(8));
        addView(mMonthTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDayRows = new LinearLayout(context);
        mDayRows.setOrientation(VERTICAL);
        addView(mDayRows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The shown month's name and year, as "March 2024".
     */
    public String getCurrentMonth() {
        return mMonth.toString("MMMM yyyy");
    }

    void bind(DateTime month, AUCalendar auCalendar, ViewInteractor viewInteractor) {
        mMonth = month;
        mMonthTitle.setText(getCurrentMonth());
        int numDays = month.dayOfMonth().getMaximumValue();
        int leadingCells = month.withDayOfMonth(1).getDayOfWeek() - DateTimeConstants.MONDAY;
        int numRows = (leadingCells + numDays + 6) / 7;
        List<CalendarItem> items = viewInteractor.hasImplementedDayCalculation()
                ? viewInteractor.calculateDays(month.getYear(), month.getMonthOfYear(), numDays, numRows)
                : calculateDays(month, leadingCells, numDays, numRows);

        mDayRows.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                mDayRows.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(makeDayCell(items.get(i), auCalendar, viewInteractor), new LayoutParams(0, dp(40), 1f));
        }
        viewInteractor.onMonthBindView(this);
    }

    private List<CalendarItem> calculateDays(DateTime month, int leadingCells, int numDays, int numRows) {
        List<CalendarItem> items = new ArrayList<>();
        for (int cell = 0; cell < numRows * 7; cell++) {
            int day = cell - leadingCells + 1;
            items.add(day >= 1 && day <= numDays ? new CalendarItem(month.withDayOfMonth(day)) : null);
        }
        return items;
    }

    private View makeDayCell(CalendarItem item, final AUCalendar auCalendar, ViewInteractor viewInteractor) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        if (item == null) {
            return cell;
        }
        final DateTime date = item.getDateTime();
        Calendar calendar = auCalendar.getCalendar();
        LocalDate day = date.toLocalDate();
        boolean selectable = !day.isBefore(calendar.getFirstDate().toLocalDate())
                && !day.isAfter(calendar.getLastDate().toLocalDate());
        boolean selected = calendar.getFirstSelectedDay() != null
                && calendar.getFirstSelectedDay().toLocalDate().equals(day);

        cell.setText(String.valueOf(date.getDayOfMonth()));
        cell.setEnabled(selectable);
        cell.setTextColor(selected ? Color.WHITE : selectable ? DAY_TEXT_COLOR : DISABLED_DAY_TEXT_COLOR);
        int background = viewInteractor.hasImplementedSelection() ? viewInteractor.setSelected(selected, date) : 0;
        if (background != 0) {
            cell.setBackgroundResource(background);
        } else if (selected) {
            cell.setBackgroundColor(SELECTED_DAY_COLOR);
        }
        if (selectable) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    auCalendar.setFirstSelectedDay(date);
                }
            });
        }
        return viewInteractor.hasImplementedMonthCellBinding() ? viewInteractor.onMonthCellBindView(cell, item) : cell;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
