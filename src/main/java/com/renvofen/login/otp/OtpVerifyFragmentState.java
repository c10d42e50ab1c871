/*
 * Keeps the OTP screen data that must survive fragment recreation: the entered code, the seconds
 * left on the resend countdown, the registration and secure-list flags, and the third-party login
 * identity. The base FragmentState is parcelled first, so the Parcel constructor reads super's
 * data and then these fields in the order writeToParcel writes them.
 */
package com.renvofen.login.otp;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.fragments.FragmentState;

import java.util.List;

public class OtpVerifyFragmentState extends FragmentState {

    /**
     * Countdown length in seconds; restoreFragmentState subtracts elapsed whole seconds from
     * mTimeRemaining on this scale.
     */
    public static final int COUNTER_TIME = 60;
    String mOtp;
    int mTimeRemaining;
    boolean mRegistered;
    boolean isSecured;
    List<String> mSecureList;
    String trueCallerRequestId;
    String mobileNumber;
    String cc;

    protected OtpVerifyFragmentState(Parcel in) {
        super(in);
        mOtp = in.readString();
        mTimeRemaining = in.readInt();
        mRegistered = in.readInt() == 1;
        isSecured = in.readInt() == 1;
        mSecureList = in.createStringArrayList();
        trueCallerRequestId = in.readString();
        mobileNumber = in.readString();
        cc = in.readString();
    }

    public OtpVerifyFragmentState() {
        // A fresh state counts as a full countdown, so onCreatePresenter starts the counter at 0
        // of 60.
        mTimeRemaining = COUNTER_TIME;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mOtp);
        dest.writeInt(mTimeRemaining);
        dest.writeInt(mRegistered ? 1 : 0);
        dest.writeInt(isSecured ? 1 : 0);
        dest.writeStringList(mSecureList);
        dest.writeString(trueCallerRequestId);
        dest.writeString(mobileNumber);
        dest.writeString(cc);
    }


    public static final Creator<OtpVerifyFragmentState> CREATOR = new Creator<OtpVerifyFragmentState>() {
        @Override
        public OtpVerifyFragmentState createFromParcel(Parcel in) {
            return new OtpVerifyFragmentState(in);
        }

        @Override
        public OtpVerifyFragmentState[] newArray(int size) {
            return new OtpVerifyFragmentState[size];
        }
    };

    public int getmTimeRemaining() {
        return mTimeRemaining;
    }

    public void setmTimeRemaining(int mTimeRemaining) {
        this.mTimeRemaining = mTimeRemaining;
    }

}
