/*
 * Holds the results screen's view state with no fields of its own, so parceling, unparceling and
 * describeContents all defer entirely to ViewState.
 */
package com.renvofen.buses.srp;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.mvp.ViewState;

public class SRPViewState extends ViewState{
    /**
     * Lets Android rebuild the state from a Parcel through the Parcel constructor.
     */
    public static Parcelable.Creator<SRPViewState> CREATOR
            = new Parcelable.Creator<SRPViewState>() {
        public SRPViewState createFromParcel(Parcel in) {
            return new SRPViewState(in);
        }

        public SRPViewState[] newArray(int size) {
            return new SRPViewState[size];
        }
    };

    public SRPViewState() {}

    public SRPViewState(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
