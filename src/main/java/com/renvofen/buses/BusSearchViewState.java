/*
 * Saves the bus search screen's journey date alongside the inherited view state, so it survives
 * being written to and rebuilt from a Parcel.
 */
package com.renvofen.buses;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.mvp.ViewState;

public class BusSearchViewState extends ViewState {
    String mJourneyDate;

    public static final Parcelable.Creator<BusSearchViewState> CREATOR = new Parcelable.Creator<BusSearchViewState>() {
        @Override
        public BusSearchViewState createFromParcel(Parcel source) {
            return new BusSearchViewState(source);
        }

        @Override
        public BusSearchViewState[] newArray(int size) {
            return new BusSearchViewState[size];
        }
    };

    public BusSearchViewState() {

    }

    BusSearchViewState(Parcel in) {
        // Reads the inherited state first and the date after it; this order must match
        // writeToParcel, since Parcel values are read back in the order they were written.
        super(in);
        mJourneyDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mJourneyDate);
    }
}
