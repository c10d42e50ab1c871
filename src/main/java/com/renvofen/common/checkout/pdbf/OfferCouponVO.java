/*
 * Extends CouponVO with a title, description, terms text, a discount percentage and a terms-open
 * flag. In the parcel the base fields come first, then these fields. CouponAdapter groups coupons
 * by mDesc, and OfferCouponBinder displays the title, description and code.
 */
package com.renvofen.common.checkout.pdbf;

import android.os.Parcel;

public class OfferCouponVO extends CouponVO {
    /**
     * Declared here so that unparceling yields an OfferCouponVO with its extra fields, rather than
     * the base CouponVO.
     */
    public static final Creator<OfferCouponVO> CREATOR = new Creator<OfferCouponVO>() {
        @Override
        public OfferCouponVO createFromParcel(Parcel in) {
            return new OfferCouponVO(in);
        }

        @Override
        public OfferCouponVO[] newArray(int size) {
            return new OfferCouponVO[size];
        }
    };

    String mTitle;
    /**
     * Used as the grouping key and header title in CouponAdapter, and shown as each row's
     * description.
     */
    String mDesc;
    String mTermsAndConditions;
    double mDiscPerc;

    boolean isTnCOpen;

    public OfferCouponVO(CouponType couponType) {
        super(couponType);
    }

    /**
     * super reads the base fields first, matching the order in writeToParcel.
     */
    protected OfferCouponVO(Parcel in) {
        super(in);
        mTitle = in.readString();
        mDesc = in.readString();
        mTermsAndConditions = in.readString();
        mDiscPerc = in.readDouble();
        // Stored as 1 or 0. Any value other than 1 reads back as false.
        isTnCOpen = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first so that the constructor's super(in) reads them back in
        // the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(mTitle);
        dest.writeString(mDesc);
        dest.writeString(mTermsAndConditions);
        dest.writeDouble(mDiscPerc);
        dest.writeInt(isTnCOpen ? 1 : 0);
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmDesc() {
        return mDesc;
    }

    public void setmDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public String getmTermsAndConditions() {
        return mTermsAndConditions;
    }

    public void setmTermsAndConditions(String mTermsAndConditions) {
        this.mTermsAndConditions = mTermsAndConditions;
    }

    public double getmDiscPerc() {
        return mDiscPerc;
    }

    public void setmDiscPerc(double mDiscPerc) {
        this.mDiscPerc = mDiscPerc;
    }

    public boolean isTnCOpen() {
        return isTnCOpen;
    }

    public void setTnCOpen(boolean tnCOpen) {
        isTnCOpen = tnCOpen;
    }
}
