// Stand-in for the customizable-calendar library's CustomizableCalendar (no registry serves the library).
package com.bradedex.customizablecalendar.library.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bradedex.customizablecalendar.library.interactors.AUCalendar;
import com.bradedex.customizablecalendar.library.interactors.ViewInteractor;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * A day picker showing, top to bottom, the picked day, the month in view, the week day names and
 * the scrolling months of the calendar held by AUCalendar. It is filled when a ViewInteractor is
 * injected, and follows the calendar's changes while it is attached.
 */
public class CustomizableCalendar extends LinearLayout {

    @BindView(android.R.id.primary)
    HeaderView headerView;
    @BindView(android.R.id.text1)
    WeekDaysView weekDaysView;
    @BindView(android.R.id.text2)
    SubView subView;
    @BindView(android.R.id.content)
    CalendarRecyclerView calendarRecyclerView;

    private AUCalendar mAUCalendar;
    private ViewInteractor mViewInteractor;
    private Disposable mChangesSubscription;

    public CustomizableCalendar(Context context) {
        this(context, null);
    }

    public CustomizableCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HeaderView header = new HeaderView(context);
        header.setId(android.R.id.primary);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        SubView monthName = new SubView(context);
        monthName.setId(android.R.id.text2);
        addView(monthName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        WeekDaysView weekDays = new WeekDaysView(context);
        weekDays.setId(android.R.id.text1);
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        CalendarRecyclerView months = new CalendarRecyclerView(context);
        months.setId(android.R.id.content);
        addView(months, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        new CustomizableCalendar_ViewBinding(this);
    }

    public void injectViewInteractor(ViewInteractor viewInteractor) {
        mViewInteractor = viewInteractor;
        mAUCalendar = AUCalendar.getInstance();
        headerView.bind(mAUCalendar, viewInteractor);
        subView.bind(mAUCalendar, viewInteractor);
        weekDaysView.bind(viewInteractor);
        calendarRecyclerView.bind(mAUCalendar, viewInteractor);
        viewInteractor.onCustomizableCalendarBindView(this);
        if (isAttachedToWindow()) {
            observeCalendarChanges();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAUCalendar != null) {
            observeCalendarChanges();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mChangesSubscription != null) {
            mChangesSubscription.dispose();
        }
    }

    private void observeCalendarChanges() {
        if (mChangesSubscription != null) {
            mChangesSubscription.dispose();
        }
        mChangesSubscription = mAUCalendar.observeChangesOnCalendar().subscribe(new Consumer<AUCalendar.ChangeSet>() {
            @Override
            public void accept(AUCalendar.ChangeSet changeSet) {
                if (changeSet.getChangedFields().contains("currentMonth")) {
                    subView.bind(mAUCalendar, mViewInteractor);
                } else {
                    headerView.bind(mAUCalendar, mViewInteractor);
                    calendarRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }
}
