/*
 * Carries the result of applying a coupon between Android components as a Parcel: a success flag,
 * a message, the coupon code, a discount reason and several integer discount amounts. The parcel
 * constructor and writeToParcel must handle fields in the same order, because a Parcel stores
 * values by position, not by name. Callers fill an instance through the no-argument constructor
 * and the setters, and CREATOR rebuilds it on the receiving side.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponResponseVO implements Parcelable {
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly, bypassing the accessors.
     */
    boolean mSuccess;
    String mMessage;
    int mCouponDiscountAmount;
    String mDiscountReason;
    String mCoupon;
    int mPrivilegeDiscount;
    int mTyCoinsDisoount;
    int mExclusiveDiscount;

    protected CouponResponseVO(Parcel in) {
        // The flag travels as an int. 1 reads back as true and any other value reads back as
        // false.
        mSuccess = in.readInt() == 1;
        mMessage = in.readString();
        mCouponDiscountAmount = in.readInt();
        mDiscountReason = in.readString();
        mCoupon = in.readString();
        mPrivilegeDiscount = in.readInt();
        mTyCoinsDisoount = in.readInt();
        mExclusiveDiscount = in.readInt();
    }

    /**
     * Leaves the flag false, every amount 0 and every string null until the setters are called.
     */
    public CouponResponseVO() {
    }

    /**
     * Android uses this to rebuild instances. createFromParcel delegates to the protected
     * constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Creator<CouponResponseVO> CREATOR = new Creator<CouponResponseVO>() {
        @Override
        public CouponResponseVO createFromParcel(Parcel in) {
            return new CouponResponseVO(in);
        }

        @Override
        public CouponResponseVO[] newArray(int size) {
            return new CouponResponseVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must mirror the parcel constructor exactly. Adding or reordering a field
        // here without the same change there shifts every value read after it.
        parcel.writeInt(mSuccess ? 1 : 0);
        parcel.writeString(mMessage);
        parcel.writeInt(mCouponDiscountAmount);
        parcel.writeString(mDiscountReason);
        parcel.writeString(mCoupon);
        parcel.writeInt(mPrivilegeDiscount);
        parcel.writeInt(mTyCoinsDisoount);
        parcel.writeInt(mExclusiveDiscount);
    }

    public boolean ismSuccess() {
        return mSuccess;
    }

    public void setmSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public int getmCouponDiscountAmount() {
        return mCouponDiscountAmount;
    }

    public void setmCouponDiscountAmount(int mCouponDiscountAmount) {
        this.mCouponDiscountAmount = mCouponDiscountAmount;
    }

    public String getmDiscountReason() {
        return mDiscountReason;
    }

    public void setmDiscountReason(String mDiscountReason) {
        this.mDiscountReason = mDiscountReason;
    }

    public String getmCoupon() {
        return mCoupon;
    }

    public void setmCoupon(String mCoupon) {
        this.mCoupon = mCoupon;
    }

    public int getmPrivilegeDiscount() {
        return mPrivilegeDiscount;
    }

    public void setmPrivilegeDiscount(int mPrivilegeDiscount) {
        this.mPrivilegeDiscount = mPrivilegeDiscount;
    }

    public int getmTyCoinsDisoount() {
        return mTyCoinsDisoount;
    }

    public void setmTyCoinsDisoount(int mTyCoinsDisoount) {
        this.mTyCoinsDisoount = mTyCoinsDisoount;
    }

    public int getmExclusiveDiscount() {
        return mExclusiveDiscount;
    }

    public void setmExclusiveDiscount(int mExclusiveDiscount) {
        this.mExclusiveDiscount = mExclusiveDiscount;
    }
}
