// Stand-in for the customizable-calendar library's WeekDaysViewAdapter (no registry serves the library).
package com.bradedex.customizablecalendar.library.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradedex.customizablecalendar.library.interactors.ViewInteractor;

import java.util.List;

/**
 * Shows the names of the week days, one cell each, formatted by the view interactor when it
 * says it formats them.
 */
public class WeekDaysViewAdapter extends RecyclerView.Adapter<WeekDaysViewAdapter.WeekDayVH> {

    private final List<String> mDayNames;
    private final ViewInteractor mViewInteractor;

    public WeekDaysViewAdapter(List<String> dayNames, ViewInteractor viewInteractor) {
        mDayNames = dayNames;
        mViewInteractor = viewInteractor;
    }

    @Override
    public WeekDayVH onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView dayNameText = new TextView(parent.getContext());
        dayNameText.setGravity(Gravity.CENTER);
        dayNameText.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new WeekDayVH(dayNameText);
    }

    @Override
    public void onBindViewHolder(WeekDayVH holder, int position) {
        String dayName = mDayNames.get(position);
        if (mViewInteractor.hasImplementedWeekDayNameFormat()) {
            dayName = mViewInteractor.formatWeekDayName(dayName);
        }
        holder.mDayNameText.setText(dayName);
        mViewInteractor.onWeekDayBindView(holder, dayName);
    }

    @Override
    public int getItemCount() {
        return mDayNames.size();
    }

    /**
     * One week day name cell.
     */
    public static class WeekDayVH extends RecyclerView.ViewHolder {

        final TextView mDayNameText;

        WeekDayVH(TextView dayNameText) {
            super(dayNameText);
            mDayNameText = dayNameText;
        }
    }
}
