/*
 * Holds the login screen's social sign-in, old-login, secured-item and Truecaller values and
 * carries them through an Android Parcel so they survive recreation. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. Only the two old-login values are
 * exchanged with AccountInitViewState.
 */
package com.renvofen.login.init;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.fragments.FragmentState;

import java.util.List;

/**
 * Bundles all the data variables which are essential to be persisted on
 * orientation change
 */
public class AccountInitFragmentState extends FragmentState {


    //social signin info
    String mFbId;
    String mGplusId;
    String mAuthToken;
    String mEmail;

    //For old login
    boolean mOldLogin = false;
    /**
     * Starts at -1 and is restored from the Parcel as written, so a restored state still holds -1
     * when nothing ever set it.
     */
    int mOldLoginOption = -1;
    String isRedirected;

    boolean mRegistered;

    boolean isSecured;

    // secured item object
    List<String> mSecureList;

    // True caller fields
    String trueCallerRequestId;
    String mobileNumber;
    String cc;



    public AccountInitFragmentState() {
        super();
    }


    /**
     * Reads each value in the sequence writeToParcel writes it, after the superclass part; moving
     * one read without the matching write shifts every later field. For example, isRedirected is
     * read last because it is written last, not where it is declared.
     */
    protected AccountInitFragmentState(Parcel in) {
        super(in);
        mFbId = in.readString();
        mGplusId = in.readString();
        mAuthToken = in.readString();
        mEmail = in.readString();
        // mOldLogin travels as a byte, while mRegistered and isSecured travel as ints; any nonzero
        // byte becomes true here, but the ints must equal 1.
        mOldLogin = in.readByte() != 0;
        mOldLoginOption = in.readInt();
        mRegistered = in.readInt() == 1;
        isSecured = in.readInt() == 1;
        // A null list written by writeStringList comes back as null from createStringArrayList.
        mSecureList = in.createStringArrayList();
        trueCallerRequestId = in.readString();
        mobileNumber = in.readString();
        cc = in.readString();
        isRedirected = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mFbId);
        dest.writeString(mGplusId);
        dest.writeString(mAuthToken);
        dest.writeString(mEmail);
        dest.writeByte((byte) (mOldLogin ? 1 : 0));
        dest.writeInt(mOldLoginOption);
        dest.writeInt(mRegistered ? 1 : 0);
        dest.writeInt(isSecured ? 1 : 0);
        dest.writeStringList(mSecureList);
        dest.writeString(trueCallerRequestId);
        dest.writeString(mobileNumber);
        dest.writeString(cc);
        dest.writeString(isRedirected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild the state from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AccountInitFragmentState> CREATOR = new Parcelable.Creator<AccountInitFragmentState>() {
        @Override
        public AccountInitFragmentState createFromParcel(Parcel in) {
            return new AccountInitFragmentState(in);
        }

        @Override
        public AccountInitFragmentState[] newArray(int size) {
            return new AccountInitFragmentState[size];
        }
    };

    // user define method to extract data out of ViewState
    AccountInitViewState getViewState(){
        // Only the old-login flag and option go into the view state; the other fields stay here.
        return new AccountInitViewState(mOldLogin, mOldLoginOption);
    }

    // user define method to set views Values based on state variables
    void updateViewStateValues(AccountInitViewState viewState){
        // Copies back the same two values getViewState exposes, so a round trip leaves them
        // unchanged.
        mOldLogin = viewState.mOldLogin;
        mOldLoginOption = viewState.mOldLoginOption;
    }

}
