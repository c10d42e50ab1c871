/*
 * Disables every calendar day outside a fixed set of available days: the calendar asks
 * shouldDecorate about each day and calls decorate for the ones not in the set, which greys their
 * text and makes them unselectable.
 */
package com.renvofen.utils;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class DisabledDayDecorator implements DayViewDecorator {

    private final HashSet<CalendarDay> availableDates;
    Context context;

    public DisabledDayDecorator(Context context, Collection<CalendarDay> availableDates) {
        // Copied into a HashSet, as in SelectedDayDecorator, so later changes to the caller's
        // collection have no effect.
        this.availableDates = new HashSet<>(availableDates);
        this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return !availableDates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(context, android.R.color.darker_gray)));
        view.setDaysDisabled(true);
    }
}
