/*
 * Carries a pre-hold answer between screens. The constructor sets only the success flag; the
 * message is added later through setmErrorMessage and stays null unless it is set. Both fields are
 * parcelled, flag first and message second.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to a seat pre-hold request: whether the seats were held and, when they were not,
 * the server's message ("msg").
 */
public class PreHoldRequestVO implements Parcelable {

    public static final Creator<PreHoldRequestVO> CREATOR = new Creator<PreHoldRequestVO>() {
        @Override
        public PreHoldRequestVO createFromParcel(Parcel in) {
            return new PreHoldRequestVO(in);
        }

        @Override
        public PreHoldRequestVO[] newArray(int size) {
            return new PreHoldRequestVO[size];
        }
    };

    boolean mSuccess;
    String mErrorMessage;

    public PreHoldRequestVO(boolean success) {
        mSuccess = success;
    }

    protected PreHoldRequestVO(Parcel in) {
        // The flag is written as an int, 1 for true, and must be read before the message to match
        // the write order.
        mSuccess = in.readInt() == 1;
        mErrorMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSuccess ? 1 : 0);
        dest.writeString(mErrorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    public void setmErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }
}
