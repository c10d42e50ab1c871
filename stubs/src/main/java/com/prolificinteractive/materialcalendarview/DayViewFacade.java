// Stand-in for material-calendarview's DayViewFacade (the served 1.4.3 needs the pre-AndroidX support library).
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * What decorators set on one day cell: spans over its number, a background, and whether the day
 * can be picked. Decorators that come later add their spans after, and replace the background of,
 * those before them.
 */
public class DayViewFacade {

    final List<Object> mSpans = new ArrayList<>();
    Drawable mBackground;
    boolean mDaysDisabled;

    /**
     * Adds a span (for example a ForegroundColorSpan) over the day's number.
     */
    public void addSpan(Object span) {
        mSpans.add(span);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        mBackground = drawable;
    }

    /**
     * A disabled day is shown but cannot be picked.
     */
    public void setDaysDisabled(boolean daysDisabled) {
        mDaysDisabled = daysDisabled;
    }
}
