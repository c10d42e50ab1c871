/*
 * Parcelable base for the search argument objects, holding one used flag that each subclass
 * serialises ahead of its own fields by calling the super constructor and super.writeToParcel.
 */
package com.renvofen.business.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseSearchArgVO implements Parcelable {

    boolean mUsed = false;

    public BaseSearchArgVO() {

    }

    protected BaseSearchArgVO(Parcel in) {
        // The flag travels as an int, 1 for true and 0 for false; any other value read back counts
        // as false.
        mUsed = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUsed ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BaseSearchArgVO> CREATOR = new Parcelable.Creator<BaseSearchArgVO>() {
        @Override
        public BaseSearchArgVO createFromParcel(Parcel in) {
            return new BaseSearchArgVO(in);
        }

        @Override
        public BaseSearchArgVO[] newArray(int size) {
            return new BaseSearchArgVO[size];
        }
    };

    public boolean ismUsed() {
        return mUsed;
    }

    public void setmUsed(boolean mUsed) {
        this.mUsed = mUsed;
    }
}
