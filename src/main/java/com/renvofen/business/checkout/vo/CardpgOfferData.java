/*
 * Holds the outcome of an offer check, made up of a success flag and message, three integer
 * discount amounts, coupon strings, the pgCode and pgType values, an id, a code and a revoked
 * flag, and moves them between Android components as a Parcelable. All state lives in plain fields
 * with getters and setters. The Parcel constructor reads values in exactly the order writeToParcel
 * writes them, so adding or reordering a field means changing both together.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CardpgOfferData implements Parcelable {
    /**
     * Written to the Parcel as a single byte, while isRevoked is written as an int; each read must
     * use the matching call.
     */
    boolean mSuccess;
    String mMessage;
    int mCouponDiscountAmount;
    String mDiscountReason;
    String mCoupon;
    int mPrivilegeDiscount;
    int mExclusiveDiscount;

    private String valTypeLabel;
    private String attachCouponCode;
    private String pgCode;
    private String pgType;
    private String id;
    private String code;
    boolean isRevoked;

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

    public int getmExclusiveDiscount() {
        return mExclusiveDiscount;
    }

    public void setmExclusiveDiscount(int mExclusiveDiscount) {
        this.mExclusiveDiscount = mExclusiveDiscount;
    }

    public String getValTypeLabel() {
        return valTypeLabel;
    }

    public void setValTypeLabel(String valTypeLabel) {
        this.valTypeLabel = valTypeLabel;
    }

    public String getAttachCouponCode() {
        return attachCouponCode;
    }

    public void setAttachCouponCode(String attachCouponCode) {
        this.attachCouponCode = attachCouponCode;
    }

    public String getPgCode() {
        return pgCode;
    }

    public void setPgCode(String pgCode) {
        this.pgCode = pgCode;
    }

    public String getPgType() {
        return pgType;
    }

    public void setPgType(String pgType) {
        this.pgType = pgType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isRevoked() {
        return isRevoked;
    }

    public void setRevoked(boolean revoked) {
        isRevoked = revoked;
    }

    public CardpgOfferData() {
    }

    protected CardpgOfferData(Parcel in) {
        // Any nonzero byte reads back as true.
        mSuccess = in.readByte() != 0;
        mMessage = in.readString();
        mCouponDiscountAmount = in.readInt();
        mDiscountReason = in.readString();
        mCoupon = in.readString();
        mPrivilegeDiscount = in.readInt();
        mExclusiveDiscount = in.readInt();
        valTypeLabel = in.readString();
        attachCouponCode = in.readString();
        pgCode = in.readString();
        pgType = in.readString();
        id = in.readString();
        code = in.readString();
        // Only the int 1 reads back as true, matching the 1 or 0 written by writeToParcel.
        isRevoked = in.readInt()==1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the order the Parcel constructor reads them; booleans
        // become 1 or 0.
        dest.writeByte((byte) (mSuccess ? 1 : 0));
        dest.writeString(mMessage);
        dest.writeInt(mCouponDiscountAmount);
        dest.writeString(mDiscountReason);
        dest.writeString(mCoupon);
        dest.writeInt(mPrivilegeDiscount);
        dest.writeInt(mExclusiveDiscount);
        dest.writeString(valTypeLabel);
        dest.writeString(attachCouponCode);
        dest.writeString(pgCode);
        dest.writeString(pgType);
        dest.writeString(id);
        dest.writeString(code);
        dest.writeInt(isRevoked?1:0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild offer data from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<CardpgOfferData> CREATOR = new Parcelable.Creator<CardpgOfferData>() {
        @Override
        public CardpgOfferData createFromParcel(Parcel source) {
            return new CardpgOfferData(source);
        }

        @Override
        public CardpgOfferData[] newArray(int size) {
            return new CardpgOfferData[size];
        }
    };
}
