/*
 * Supplies suggestions of saved passengers for a passenger form, showing each as name, gender and
 * age with the typed prefix grayed. The adapter starts empty. Its filter matches the typed text
 * against the saved list off the UI thread. publishResults then refills the adapter and records
 * the typed length, which getView uses to decide how many leading characters to gray.
 * convertResultToString reduces a chosen suggestion to just its name.
 */
package com.renvofen.buses.passengerDetail;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.renvofen.R;
import com.renvofen.business.bus.vo.BusPassengerVO;

import java.util.ArrayList;
import java.util.List;

public class PassengerAutoFillAdapter extends ArrayAdapter<BusPassengerVO> {

    /**
     * Length of the last published constraint; 0 before the first filter run and whenever the
     * constraint was null.
     */
    int constraintSize = 0;
    LayoutInflater mInflater;
    List<BusPassengerVO> mSavedPassengers;
    /**
     * An empty value accepts any gender; otherwise a passenger's gender must start with it,
     * case-sensitively. A null value throws inside the filter's try, so no suggestions appear.
     */
    String mSeatGender;

    public PassengerAutoFillAdapter(Context context, List<BusPassengerVO> savedPassengers, String seatGender) {
        // No item list is passed to super, so the adapter shows nothing until publishResults adds
        // matches; mSavedPassengers is only the search source.
        super(context, R.layout.passenger_suggestion_layout);
        mInflater = LayoutInflater.from(context);
        this.mSavedPassengers = savedPassengers;
        this.mSeatGender = seatGender;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

        if (convertView == null) {
            view = mInflater.inflate(R.layout.passenger_suggestion_layout, parent, false);
        } else {
            view = convertView;
        }

        // The cast requires the layout's root view to be a TextView.
        TextView textView = (TextView) view;

        // For example, name Asha, gender Female and age 28 give "Asha, Female 28".
        String data = getItem(position).getmName() + ", " + getItem(position).getmGender() + " " + getItem(position).getmAge();

        SpannableString spannableString = new SpannableString(data);
        // Grays the first constraintSize characters, the part matching the typed prefix: typing
        // "as" grays "As" in "Asha, Female 28". The span is skipped unless constraintSize is
        // smaller than the text length, so its end never passes the text.
        if (constraintSize < data.length()) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GRAY);
            spannableString.setSpan(foregroundColorSpan, 0, constraintSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);

        return view;
    }

    @Override
    public Filter getFilter() {

        // A new Filter is built on every call, and publishResults updates constraintSize on the
        // UI thread, where getView reads it.
        Filter myFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<BusPassengerVO> filteredSegmentList = new ArrayList<>();
                // A null constraint leaves the list empty, which clears the suggestions.
                if (constraint != null) {
                    String filterPatter = constraint.toString().toLowerCase();

                    try {

                        // Names are matched by a case-insensitive prefix test. An exception, such
                        // as a null name, stops the loop and keeps only the matches found before
                        // it.
                        for (BusPassengerVO passenger : mSavedPassengers) {
                            if (passenger.getmName().toLowerCase().startsWith(filterPatter)) {
                                if (mSeatGender.isEmpty() || passenger.getmGender().startsWith(mSeatGender)) {
                                    filteredSegmentList.add(passenger);
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }

                FilterResults results = new FilterResults();
                results.values = filteredSegmentList;
                results.count = filteredSegmentList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Set before items are re-added so rows drawn after this use the new prefix
                // length.
                constraintSize = constraint != null ? constraint.length() : 0;
                // clear adapter list;
                try {
                    PassengerAutoFillAdapter.this.clear();
                    for (BusPassengerVO passenger : (List<BusPassengerVO>) results.values) {
                        PassengerAutoFillAdapter.this.add(passenger);
                    }
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Returns only the name, not the full "name, gender age" row text; a null result
                // gives an empty string.
                return resultValue == null ? "" : ((BusPassengerVO) resultValue).getmName();
            }
        };
        return myFilter;
    }

}
