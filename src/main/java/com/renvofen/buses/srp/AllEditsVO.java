/*
 * Describes one selectable edit option with a title, a key and an enabled flag, written to and
 * rebuilt from a Parcel; equality goes by key alone.
 */
package com.renvofen.buses.srp;

import android.os.Parcel;
import android.os.Parcelable;

public class AllEditsVO implements Parcelable {


    String mTitle;
    String mKey;
    boolean isEnabled = false;

    protected AllEditsVO(Parcel in) {
        mTitle = in.readString();
        mKey = in.readString();
        // The flag travels as an int, 1 for true and 0 for false, read back in the same title,
        // key, flag order that writeToParcel uses.
        isEnabled = in.readInt() == 1;
    }

    public AllEditsVO(String title, String key, boolean enabled) {
        mTitle = title;
        mKey = key;
        isEnabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mKey);
        dest.writeInt(isEnabled ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AllEditsVO> CREATOR = new Creator<AllEditsVO>() {
        @Override
        public AllEditsVO createFromParcel(Parcel in) {
            return new AllEditsVO(in);
        }

        @Override
        public AllEditsVO[] newArray(int size) {
            return new AllEditsVO[size];
        }
    };

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmKey() {
        return mKey;
    }

    public void setmKey(String mKey) {
        this.mKey = mKey;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    public boolean equals(Object obj) {
        // Only keys are compared, ignoring case as well as title and flag, so "AC" equals "ac"
        // even if one is enabled and the other not; any non-AllEditsVO argument gives false.
        if(obj instanceof AllEditsVO)
            return this.getmKey().equalsIgnoreCase(((AllEditsVO)obj).mKey);
        else return false;
    }
}
