/*
 * A selectable sub-type entry holding a title and a selected flag, which can be passed between
 * Android components through a Parcel.
 */
package com.renvofen.business.packages.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivitySubTypeVO implements Parcelable {

    String mTitle;
    boolean isSelected = false;

    public ActivitySubTypeVO() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; the flag comes back true only when
     * the stored int is exactly 1.
     */
    protected ActivitySubTypeVO(Parcel in) {
        mTitle = in.readString();
        isSelected = in.readInt() == 1;
    }

    public static final Creator<ActivitySubTypeVO> CREATOR = new Creator<ActivitySubTypeVO>() {
        @Override
        public ActivitySubTypeVO createFromParcel(Parcel in) {
            return new ActivitySubTypeVO(in);
        }

        @Override
        public ActivitySubTypeVO[] newArray(int size) {
            return new ActivitySubTypeVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mTitle);
        parcel.writeInt(isSelected ? 1 : 0);
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the bare title, so text built from this object shows the title and nothing of the
     * selection state.
     */
    @Override
    public String toString() {
        return mTitle;
    }
}
