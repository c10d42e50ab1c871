/*
 * Parcelable screen state that adds a PIN string to the FragmentState fields. The parent fields
 * are written and read before mPin, so the constructor and writeToParcel must keep the same order.
 */
package com.renvofen.login.enterpin;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.fragments.FragmentState;

public class EnterPinFragmentState extends FragmentState {

    String mPin;

    public EnterPinFragmentState() {
    }

    /**
     * Reads the parent fields first, then mPin, mirroring writeToParcel.
     */
    protected EnterPinFragmentState(Parcel in) {
        super(in);
        mPin = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mPin);
    }

    /**
     * Android needs this static CREATOR to rebuild the state from a Parcel.
     */
    public static final Parcelable.Creator<EnterPinFragmentState> CREATOR = new Parcelable.Creator<EnterPinFragmentState>() {

        @Override
        public EnterPinFragmentState createFromParcel(Parcel source) {
            return new EnterPinFragmentState(source);
        }

        @Override
        public EnterPinFragmentState[] newArray(int size) {
            return new EnterPinFragmentState[size];
        }

    };
}
