/*
 * Carries a loyalty-points balance reply between Android components by writing a success flag,
 * message, amount and program name into a Parcel and reading them back. Subclasses append their
 * own fields after these four, so the write order in writeToParcel and the read order in the
 * Parcel constructor must stay identical.
 */
package com.renvofen.common.checkout.payment.loyaltypoints;

import android.os.Parcel;
import android.os.Parcelable;

public class BalanceResponseVO implements Parcelable {

    boolean mSuccess;
    String mMessage;
    int mAmount;
    String mProgramName;

    /**
     * Only the success flag is set here; message, amount and program name stay null or zero until
     * their setters are called.
     */
    public BalanceResponseVO(boolean success) {
        mSuccess = success;
    }

    protected BalanceResponseVO(Parcel in) {
        // The flag travels as one byte: writeToParcel emits 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        mSuccess = in.readByte() != 0;
        mMessage = in.readString();
        mAmount = in.readInt();
        mProgramName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mSuccess ? 1 : 0));
        dest.writeString(mMessage);
        dest.writeInt(mAmount);
        dest.writeString(mProgramName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BalanceResponseVO> CREATOR = new Creator<BalanceResponseVO>() {
        @Override
        public BalanceResponseVO createFromParcel(Parcel in) {
            return new BalanceResponseVO(in);
        }

        @Override
        public BalanceResponseVO[] newArray(int size) {
            return new BalanceResponseVO[size];
        }
    };

    public boolean ismSuccess() {
        return mSuccess;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public int getmAmount() {
        return mAmount;
    }

    public void setmAmount(int mAmount) {
        this.mAmount = mAmount;
    }

    public String getmProgramName() {
        return mProgramName;
    }

    public void setmProgramName(String mProgramName) {
        this.mProgramName = mProgramName;
    }
}
