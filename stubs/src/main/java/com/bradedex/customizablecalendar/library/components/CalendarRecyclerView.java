// Stand-in for the customizable-calendar library's CalendarRecyclerView (no registry serves the library).
package com.bradedex.customizablecalendar.library.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradedex.customizablecalendar.library.interactors.AUCalendar;
import com.bradedex.customizablecalendar.library.interactors.ViewInteractor;
import com.bradedex.customizablecalendar.library.model.Calendar;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The scrolling list of months, one MonthGridView each, from the calendar's first date's month to
 * its last date's. It opens at the calendar's current month, and the month at the top becomes the
 * current month as the list scrolls.
 */
public class CalendarRecyclerView extends RecyclerView {

    public CalendarRecyclerView(Context context) {
        this(context, null);
    }

    public CalendarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    void bind(final AUCalendar auCalendar, ViewInteractor viewInteractor) {
        Calendar calendar = auCalendar.getCalendar();
        final List<DateTime> months = new ArrayList<>();
        DateTime month = calendar.getFirstDate().withTimeAtStartOfDay().withDayOfMonth(1);
        DateTime lastMonth = calendar.getLastDate().withTimeAtStartOfDay().withDayOfMonth(1);
        int currentPosition = 0;
        while (!month.isAfter(lastMonth)) {
            if (calendar.getCurrentMonth() != null && month.getYear() == calendar.getCurrentMonth().getYear()
                    && month.getMonthOfYear() == calendar.getCurrentMonth().getMonthOfYear()) {
                currentPosition = months.size();
            }
            months.add(month);
            month = month.plusMonths(1);
        }
        setAdapter(new MonthAdapter(months, auCalendar, viewInteractor));
        viewInteractor.onCalendarBindView(this);
        scrollToPosition(currentPosition);
        clearOnScrollListeners();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                    if (first != NO_POSITION) {
                        auCalendar.setCurrentMonth(months.get(first));
                    }
                }
            }
        });
    }

    /**
     * Gives each month its own MonthGridView.
     */
    private static class MonthAdapter extends Adapter<MonthAdapter.MonthViewHolder> {

        private final List<DateTime> mMonths;
        private final AUCalendar mAUCalendar;
        private final ViewInteractor mViewInteractor;

        MonthAdapter(List<DateTime> months, AUCalendar auCalendar, ViewInteractor viewInteractor) {
            mMonths = months;
            mAUCalendar = auCalendar;
            mViewInteractor = viewInteractor;
        }

        @Override
        public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MonthGridView itemView = new MonthGridView(parent.getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MonthViewHolder(itemView, (MonthGridView) mViewInteractor.getMonthGridView(itemView));
        }

        @Override
        public void onBindViewHolder(MonthViewHolder holder, int position) {
            holder.mMonthGridView.bind(mMonths.get(position), mAUCalendar, mViewInteractor);
        }

        @Override
        public int getItemCount() {
            return mMonths.size();
        }

        static class MonthViewHolder extends ViewHolder {

            final MonthGridView mMonthGridView;

            MonthViewHolder(MonthGridView itemView, MonthGridView monthGridView) {
                super(itemView);
                mMonthGridView = monthGridView;
            }
        }
    }
}
