/*
 * Holds the login screen's chosen path and old-account option as a Parcelable, written after the
 * superclass data as one byte and then one int.
 */
package com.renvofen.login.init;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.R;
import com.renvofen.tycorelib.mvp.ViewState;

public class AccountInitViewState extends ViewState
{
    /**
     * False selects the mobile path.
     */
    boolean mOldLogin = false;
    /**
     * -1 means no option chosen; otherwise one of EMAIL, FACEBOOK or GOOGLE below.
     */
    int mOldLoginOption = -1;

    public AccountInitViewState()
    {
    }


    public AccountInitViewState(boolean oldLogin, int loginOption)
    {
        mOldLogin = oldLogin;
        mOldLoginOption = loginOption;
    }

    /**
     * Must read in the order writeToParcel writes: superclass data, then the boolean byte (any
     * nonzero value is true), then the option.
     */
    protected AccountInitViewState(Parcel in)
    {
        super(in);
        mOldLogin = in.readByte() != 0;
        mOldLoginOption = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (mOldLogin ? 1 : 0));
        dest.writeInt(mOldLoginOption);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<AccountInitViewState> CREATOR = new Parcelable.Creator<AccountInitViewState>() {
        @Override
        public AccountInitViewState createFromParcel(Parcel in) {
            return new AccountInitViewState(in);
        }

        @Override
        public AccountInitViewState[] newArray(int size) {
            return new AccountInitViewState[size];
        }
    };

    public static final int EMAIL = 0;
    public static final int FACEBOOK = 1;
    public static final int GOOGLE = 2;

    /**
     * Maps a radio button id to its option constant; any other id leaves the current option
     * unchanged.
     */
    public void setOldLoginOption(int id)
    {
        if (id == R.id.email_option)
            mOldLoginOption = AccountInitViewState.EMAIL;
        else if (id == R.id.google_option)
            mOldLoginOption = AccountInitViewState.GOOGLE;
        else if (id == R.id.facebook_option)
            mOldLoginOption = AccountInitViewState.FACEBOOK;
    }
}
