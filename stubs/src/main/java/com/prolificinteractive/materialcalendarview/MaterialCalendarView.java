// Stand-in for material-calendarview's MaterialCalendarView (the served 1.4.3 needs the pre-AndroidX support library).
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar: a title row with the month's name between buttons to the previous and next
 * month, a row of weekday names, then the month's days in rows of seven. Days before the minimum
 * or after the maximum date, and days a decorator disables, are greyed and cannot be picked;
 * paging stops at the months of those dates. Picking a day selects it (in multiple mode it
 * toggles) and tells the listener.
 */
public class MaterialCalendarView extends LinearLayout {

    public static final int SELECTION_MODE_MULTIPLE = 2;
    /**
     * Single selection is private in this stub, and any mode other than SELECTION_MODE_MULTIPLE
     * picks like single; the library makes its single mode public and also has a none mode, in
     * which taps select nothing.
     */
    private static final int SELECTION_MODE_SINGLE = 1;

    private static final int DAYS_IN_WEEK = 7;
    private static final int MAX_WEEKS = 6;
    private static final int DISABLED_DAY_COLOR = Color.LTGRAY;

    private final TextView mTitleView;
    private final TextView mPreviousButton;
    private final TextView mNextButton;
    private final LinearLayout[] mWeekRows = new LinearLayout[MAX_WEEKS];
    private final TextView[] mDayCells = new TextView[MAX_WEEKS * DAYS_IN_WEEK];
    private final List<DayViewDecorator> mDecorators = new ArrayList<>();
    private final List<CalendarDay> mSelectedDates = new ArrayList<>();
    private final int mSelectionColor;
    private final State mState = new State();

    private CalendarDay mMinimumDate;
    private CalendarDay mMaximumDate;
    /**
     * First day of the month shown.
     */
    private CalendarDay mShownMonth;
    private int mSelectionMode = SELECTION_MODE_SINGLE;
    private OnDateSelectedListener mListener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSelectionColor = resolveSelectionColor(context);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        mPreviousButton = newButton(context, "\u2039");
        mNextButton = newButton(context, "\u203A");
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleView.setTextColor(Color.BLACK);
        titleRow.addView(mPreviousButton, new LayoutParams(dp(48), dp(48)));
        titleRow.addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleRow.addView(mNextButton, new LayoutParams(dp(48), dp(48)));
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Months change only through these two buttons in this stub; the library's calendar also
        // pages by swiping, through a ViewPager.
        mPreviousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(mShownMonth.getYear(), mShownMonth.getMonth() - 1);
            }
        });
        mNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(mShownMonth.getYear(), mShownMonth.getMonth() + 1);
            }
        });

        LinearLayout weekdayRow = new LinearLayout(context);
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.DKGRAY);
            label.setText(weekdays[(firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1]);
            weekdayRow.addView(label, new LayoutParams(0, dp(32), 1));
        }
        addView(weekdayRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int week = 0; week < MAX_WEEKS; week++) {
            mWeekRows[week] = new LinearLayout(context);
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                final TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClicked((CalendarDay) v.getTag());
                    }
                });
                mDayCells[week * DAYS_IN_WEEK + i] = cell;
                mWeekRows[week].addView(cell, new LayoutParams(0, dp(40), 1));
            }
            addView(mWeekRows[week], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        Calendar today = Calendar.getInstance();
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
    }

    /**
     * The limits of the days that can be shown and picked.
     */
    public State state() {
        return mState;
    }

    /**
     * Selects only the given day, without telling the listener.
     */
    public void setSelectedDate(Calendar calendar) {
        mSelectedDates.clear();
        if (calendar != null) {
            mSelectedDates.add(CalendarDay.from(calendar));
        }
        updateDays();
    }

    /**
     * Shows the month of the given day, kept within the months of the minimum and maximum date.
     */
    public void setCurrentDate(Calendar calendar) {
        showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }

    public void addDecorator(DayViewDecorator decorator) {
        mDecorators.add(decorator);
        updateDays();
    }

    /**
     * {@link #SELECTION_MODE_MULTIPLE} lets each pick toggle its day; otherwise a pick replaces the
     * selection.
     */
    public void setSelectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        if (selectionMode != SELECTION_MODE_MULTIPLE && mSelectedDates.size() > 1) {
            CalendarDay last = mSelectedDates.get(mSelectedDates.size() - 1);
            mSelectedDates.clear();
            mSelectedDates.add(last);
            updateDays();
        }
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Selects or unselects the given day, without telling the listener.
     */
    public void setDateSelected(CalendarDay day, boolean selected) {
        mSelectedDates.remove(day);
        if (selected) {
            mSelectedDates.add(day);
        }
        updateDays();
    }

    void onDayClicked(CalendarDay day) {
        if (day == null || !isEnabled(day)) {
            return;
        }
        boolean selected;
        if (mSelectionMode == SELECTION_MODE_MULTIPLE) {
            selected = !mSelectedDates.remove(day);
            if (selected) {
                mSelectedDates.add(day);
            }
        } else {
            mSelectedDates.clear();
            mSelectedDates.add(day);
            selected = true;
        }
        updateDays();
        if (mListener != null) {
            mListener.onDateSelected(this, day, selected);
        }
    }

    /**
     * Shows the given month (a month of -1 or 12 rolls into the year before or after), kept within
     * the months of the minimum and maximum date.
     */
    void showMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        CalendarDay shown = CalendarDay.from(calendar);
        if (mMinimumDate != null && shown.isBefore(firstOfMonth(mMinimumDate))) {
            shown = firstOfMonth(mMinimumDate);
        }
        if (mMaximumDate != null && shown.isAfter(firstOfMonth(mMaximumDate))) {
            shown = firstOfMonth(mMaximumDate);
        }
        mShownMonth = shown;
        updateDays();
    }

    /**
     * Refills the title, the paging buttons and every day cell of the month shown.
     */
    private void updateDays() {
        Calendar first = mShownMonth.getCalendar();
        mTitleView.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(first.getTime()));
        mPreviousButton.setEnabled(mMinimumDate == null || firstOfMonth(mMinimumDate).isBefore(mShownMonth));
        mNextButton.setEnabled(mMaximumDate == null || mShownMonth.isBefore(firstOfMonth(mMaximumDate)));
        mPreviousButton.setTextColor(mPreviousButton.isEnabled() ? Color.BLACK : DISABLED_DAY_COLOR);
        mNextButton.setTextColor(mNextButton.isEnabled() ? Color.BLACK : DISABLED_DAY_COLOR);

        int offset = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + DAYS_IN_WEEK) % DAYS_IN_WEEK;
        int daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int index = 0; index < mDayCells.length; index++) {
            TextView cell = mDayCells[index];
            int dayOfMonth = index - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                cell.setTag(null);
                cell.setText("");
                cell.setBackground(null);
                cell.setEnabled(false);
                continue;
            }
            CalendarDay day = CalendarDay.from(mShownMonth.getYear(), mShownMonth.getMonth(), dayOfMonth);
            DayViewFacade facade = decorate(day);
            boolean enabled = isInRange(day) && !facade.mDaysDisabled;
            boolean selected = mSelectedDates.contains(day);
            SpannableString text = new SpannableString(String.valueOf(dayOfMonth));
            for (Object span : facade.mSpans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setTag(day);
            cell.setText(text);
            cell.setEnabled(enabled);
            cell.setSelected(selected);
            cell.setTextColor(selected ? Color.WHITE : enabled ? Color.BLACK : DISABLED_DAY_COLOR);
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(mSelectionColor);
                cell.setBackground(circle);
            } else {
                cell.setBackground(facade.mBackground);
            }
        }
        for (int week = 0; week < MAX_WEEKS; week++) {
            boolean hasDays = week * DAYS_IN_WEEK - offset + 1 <= daysInMonth;
            // Weeks that hold no day of the month are hidden here, so the calendar's height
            // changes from month to month; the library keeps six week rows by default unless
            // dynamic height is turned on.
            mWeekRows[week].setVisibility(hasDays ? VISIBLE : GONE);
        }
    }

    private DayViewFacade decorate(CalendarDay day) {
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : mDecorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        return facade;
    }

    private boolean isEnabled(CalendarDay day) {
        return isInRange(day) && !decorate(day).mDaysDisabled;
    }

    private boolean isInRange(CalendarDay day) {
        return (mMinimumDate == null || !day.isBefore(mMinimumDate))
                && (mMaximumDate == null || !day.isAfter(mMaximumDate));
    }

    private static CalendarDay firstOfMonth(CalendarDay day) {
        return CalendarDay.from(day.getYear(), day.getMonth(), 1);
    }

    private TextView newButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        button.setText(text);
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static int resolveSelectionColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.rgb(0x00, 0x89, 0xCF);
    }

    /**
     * The calendar's limits; {@link #edit()} changes them.
     */
    public class State {

        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    /**
     * New limits, applied together by {@link #commit()}; a limit not set keeps its value.
     */
    public class StateBuilder {

        private CalendarDay mNewMinimumDate = mMinimumDate;
        private CalendarDay mNewMaximumDate = mMaximumDate;

        public StateBuilder setMinimumDate(Date date) {
            mNewMinimumDate = date == null ? null : CalendarDay.from(date);
            return this;
        }

        public StateBuilder setMinimumDate(Calendar calendar) {
            mNewMinimumDate = CalendarDay.from(calendar);
            return this;
        }

        public StateBuilder setMaximumDate(Calendar calendar) {
            mNewMaximumDate = CalendarDay.from(calendar);
            return this;
        }

        public void commit() {
            mMinimumDate = mNewMinimumDate;
            mMaximumDate = mNewMaximumDate;
            showMonth(mShownMonth.getYear(), mShownMonth.getMonth());
        }
    }
}
