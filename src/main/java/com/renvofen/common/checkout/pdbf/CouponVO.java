/*
 * A parcelable coupon with a type, an integer discount and a code. The parcel stores the discount,
 * then the type's enum name, then the code. Subclasses append their own fields after these.
 */
package com.renvofen.common.checkout.pdbf;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponVO implements Parcelable {
    /**
     * Restores a plain CouponVO. OfferCouponVO declares its own CREATOR.
     */
    public static final Creator<CouponVO> CREATOR = new Creator<CouponVO>() {
        @Override
        public CouponVO createFromParcel(Parcel in) {
            return new CouponVO(in);
        }

        @Override
        public CouponVO[] newArray(int size) {
            return new CouponVO[size];
        }
    };
    int mDiscount;
    CouponType mCouponType;
    String mCouponCode;

    /**
     * Only the type is set: the discount is 0 and the code is null until the setters run.
     */
    public CouponVO(CouponType couponType) {
        mCouponType = couponType;
    }

    /**
     * The read order must match writeToParcel exactly, or the fields shift.
     */
    protected CouponVO(Parcel in) {
        mDiscount = in.readInt();
        // valueOf throws if the stored name matches no constant, so renaming a constant breaks
        // existing parcels.
        mCouponType = CouponType.valueOf(in.readString());
        mCouponCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDiscount);
        // The type must be set before parceling, because name() is called on it.
        dest.writeString(mCouponType.name());
        dest.writeString(mCouponCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getmDiscount() {
        return mDiscount;
    }

    public void setmDiscount(int mDiscount) {
        this.mDiscount = mDiscount;
    }

    public CouponType getmCouponType() {
        return mCouponType;
    }

    public void setmCouponType(CouponType couponType) {
        mCouponType = couponType;
    }

    public String getmCouponCode() {
        return mCouponCode;
    }

    public void setmCouponCode(String mCouponCode) {
        this.mCouponCode = mCouponCode;
    }

    /**
     * CouponActivityView treats GDS as the coupon shown in its separate checkbox row.
     */
    public enum CouponType {
        GDS,
        CRS,
        PROV
    }
}
