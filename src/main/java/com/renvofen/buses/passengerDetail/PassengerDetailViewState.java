/*
 * Parcelable view state for the passenger detail view. It adds no fields, so writing and reading
 * carry only what the ViewState base stores.
 */
package com.renvofen.buses.passengerDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.mvp.ViewState;

public class PassengerDetailViewState extends ViewState {

    /**
     * Android looks up this static CREATOR field to rebuild the state from a Parcel.
     */
    public static Parcelable.Creator<PassengerDetailViewState> CREATOR = new Parcelable.Creator<PassengerDetailViewState>() {
        @Override
        public PassengerDetailViewState createFromParcel(Parcel source) {
            return new PassengerDetailViewState(source);
        }

        @Override
        public PassengerDetailViewState[] newArray(int size) {
            // Returns an array of the requested size.
            return new PassengerDetailViewState[size];
        }
    };

    public PassengerDetailViewState() {
    }

    /**
     * Used by CREATOR; it reads only the base state, which matches what writeToParcel writes.
     */
    public PassengerDetailViewState(Parcel in) {
        super(in);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);



    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }


}
