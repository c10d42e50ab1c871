/*
 * Parcelable holder for an SMS request's outcome: a success flag, an error message and an output
 * string, rebuilt on the receiving side through CREATOR.
 */
package com.renvofen.business.common;

import android.os.Parcel;
import android.os.Parcelable;

public class SMSResponseVO implements Parcelable {

    public static final Creator<SMSResponseVO> CREATOR = new Creator<SMSResponseVO>() {
        @Override
        public SMSResponseVO createFromParcel(Parcel in) {
            return new SMSResponseVO(in);
        }

        @Override
        public SMSResponseVO[] newArray(int size) {
            return new SMSResponseVO[size];
        }
    };
    String mErrorMessage, mOutput;
    boolean mSuccess;

    public SMSResponseVO() {
        super();
    }

    /**
     * The read order must match writeToParcel: success as an int, then the error message, then the
     * output. Changing one without the other shifts the fields.
     */
    protected SMSResponseVO(Parcel in) {
        // Any value other than 1 reads as false.
        mSuccess = in.readInt() == 1;
        mErrorMessage = in.readString();
        mOutput = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mSuccess ? 1 : 0);
        parcel.writeString(mErrorMessage);
        parcel.writeString(mOutput);

    }

    public boolean ismSuccess() {
        return mSuccess;
    }

    public void setmSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    public void setmErrorMessage(String m_errorMessage) {
        this.mErrorMessage = m_errorMessage;
    }

    public String getmOutput() {
        return mOutput;
    }

    public void setmOutput(String mOutput) {
        this.mOutput = mOutput;
    }
}
