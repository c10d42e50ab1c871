// Stand-in for the customizable-calendar library's HeaderView (no registry serves the library).
package com.bradedex.customizablecalendar.library.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradedex.customizablecalendar.library.interactors.AUCalendar;
import com.bradedex.customizablecalendar.library.interactors.ViewInteractor;

import org.joda.time.DateTime;

/**
 * The top of the calendar, showing the picked day.
 */
public class HeaderView extends LinearLayout {

    private final TextView mSelectedDayText;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedDayText = new TextView(context);
        mSelectedDayText.setGravity(Gravity.CENTER);
        addView(mSelectedDayText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void bind(AUCalendar auCalendar, ViewInteractor viewInteractor) {
        DateTime selectedDay = auCalendar.getCalendar().getFirstSelectedDay();
        mSelectedDayText.setText(selectedDay == null ? "" : selectedDay.toString("EEE, d MMM yyyy"));
        viewInteractor.onHeaderBindView(this);
    }
}
