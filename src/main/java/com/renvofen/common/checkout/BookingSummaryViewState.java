/*
 * Holds the parcelable state of the booking summary screen: which section is expanded and the
 * coupon result. Fields are written after the superclass state and read back in the same order.
 */
package com.renvofen.common.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.mvp.ViewState;

/**
 * View state for view{@link BookingSummaryView}
 */
public class BookingSummaryViewState extends ViewState {
    public static final int NONE = -1;
    public static final int DETAILS = 0;
    /**
     * Starts as DETAILS, which BookingSummaryView maps to a hidden trip card.
     */
    public int expandedView = DETAILS;
    String mCouponSuccessMessage;
    boolean mCouponSuccess;
    public BookingSummaryViewState() {

    }

    public BookingSummaryViewState(Parcel parcel){
        super(parcel);
        // Reads must follow writeToParcel's order: int, string, then the boolean stored as 1 or 0.
        expandedView = parcel.readInt();
        mCouponSuccessMessage=parcel.readString();
        mCouponSuccess=parcel.readInt()==1;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(expandedView);
        dest.writeString(mCouponSuccessMessage);
        dest.writeInt(mCouponSuccess?1:0);

    }

    public static final Parcelable.Creator<BookingSummaryViewState> CREATOR = new Parcelable.Creator<BookingSummaryViewState>() {
        @Override
        public BookingSummaryViewState createFromParcel(Parcel parcel) {
            return new BookingSummaryViewState(parcel);
        }

        @Override
        public BookingSummaryViewState[] newArray(int size) {
            return new BookingSummaryViewState[size];
        }
    };
}
