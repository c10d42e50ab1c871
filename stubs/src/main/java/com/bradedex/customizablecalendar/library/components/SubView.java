// Stand-in for the customizable-calendar library's SubView (no registry serves the library).
package com.bradedex.customizablecalendar.library.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradedex.customizablecalendar.library.interactors.AUCalendar;
import com.bradedex.customizablecalendar.library.interactors.ViewInteractor;

import butterknife.BindView;

/**
 * Shows the name of the month in view, above the week day names.
 */
public class SubView extends LinearLayout {

    @BindView(android.R.id.message)
    TextView monthTxt;

    public SubView(Context context) {
        this(context, null);
    }

    public SubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView monthText = new TextView(context);
        monthText.setId(android.R.id.message);
        monthText.setGravity(Gravity.CENTER);
        monthText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(monthText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        new SubView_ViewBinding(this);
    }

    void bind(AUCalendar auCalendar, ViewInteractor viewInteractor) {
        String monthName = auCalendar.getCalendar().getCurrentMonth().toString("MMMM yyyy");
        monthTxt.setText(monthName);
        viewInteractor.onSubViewBindView(this, monthName);
    }
}
