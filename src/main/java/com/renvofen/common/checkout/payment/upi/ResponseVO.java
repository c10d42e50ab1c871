/*
 * Carries the outcome of a UPI check as a success flag, an optional message and an optional
 * redirect URL, and implements Parcelable so it can be stored in a Bundle. The constructors set
 * only the flag and the message, so the redirect URL is left null unless a setter or a parcel
 * supplies it.
 */
package com.renvofen.common.checkout.payment.upi;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseVO implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates a sized array of
     * nulls.
     */
    public static final Creator<ResponseVO> CREATOR = new Creator<ResponseVO>() {
        @Override
        public ResponseVO createFromParcel(Parcel in) {
            return new ResponseVO(in);
        }

        @Override
        public ResponseVO[] newArray(int size) {
            return new ResponseVO[size];
        }
    };
    String mMessage;
    String mRedirectUrl;
    boolean mSuccess;

    public ResponseVO(boolean success) {
        this.mSuccess = success;
    }

    public ResponseVO(boolean success, String message) {
        this.mSuccess = success;
        this.mMessage = message;
    }

    /**
     * Fields are read in the order writeToParcel writes them: flag byte, message, redirect URL.
     * Changing one order without the other mixes up the fields.
     */
    protected ResponseVO(Parcel in) {
        mSuccess = in.readByte() != 0;
        mMessage = in.readString();
        mRedirectUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores 1 for true and 0 for false; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (mSuccess ? 1 : 0));
        dest.writeString(mMessage);
        dest.writeString(mRedirectUrl);
    }

    public boolean ismSuccess() {
        return mSuccess;
    }

    public void setmSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getmRedirectUrl() {
        return mRedirectUrl;
    }

    public void setmRedirectUrl(String mRedirectUrl) {
        this.mRedirectUrl = mRedirectUrl;
    }

    public boolean shouldCheck(){
        // True only on an exact, case-sensitive match; a null message gives false because equals
        // is called on the literal.
        return "poll_again".equals(mMessage);
    }
}
