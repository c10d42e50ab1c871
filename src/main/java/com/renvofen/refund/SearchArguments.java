/*
 * Parcelable holder for four search strings, passed between Android components. Values are written
 * to and read from the parcel in a fixed order, and null strings survive the round trip.
 */
package com.renvofen.refund;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchArguments implements Parcelable {

    protected String mFirstInput;
    protected String mSecondInput;
    protected String mBookingType;
    protected String mOperationType;

    public SearchArguments() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side without the other
     * would swap values between fields.
     */
    public SearchArguments(Parcel in) {
        mFirstInput = in.readString();
        mSecondInput = in.readString();
        mBookingType = in.readString();
        mOperationType = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances and arrays from a
     * parcel.
     */
    public static final Creator<SearchArguments> CREATOR = new Creator<SearchArguments>() {
        @Override
        public SearchArguments createFromParcel(Parcel in) {
            return new SearchArguments(in);
        }

        @Override
        public SearchArguments[] newArray(int size) {
            return new SearchArguments[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFirstInput);
        dest.writeString(mSecondInput);
        dest.writeString(mBookingType);
        dest.writeString(mOperationType);
    }

    public String getmFirstInput() {
        return mFirstInput;
    }

    public void setmFirstInput(String mFirstInput) {
        this.mFirstInput = mFirstInput;
    }

    public String getmSecondInput() {
        return mSecondInput;
    }

    public void setmSecondInput(String mSecondInput) {
        this.mSecondInput = mSecondInput;
    }

    public String getmBookingType() {
        return mBookingType;
    }

    public void setmBookingType(String mBookingType) {
        this.mBookingType = mBookingType;
    }

    public String getmOperationType() {
        return mOperationType;
    }

    public void setmOperationType(String mOperationType) {
        this.mOperationType = mOperationType;
    }
}
