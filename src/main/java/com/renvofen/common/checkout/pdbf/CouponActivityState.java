/*
 * Holds the coupon screen's loaded list, current mobile number and edit-mode flag. It writes them
 * to a Parcel so CouponActivity can restore them across recreation under the "STATUS" key.
 */
package com.renvofen.common.checkout.pdbf;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CouponActivityState implements Parcelable {
    public static final Creator<CouponActivityState> CREATOR = new Creator<CouponActivityState>() {
        @Override
        public CouponActivityState createFromParcel(Parcel in) {
            return new CouponActivityState(in);
        }

        @Override
        public CouponActivityState[] newArray(int size) {
            return new CouponActivityState[size];
        }
    };
    List<CouponVO> mCouponList;
    String mMobileNum;
    boolean isEditingMobile;

    public CouponActivityState() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: list, string, then the flag stored
     * as 1 or 0. Both sides have to change together to stay compatible.
     */
    protected CouponActivityState(Parcel in) {
        mCouponList = in.readArrayList(CouponVO.class.getClassLoader());
        mMobileNum = in.readString();
        isEditingMobile = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(mCouponList);
        dest.writeString(mMobileNum);
        dest.writeInt(isEditingMobile ? 1 : 0);
    }
}
