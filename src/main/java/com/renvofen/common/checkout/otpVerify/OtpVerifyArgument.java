package com.renvofen.common.checkout.otpVerify;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable argument of the OTP dialog, passed under "DATA": the country code and the mobile
 * number the OTP is sent to.
 */
public class OtpVerifyArgument implements Parcelable {
    String mCC;
    String mMobile;

    public OtpVerifyArgument() {
    }

    protected OtpVerifyArgument(Parcel in) {
        // Read in the same order writeToParcel writes: country code, then mobile.
        mCC = in.readString();
        mMobile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCC);
        dest.writeString(mMobile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OtpVerifyArgument> CREATOR = new Creator<OtpVerifyArgument>() {
        @Override
        public OtpVerifyArgument createFromParcel(Parcel in) {
            return new OtpVerifyArgument(in);
        }

        @Override
        public OtpVerifyArgument[] newArray(int size) {
            return new OtpVerifyArgument[size];
        }
    };

    public String getmCC() {
        return mCC;
    }

    public void setmCC(String mCC) {
        this.mCC = mCC;
    }

    public String getmMobile() {
        return mMobile;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }
}
