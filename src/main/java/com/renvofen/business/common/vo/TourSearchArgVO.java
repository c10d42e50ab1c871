/*
 * Holds tour search arguments, a location and a package id, as a Parcelable on top of the base
 * used flag. It has the same fields as the activity variant, minus the activity type.
 */
package com.renvofen.business.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TourSearchArgVO extends BaseSearchArgVO implements Parcelable {

    String mLocation;
    int mPackageId = -1;

    public TourSearchArgVO() {

    }

    /**
     * After the base flag the order is location, then package id, matching writeToParcel; a
     * package id left at its default -1 reads back as -1.
     */
    protected TourSearchArgVO(Parcel in) {
        super(in);
        mLocation = in.readString();
        mPackageId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mLocation);
        dest.writeInt(mPackageId);
    }

    public static final Parcelable.Creator<TourSearchArgVO> CREATOR = new Parcelable.Creator<TourSearchArgVO>() {
        @Override
        public TourSearchArgVO createFromParcel(Parcel in) {
            return new TourSearchArgVO(in);
        }

        @Override
        public TourSearchArgVO[] newArray(int size) {
            return new TourSearchArgVO[size];
        }
    };

    public String getmLocation() {
        return mLocation;
    }

    public void setmLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public int getmPackageId() {
        return mPackageId;
    }

    public void setmPackageId(int mPackageId) {
        this.mPackageId = mPackageId;
    }
}
