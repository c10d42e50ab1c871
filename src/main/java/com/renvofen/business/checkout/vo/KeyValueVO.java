/*
 * Abstract Parcelable base holding an unchangeable type and name, written and read as two
 * consecutive strings.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class KeyValueVO implements Parcelable {
    final String mType;
    final String mName;

    public KeyValueVO(String mType, String mName) {
        this.mType = mType;
        this.mName = mName;
    }

    public KeyValueVO(Parcel in) {
        // Java evaluates arguments left to right, so the first string read becomes the type and
        // the second becomes the name, matching writeToParcel.
        this(in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mName);
    }

    public String getmType() {
        return mType;
    }

    public String getmName() {
        return mName;
    }
}
