/*
 * State of a card being entered: number, holder name, expiry month and year, CVV and the card type
 * code of the number (e.g. "visa"). AddCardDialog fills it as the user types and keeps it across
 * re-creation under "STATUS"; the parcel holds the ViewState part first, then these fields in the
 * order writeToParcel writes them.
 */
package com.renvofen.common.checkout.payment.carddetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.mvp.ViewState;

public class CardEntryViewState extends ViewState {

    String mCardNumber;
    String mCardHolderName;
    String mExpiryMonth;
    String mExpiryYear;
    String mCVV;
    String mCardType;

    public CardEntryViewState() {
        super();
    }

    protected CardEntryViewState(Parcel in) {
        super(in);
        mCardNumber = in.readString();
        mCardHolderName = in.readString();
        mExpiryMonth = in.readString();
        mExpiryYear = in.readString();
        mCVV = in.readString();
        mCardType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCardNumber);
        dest.writeString(mCardHolderName);
        dest.writeString(mExpiryMonth);
        dest.writeString(mExpiryYear);
        dest.writeString(mCVV);
        dest.writeString(mCardType);
    }

    public static final Parcelable.Creator<CardEntryViewState> CREATOR = new Parcelable.Creator<CardEntryViewState>() {
        @Override
        public CardEntryViewState createFromParcel(Parcel source) {
            return new CardEntryViewState(source);
        }

        @Override
        public CardEntryViewState[] newArray(int size) {
            return new CardEntryViewState[size];
        }
    };
}
