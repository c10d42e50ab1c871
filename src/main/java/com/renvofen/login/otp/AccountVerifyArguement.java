/*
 * Carries the login and verification context from one login screen to the next as a Parcelable, so
 * it can travel in a fragment's argument Bundle under a key such as "DATA". The four-argument
 * constructor fills the old-login and phone fields, and the remaining fields are filled through
 * setters. writeToParcel and the Parcel constructor must stay in lockstep, because a Parcel gives
 * fields back purely by position.
 */
package com.renvofen.login.otp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AccountVerifyArguement implements Parcelable {

    public static String SECURE_EMAIL = "email";
    public static String SECURE_GOOGLE = "gplus";
    public static String SECURE_FACEBOOK = "facebook";
    public static String SECURE_SMS = "sms";

    /**
     * Parcelled as a single byte, while the other booleans are parcelled as ints 1 or 0, so both
     * sides of the Parcel code must keep this difference.
     */
    boolean mOldLogin;
    /**
     * OtpVerifyFragment.createAccountVerifyArgs passes -1 here when it builds a fresh argument.
     */
    int mOldLoginOption;
    String mCC;
    String mMobile;
    String mUserToken;
    String mOtp;
    boolean mRegistered;
    boolean isSecured;
    List<String> mSecureList;
    boolean isTrueCaller = false;
    String truecalleRequestId;
    /**
     * Despite its name this holds a String, not a flag; OtpVerifyFragment forwards it unchanged as
     * MENU_ITEM_CLICK in the LOGIN_EVENT bundle.
     */
    String isRedirected;


    public static final Creator<AccountVerifyArguement> CREATOR = new Creator<AccountVerifyArguement>() {
        @Override
        public AccountVerifyArguement createFromParcel(Parcel in) {
            return new AccountVerifyArguement(in);
        }

        @Override
        public AccountVerifyArguement[] newArray(int size) {
            return new AccountVerifyArguement[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read; for example, if the mOldLogin byte were
     * not read first, mOldLoginOption would be read from the wrong bytes.
     */
    protected AccountVerifyArguement(Parcel in) {
        mOldLogin = in.readByte() != 0;
        mOldLoginOption = in.readInt();
        mCC = in.readString();
        mMobile = in.readString();
        mUserToken = in.readString();
        mOtp = in.readString();
        // Only the value 1 maps to true, which matches the 1 or 0 that writeToParcel writes.
        mRegistered = in.readInt() == 1;
        isSecured = in.readInt() == 1;
        mSecureList = in.createStringArrayList();
        isTrueCaller = in.readInt() == 1;
        truecalleRequestId = in.readString();
        isRedirected = in.readString();
    }

    /**
     * Token, OTP, secure list, redirect and third-party fields keep their Java defaults (null or
     * false) until setters fill them.
     */
    public AccountVerifyArguement(boolean mOldLogin, int mOldLoginOption, String mCC, String mMobile) {
        this.mOldLogin = mOldLogin;
        this.mOldLoginOption = mOldLoginOption;
        this.mCC = mCC;
        this.mMobile = mMobile;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the layout that the Parcel constructor reads back.
        dest.writeByte((byte) (mOldLogin ? 1 : 0));
        dest.writeInt(mOldLoginOption);
        dest.writeString(mCC);
        dest.writeString(mMobile);
        dest.writeString(mUserToken);
        dest.writeString(mOtp);
        dest.writeInt(mRegistered ? 1 : 0);
        dest.writeInt(isSecured ? 1 : 0);
        dest.writeStringList(mSecureList);
        dest.writeInt(isTrueCaller ? 1 : 0);
        dest.writeString(truecalleRequestId);
        dest.writeString(isRedirected);
    }

    public boolean ismOldLogin() {
        return mOldLogin;
    }

    public void setmOldLogin(boolean mOldLogin) {
        this.mOldLogin = mOldLogin;
    }

    public int getmOldLoginOption() {
        return mOldLoginOption;
    }

    public void setmOldLoginOption(int mOldLoginOption) {
        this.mOldLoginOption = mOldLoginOption;
    }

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

    public String getmUserToken() {
        return mUserToken;
    }

    public void setmUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
    }

    public String getmOtp() {
        return mOtp;
    }

    public void setmOtp(String mOtp) {
        this.mOtp = mOtp;
    }

    public boolean ismRegistered() {
        return mRegistered;
    }

    public void setmRegistered(boolean mRegistered) {
        this.mRegistered = mRegistered;
    }


    public boolean isSecured() {
        return isSecured;
    }

    public void setSecured(boolean secured) {
        isSecured = secured;
    }

    public List<String> getmSecureList() {
        return mSecureList;
    }

    public void setmSecureList(List<String> mSecureList) {
        this.mSecureList = mSecureList;
    }

    public boolean isTrueCaller() {
        return isTrueCaller;
    }

    public void setTrueCaller(boolean trueCaller) {
        isTrueCaller = trueCaller;
    }

    public String getTruecalleRequestId() {
        return truecalleRequestId;
    }

    public void setTruecalleRequestId(String truecalleRequestId) {
        this.truecalleRequestId = truecalleRequestId;
    }

    public String getIsRedirected() {
        return isRedirected;
    }

    public void setIsRedirected(String isRedirected) {
        this.isRedirected = isRedirected;
    }
}
