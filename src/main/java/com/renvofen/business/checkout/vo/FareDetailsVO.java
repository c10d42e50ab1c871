/*
 * Holds the fare breakdown for a checkout and passes it between Android components as a Parcel.
 * The breakdown is a set of integer amounts (fees, taxes, discounts, coins and a final amount)
 * plus two descriptive strings. The class does no arithmetic: each amount, including the final
 * amount, is whatever a caller sets, and nothing checks that the parts add up. The only coupling
 * between setters is that setting the per-seat insurance fee overwrites the selected-seats
 * insurance fee. Serialization depends on the parcel constructor reading fields in exactly the
 * order writeToParcel writes them, which is not the order the fields are declared in.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class FareDetailsVO implements Parcelable {
    /**
     * The explicit zeros only restate Java's default for int fields, so an instance built with the
     * no-argument constructor reports 0 for every amount.
     */
    int mTotalFare = 0, mTransactionFee = 0, mCouponDiscountAmount = 0, mServiceTax = 0, mServiceFee = 0, mOtherCharges = 0, mTollFee = 0, mReservationFee = 0, mInsuranceFee = 0, mLevyFee = 0, mPgFee = 0;
    /**
     * The two insurance fields have no initializer but still start at 0, like any int field.
     */
    int mInsuranceFeePerSeat, mInsuranceFeeForSelectedSeats, mLoyaltyPaid = 0, mPrivilegeDiscount = 0, mExclusiveDiscount = 0, mTyCoinsDisoount = 0, mTyCoinsEarned = 0;

    int  finalAmount = 0, concessionCharges = 0;
    /**
     * Both strings start as null, and writeString/readString carry a null through a parcel as
     * null.
     */
    String mDiscountPer, mDiscountReason;

    /**
     * Reads start with the service tax, then the two strings, then the remaining amounts. This
     * follows writeToParcel rather than the declaration order. A new field must be appended at the
     * same position in both methods, or every later value is read into the wrong field.
     */
    protected FareDetailsVO(Parcel in) {
        mServiceTax = in.readInt();
        mDiscountPer = in.readString();
        mDiscountReason = in.readString();
        mTotalFare = in.readInt();
        mTransactionFee = in.readInt();
        mPgFee = in.readInt();
        mInsuranceFee = in.readInt();
        mReservationFee = in.readInt();
        mTollFee = in.readInt();
        mLevyFee = in.readInt();
        mServiceFee = in.readInt();
        mOtherCharges = in.readInt();
        mCouponDiscountAmount = in.readInt();
        mInsuranceFeePerSeat = in.readInt();
        mInsuranceFeeForSelectedSeats = in.readInt();
        mLoyaltyPaid = in.readInt();
        mPrivilegeDiscount = in.readInt();
        mExclusiveDiscount = in.readInt();
        mTyCoinsDisoount = in.readInt();
        mTyCoinsEarned = in.readInt();
        finalAmount = in.readInt();
        concessionCharges = in.readInt();
    }

    /**
     * Used by callers that fill the breakdown through the setters; every amount starts at 0 and
     * both strings at null.
     */
    public FareDetailsVO() {

    }

    /**
     * createFromParcel delegates to the protected constructor, so the two stay paired with
     * writeToParcel's layout.
     */
    public static final Creator<FareDetailsVO> CREATOR = new Creator<FareDetailsVO>() {
        @Override
        public FareDetailsVO createFromParcel(Parcel in) {
            return new FareDetailsVO(in);
        }

        @Override
        public FareDetailsVO[] newArray(int size) {
            return new FareDetailsVO[size];
        }
    };

    public int getmTotalFare() {
        return mTotalFare;
    }

    public void setmTotalFare(int mTotalFare) {
        this.mTotalFare = mTotalFare;
    }

    public int getmTransactionFee() {
        return mTransactionFee;
    }

    public void setmTransactionFee(int mTransactionFee) {
        this.mTransactionFee = mTransactionFee;
    }

    public int getmPgFee() {
        return mPgFee;
    }

    public void setmPgFee(int mPgFee) {
        this.mPgFee = mPgFee;
    }

    public int getmInsuranceFee() {
        return mInsuranceFee;
    }

    public void setmInsuranceFee(int mInsuranceFee) {
        this.mInsuranceFee = mInsuranceFee;
    }

    public int getmReservationFee() {
        return mReservationFee;
    }

    public void setmReservationFee(int mReservationFee) {
        this.mReservationFee = mReservationFee;
    }

    public int getmTollFee() {
        return mTollFee;
    }

    public void setmTollFee(int mTollFee) {
        this.mTollFee = mTollFee;
    }

    public int getmLevyFee() {
        return mLevyFee;
    }

    public void setmLevyFee(int mLevyFee) {
        this.mLevyFee = mLevyFee;
    }

    public int getmServiceFee() {
        return mServiceFee;
    }

    public void setmServiceFee(int mServiceFee) {
        this.mServiceFee = mServiceFee;
    }

    public int getmServiceTax() {
        return mServiceTax;
    }

    public void setmServiceTax(int mServiceTax) {
        this.mServiceTax = mServiceTax;
    }

    public String getmDiscountPer() {
        return mDiscountPer;
    }

    public void setmDiscountPer(String mDiscountPer) {
        this.mDiscountPer = mDiscountPer;
    }

    public String getmDiscountReason() {
        return mDiscountReason;
    }

    public void setmDiscountReason(String mDiscountReason) {
        this.mDiscountReason = mDiscountReason;
    }

    public int getmOtherCharges() {
        return mOtherCharges;
    }

    public void setmOtherCharges(int mOtherCharges) {
        this.mOtherCharges = mOtherCharges;
    }

    public int getmCouponDiscountAmount() {
        return mCouponDiscountAmount;
    }

    public void setmCouponDiscountAmount(int mCouponDiscountAmount) {
        this.mCouponDiscountAmount = mCouponDiscountAmount;
    }

    public int getmInsuranceFeePerSeat() {
        return mInsuranceFeePerSeat;
    }

    /**
     * Calling this also sets the selected-seats insurance fee to the same value, so order matters.
     * Setting 50 per seat and then 150 for selected seats leaves 50 and 150. The reverse order
     * leaves both at 50.
     */
    public void setmInsuranceFeePerSeat(int mInsuranceFeePerSeat) {
        this.mInsuranceFeePerSeat = mInsuranceFeePerSeat;
        setmInsuranceFeeForSelectedSeats(mInsuranceFeePerSeat);
    }

    public int getmInsuranceFeeForSelectedSeats() {
        return mInsuranceFeeForSelectedSeats;
    }

    /**
     * Plain assignment; this value is overwritten whenever setmInsuranceFeePerSeat is called
     * later.
     */
    public void setmInsuranceFeeForSelectedSeats(int mInsuranceFeeForSelectedSeats) {
        this.mInsuranceFeeForSelectedSeats = mInsuranceFeeForSelectedSeats;
    }

    public int getmLoyaltyPaid() {
        return mLoyaltyPaid;
    }

    public void setmLoyaltyPaid(int mLoyaltyPaid) {
        this.mLoyaltyPaid = mLoyaltyPaid;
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

    public int getmTyCoinsDisoount() {
        return mTyCoinsDisoount;
    }

    public void setmTyCoinsDisoount(int mTyCoinsDisoount) {
        this.mTyCoinsDisoount = mTyCoinsDisoount;
    }

    public int getmTyCoinsEarned() {
        return mTyCoinsEarned;
    }

    public void setmTyCoinsEarned(int mTyCoinsEarned) {
        this.mTyCoinsEarned = mTyCoinsEarned;
    }

    /**
     * Returns the stored value as set; it is not computed from the fee and discount fields.
     */
    public int getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(int finalAmount) {
        this.finalAmount = finalAmount;
    }

    public int getConcessionCharges() {
        return concessionCharges;
    }

    public void setConcessionCharges(int concessionCharges) {
        this.concessionCharges = concessionCharges;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Mirrors the parcel constructor field for field. It writes the service tax, then the
        // discount percentage and reason strings, then the remaining amounts, ending with the
        // final amount and the concession charges.
        parcel.writeInt(mServiceTax);
        parcel.writeString(mDiscountPer);
        parcel.writeString(mDiscountReason);
        parcel.writeInt(mTotalFare);
        parcel.writeInt(mTransactionFee);
        parcel.writeInt(mPgFee);
        parcel.writeInt(mInsuranceFee);
        parcel.writeInt(mReservationFee);
        parcel.writeInt(mTollFee);
        parcel.writeInt(mLevyFee);
        parcel.writeInt(mServiceFee);
        parcel.writeInt(mOtherCharges);
        parcel.writeInt(mCouponDiscountAmount);
        parcel.writeInt(mInsuranceFeePerSeat);
        parcel.writeInt(mInsuranceFeeForSelectedSeats);
        parcel.writeInt(mLoyaltyPaid);
        parcel.writeInt(mPrivilegeDiscount);
        parcel.writeInt(mExclusiveDiscount);
        parcel.writeInt(mTyCoinsDisoount);
        parcel.writeInt(mTyCoinsEarned);
        parcel.writeInt(finalAmount);
        parcel.writeInt(concessionCharges);
    }
}
