/*
 * Carries activity search arguments (a location, an activity type and a package id) between
 * Android components as a Parcelable. It extends the base search argument, so the base's used flag
 * is written first and read back first, followed by these three fields in a fixed order.
 */
package com.renvofen.business.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivitySearchArgVO extends BaseSearchArgVO implements Parcelable {

    String mLocation;
    String mActivityType;
    /**
     * Starts at -1 until a setter assigns a value, and the int is parceled as-is, so -1 comes back
     * unchanged.
     */
    int mPackageId = -1;

    public ActivitySearchArgVO() {

    }

    /**
     * Reads must mirror writeToParcel exactly: base flag, location, activity type, package id;
     * changing the order on only one side misaligns every later field.
     */
    protected ActivitySearchArgVO(Parcel in) {
        super(in);
        mLocation = in.readString();
        mActivityType = in.readString();
        mPackageId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mLocation);
        dest.writeString(mActivityType);
        dest.writeInt(mPackageId);
    }

    public static final Parcelable.Creator<ActivitySearchArgVO> CREATOR = new Parcelable.Creator<ActivitySearchArgVO>() {
        @Override
        public ActivitySearchArgVO createFromParcel(Parcel in) {
            return new ActivitySearchArgVO(in);
        }

        @Override
        public ActivitySearchArgVO[] newArray(int size) {
            return new ActivitySearchArgVO[size];
        }
    };

    public String getmLocation() {
        return mLocation;
    }

    public void setmLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public String getmActivityType() {
        return mActivityType;
    }

    public void setmActivityType(String mActivityType) {
        this.mActivityType = mActivityType;
    }

    public int getmPackageId() {
        return mPackageId;
    }

    public void setmPackageId(int mPackageId) {
        this.mPackageId = mPackageId;
    }
}
