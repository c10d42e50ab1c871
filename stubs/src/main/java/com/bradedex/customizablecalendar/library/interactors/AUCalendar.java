// Stand-in for the customizable-calendar library's AUCalendar (no registry serves the library).
package com.bradedex.customizablecalendar.library.interactors;

import com.bradedex.customizablecalendar.library.model.Calendar;

import java.util.Collections;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.joda.time.DateTime;

/**
 * The one place the calendar in use is kept and changed. Views change it through this class,
 * and every change is sent to observers as a ChangeSet naming the changed field
 * ("firstSelectedDay" or "currentMonth"); nothing is sent on subscription.
 */
public class AUCalendar {

    private static AUCalendar sInstance;
    private final PublishSubject<ChangeSet> mChanges = PublishSubject.create();
    private Calendar mCalendar;

    private AUCalendar() {
    }

    /**
     * Makes the given calendar the one in use.
     */
    public static AUCalendar getInstance(Calendar calendar) {
        if (sInstance == null) {
            sInstance = new AUCalendar();
        }
        sInstance.mCalendar = calendar;
        return sInstance;
    }

    public static AUCalendar getInstance() {
        return sInstance;
    }

    public Calendar getCalendar() {
        return mCalendar;
    }

    public Observable<ChangeSet> observeChangesOnCalendar() {
        return mChanges.hide();
    }

    public void setFirstSelectedDay(DateTime day) {
        mCalendar.setFirstSelectedDay(day);
        mChanges.onNext(new ChangeSet("firstSelectedDay"));
    }

    /**
     * Sends a change only when the month differs from the one in view.
     */
    public void setCurrentMonth(DateTime month) {
        DateTime current = mCalendar.getCurrentMonth();
        if (current == null || current.getYear() != month.getYear()
                || current.getMonthOfYear() != month.getMonthOfYear()) {
            mCalendar.setCurrentMonth(month);
            mChanges.onNext(new ChangeSet("currentMonth"));
        }
    }

    /**
     * Names the fields of the calendar that one change touched.
     */
    public static class ChangeSet {

        private final Set<String> mChangedFields;

        ChangeSet(String changedField) {
            mChangedFields = Collections.singleton(changedField);
        }

        public Set<String> getChangedFields() {
            return mChangedFields;
        }
    }
}
