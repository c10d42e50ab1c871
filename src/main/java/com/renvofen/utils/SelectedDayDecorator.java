/*
 * Marks a fixed set of calendar days as selected: the calendar asks shouldDecorate about each day
 * and calls decorate for the matching ones, which draws white text on the accent rounded
 * background.
 */
package com.renvofen.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.renvofen.R;

import java.util.Collection;
import java.util.HashSet;

public class SelectedDayDecorator implements DayViewDecorator {

    private final int color;

    private final HashSet<CalendarDay> dates;
    Context context;

    public SelectedDayDecorator(Context context, int color, Collection<CalendarDay> dates) {

        this.color = color;
        // The dates are copied into a HashSet, so lookups take constant time and later changes to
        // the caller's collection have no effect.
        this.dates = new HashSet<>(dates);

        this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
        view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.color_accent_rounded_background));
    }
}
