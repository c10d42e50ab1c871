/*
 * Holds the fragment state passed through a Parcel: the superclass fields followed by one PIN
 * string, read back in that same order.
 */
package com.renvofen.login.setpin;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.fragments.FragmentState;

public class SetPinFragmentState extends FragmentState {

    String mPin;


    public static final Parcelable.Creator<SetPinFragmentState> CREATOR = new Parcelable.Creator<SetPinFragmentState>() {
        @Override
        public SetPinFragmentState createFromParcel(Parcel in) {
            return new SetPinFragmentState(in);
        }

        @Override
        public SetPinFragmentState[] newArray(int size) {
            return new SetPinFragmentState[size];
        }
    };

    public SetPinFragmentState(){
        super();
    }
    protected SetPinFragmentState(Parcel in) {
        super(in);
        // The read order must match writeToParcel: superclass data first, then mPin.
        this.mPin=in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(mPin);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
