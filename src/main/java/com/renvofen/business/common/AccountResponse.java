/*
 * Moves one account answer between components as a Parcelable. The constructor fills the success
 * flag, message and token. The other fields are filled through setters and keep their defaults
 * when no setter is called. writeToParcel and the Parcel constructor handle all nine fields in one
 * fixed order, so a new field must go in at the same position in both.
 */
package com.renvofen.business.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to an account request, as parsed by JSONUtils; it travels in event bundles under
 * "DATA". mResponseMessage holds the server's message, or the error message on failure.
 */
public class AccountResponse implements Parcelable {

    public static final Creator<AccountResponse> CREATOR = new Creator<AccountResponse>() {
        @Override
        public AccountResponse createFromParcel(Parcel in) {
            return new AccountResponse(in);
        }

        @Override
        public AccountResponse[] newArray(int size) {
            return new AccountResponse[size];
        }
    };

    private boolean mSuccess;
    private String mResponseMessage;
    private String mUserToken;
    private boolean mRegistered;
    private boolean mSecured;
    private String mProfileJSON;
    /**
     * Starts as an empty list, so an answer whose list was never set gives callers an empty list
     * rather than null.
     */
    private List<String> mSecureList = new ArrayList<>();
    /**
     * Starts empty rather than null until setMobileNum is called.
     */
    private String mMobileNum = "";
    /**
     * Stays -1 until setmErrorCode is called.
     */
    private int mErrorCode = -1;

    public AccountResponse(boolean success, String responseMessage, String userToken) {
        mSuccess = success;
        mResponseMessage = responseMessage;
        mUserToken = userToken;
    }

    protected AccountResponse(Parcel in) {
        // Booleans travel as ints, 1 for true; each read here must sit at the same position as its
        // write in writeToParcel.
        mSuccess = in.readInt() == 1;
        mResponseMessage = in.readString();
        mUserToken = in.readString();
        mRegistered = in.readInt() == 1;
        mSecured = in.readInt() == 1;
        mProfileJSON = in.readString();
        // Builds a new ArrayList from the parcel; if a null list was written this gives null and
        // replaces the empty default.
        mSecureList = in.createStringArrayList();
        mMobileNum = in.readString();
        // Read as a plain int, so the -1 default survives the trip unchanged.
        mErrorCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSuccess ? 1 : 0);
        dest.writeString(mResponseMessage);
        dest.writeString(mUserToken);
        dest.writeInt(mRegistered ? 1 : 0);
        dest.writeInt(mSecured ? 1 : 0);
        dest.writeString(mProfileJSON);
        dest.writeStringList(mSecureList);
        dest.writeString(mMobileNum);
        dest.writeInt(mErrorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public boolean isRegistered() {
        return mRegistered;
    }

    public void setRegistered(boolean registered) {
        mRegistered = registered;
    }

    public boolean isSecured() {
        return mSecured;
    }

    public void setSecured(boolean secured) {
        mSecured = secured;
    }

    public String getmProfileJSON() {
        return mProfileJSON;
    }

    public void setmProfileJSON(String mProfileJSON) {
        this.mProfileJSON = mProfileJSON;
    }

    public List<String> getmSecureList() {
        return mSecureList;
    }

    public void setmSecureList(List<String> mSecureList) {
        this.mSecureList = mSecureList;
    }

    public String getMobileNum() {
        return mMobileNum;
    }

    public void setMobileNum(String mobileNum) {
        mMobileNum = mobileNum;
    }

    public int getmErrorCode() {
        return mErrorCode;
    }

    public void setmErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }
}
