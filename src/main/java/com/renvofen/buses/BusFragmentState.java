/*
 * Extends the fragment state with the bus search screen's from and to cities, a from flag and two
 * offer texts. These are saved to and restored from a Parcel through writeToParcel and the
 * CREATOR.
 */
package com.renvofen.buses;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.fragments.FragmentState;

public class BusFragmentState extends FragmentState {
    boolean mIsFrom = false;
    String mFromCity = "";
    String mToCity = "";
    /**
     * Unlike the cities, which start as empty strings, the offer texts start as null; Parcel
     * strings carry null through a write and read.
     */
    String mOfferTitle;
    String mOfferSubtitle;

    public BusFragmentState(){
        super();
    }

    public BusFragmentState(Parcel in){
        // Reads must follow writeToParcel's order exactly: superclass data first, then the flag as
        // an int, then the four strings. A mismatch shifts every later value.
        super(in);
        mIsFrom = (in.readInt()==1);
        mFromCity = in.readString();
        mToCity = in.readString();
        mOfferTitle = in.readString();
        mOfferSubtitle = in.readString();
    }

    public static final Parcelable.Creator<BusFragmentState> CREATOR = new Parcelable.Creator<BusFragmentState>(){

        @Override
        public BusFragmentState createFromParcel(Parcel parcel) {
            return new BusFragmentState(parcel);
        }

        @Override
        public BusFragmentState[] newArray(int i) {
            return new BusFragmentState[i];
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // The boolean is stored as 1 or 0, and the reader treats only 1 as true.
        parcel.writeInt(mIsFrom?1:0);
        parcel.writeString(mFromCity);
        parcel.writeString(mToCity);
        parcel.writeString(mOfferTitle);
        parcel.writeString(mOfferSubtitle);
    }
}
