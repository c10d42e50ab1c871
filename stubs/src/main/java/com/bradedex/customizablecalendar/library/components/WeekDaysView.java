// Stand-in for the customizable-calendar library's WeekDaysView (no registry serves the library).
package com.bradedex.customizablecalendar.library.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradedex.customizablecalendar.library.adapter.WeekDaysViewAdapter;
import com.bradedex.customizablecalendar.library.interactors.ViewInteractor;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * The row of week day names, Monday first, above the month grids.
 */
public class WeekDaysView extends RecyclerView {

    public WeekDaysView(Context context) {
        this(context, null);
    }

    public WeekDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 7));
    }

    void bind(ViewInteractor viewInteractor) {
        List<String> dayNames = new ArrayList<>();
        LocalDate today = new LocalDate();
        for (int day = DateTimeConstants.MONDAY; day <= DateTimeConstants.SUNDAY; day++) {
            dayNames.add(today.withDayOfWeek(day).dayOfWeek().getAsShortText());
        }
        setAdapter(new WeekDaysViewAdapter(dayNames, viewInteractor));
        viewInteractor.onWeekDaysBindView(this);
    }
}
