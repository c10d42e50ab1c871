/*
 * Carries the seat chart's view state, including the inherited mViewState code that SeatChartView
 * sets to 5, and adds no fields of its own. Its constructors, describeContents and writeToParcel
 * all defer to ViewState, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.renvofen.buses.seatchart;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.mvp.ViewState;

public class SeatChartViewState extends ViewState {

    public SeatChartViewState() {
        super();
    }

    public SeatChartViewState(Parcel in) {
        super(in);
    }

    public static Parcelable.Creator<SeatChartViewState> CREATOR
            = new Parcelable.Creator<SeatChartViewState>() {
        public SeatChartViewState createFromParcel(Parcel in) {
            return new SeatChartViewState(in);
        }

        public SeatChartViewState[] newArray(int size) {
            return new SeatChartViewState[size];
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
