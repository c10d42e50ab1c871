/*
 * Holds the fare breakdown, coupon and offer state and payment-gateway rates for one booking, and
 * derives totals, discounts and payable amounts from them. It implements Parcelable so it can
 * travel between Android components. The fare, discount and payable methods all read mFareDetail
 * and call one another: total fare and total discount are computed first, and the payable figures
 * subtract one from the other. mFareDetail must be set before any of these methods is called, or
 * they throw NullPointerException.
 */
package com.renvofen.business.checkout.vo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.R;
import com.renvofen.business.bus.vo.OfferVO;

import java.util.List;

public class BaseBookingVO implements Parcelable {

    /**
     * Rebuilds an instance through the Parcel constructor, so restored objects get the same field
     * order that writeToParcel wrote.
     */
    public static final Creator<BaseBookingVO> CREATOR = new Creator<BaseBookingVO>() {
        @Override
        public BaseBookingVO createFromParcel(Parcel in) {
            return new BaseBookingVO(in);
        }

        @Override
        public BaseBookingVO[] newArray(int size) {
            return new BaseBookingVO[size];
        }
    };
    /**
     * Source of every amount used by the fare, discount and payable methods.
     */
    FareDetailsVO mFareDetail;
    boolean mShowCoupon;
    boolean mShowSuperReliability;
    String mAppliedCoupon;
    String mFinalDiscountReason;
    int mFinalDiscountAmount;
    double mConversionRate;
    double mFUC;
    boolean mOfferHelperEnabled = false;
    /**
     * Offers shown for this booking; setOfferInApplicable changes the flags of these OfferVO
     * objects in place.
     */
    List<OfferVO> mOfferList;
    double paypalComm, paypalGst;
    String gdsTotalFare;
    boolean isRtc;

    /**
     * Only the applied coupon is set here; every other field keeps its Java default until a setter
     * runs.
     */
    public BaseBookingVO() {
        mAppliedCoupon = "";
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, with booleans stored as 1 or
     * 0 ints. Adding, removing or reordering a field on one side without the other would misread
     * every later value.
     */
    protected BaseBookingVO(Parcel in) {
        mFareDetail = in.readParcelable(FareDetailsVO.class.getClassLoader());
        mShowCoupon = in.readInt() == 1;
        mShowSuperReliability = in.readInt() == 1;
        mAppliedCoupon = in.readString();
        mFinalDiscountReason = in.readString();
        mFinalDiscountAmount = in.readInt();
        mConversionRate = in.readDouble();
        mFUC = in.readDouble();
        mOfferHelperEnabled = in.readInt() == 1;
        // readArrayList produces an ArrayList, whatever List type was set before writing.
        mOfferList = in.readArrayList(OfferVO.class.getClassLoader());
        paypalComm = in.readDouble();
        paypalGst = in.readDouble();
        gdsTotalFare = in.readString();
        isRtc = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mFareDetail, flags);
        dest.writeInt(mShowCoupon ? 1 : 0);
        dest.writeInt(mShowSuperReliability ? 1 : 0);
        dest.writeString(mAppliedCoupon);
        dest.writeString(mFinalDiscountReason);
        dest.writeInt(mFinalDiscountAmount);
        dest.writeDouble(mConversionRate);
        dest.writeDouble(mFUC);
        dest.writeInt(mOfferHelperEnabled ? 1 : 0);
        dest.writeList(mOfferList);
        dest.writeDouble(paypalComm);
        dest.writeDouble(paypalGst);
        dest.writeString(gdsTotalFare);
        dest.writeInt(isRtc ? 1 : 0);
    }

    public FareDetailsVO getmFareDetail() {
        return mFareDetail;
    }

    public void setmFareDetail(FareDetailsVO fareDetail) {
        this.mFareDetail = fareDetail;
    }

    public boolean ismShowCoupon() {
        return mShowCoupon;
    }

    public void setmShowCoupon(boolean mShowCoupon) {
        this.mShowCoupon = mShowCoupon;
    }

    public boolean ismShowSuperReliability() {
        return mShowSuperReliability;
    }

    public void setmShowSuperReliability(boolean mShowSuperReliability) {
        this.mShowSuperReliability = mShowSuperReliability;
    }

    public String getmAppliedCoupon() {
        return mAppliedCoupon;
    }

    public void setmAppliedCoupon(String mAppliedCoupon) {
        this.mAppliedCoupon = mAppliedCoupon;
    }

    /**
     * Formats the current total discount into the amount-saved string resource, so it needs
     * mFareDetail set like the discount methods.
     */
    public String getmSuccessMessage(Context iContext) {
        return iContext.getString(R.string.message_amount_saved, "" + getmTotalDiscount());
    }

    public String getmFinalDiscountReason() {
        return mFinalDiscountReason;
    }

    public void setmFinalDiscountReason(String mDiscountReason) {
        this.mFinalDiscountReason = mDiscountReason;
    }

    public int getmFinalDiscountAmount() {
        return mFinalDiscountAmount;
    }

    public void setmFinalDiscountAmount(int mFinalDiscountAmount) {
        this.mFinalDiscountAmount = mFinalDiscountAmount;
    }

    /**
     * Adds the coupon, privilege and coins discounts to the exclusive discount. The exclusive part
     * is capped by getApplicableExclusiveDiscount rather than taken raw.
     */
    public int getmTotalDiscount() {
        return getmFareDetail().getmCouponDiscountAmount()
                + getmFareDetail().getmPrivilegeDiscount() + getApplicableExclusiveDiscount()
                + getmFareDetail().getmTyCoinsDisoount();
    }

    /**
     * Caps the exclusive discount at what the other two discounts leave of the total fare. For
     * example, with a total fare of 500, privilege 50 and coins 30, the cap is 420, so an
     * exclusive discount of 450 becomes 420.
     */
    public int getApplicableExclusiveDiscount() {
        int tmpDiscountAmount = getmFareDetail().getmExclusiveDiscount();

        int max = getmTotalFare() - getmFareDetail().getmPrivilegeDiscount()
                - getmFareDetail().getmTyCoinsDisoount();

        if (tmpDiscountAmount > max) {
            tmpDiscountAmount = max;
        }
        return tmpDiscountAmount;
    }

    /**
     * RTC variant caps only against the full total fare and ignores the privilege and coins
     * discounts.
     */
    public int getApplicableExclusiveDiscountRtc() {
        int tmpDiscountAmount = getmFareDetail().getmExclusiveDiscount();

        int max = getmTotalFare();

        if (tmpDiscountAmount > max) {
            tmpDiscountAmount = max;
        }
        return tmpDiscountAmount;
    }

    /**
     * Sums the base fare and nine charge components from mFareDetail. getmPayableFare and both
     * exclusive-discount caps build on this total.
     */
    public int getmTotalFare() {
        return getmFareDetail().getmTotalFare()
                + getmFareDetail().getmOtherCharges()
                + getmFareDetail().getmServiceTax()
                + getmFareDetail().getmTransactionFee()
                + getmFareDetail().getmPgFee()
                + getmFareDetail().getmReservationFee()
                + getmFareDetail().getmTollFee()
                + getmFareDetail().getmLevyFee()
                + getmFareDetail().getmServiceFee()
                + getmFareDetail().getmInsuranceFee();
    }

    public double getmConversionRate() {
        return mConversionRate;
    }

    public void setmConversionRate(double mConversionRate) {
        this.mConversionRate = mConversionRate;
    }

    public double getmFUC() {
        return mFUC;
    }

    public void setmFUC(double mFUC) {
        this.mFUC = mFUC;
    }

    public void setPayPalComm(double paypalComm) {
        this.paypalComm = paypalComm;
    }

    public double getPaypalComm() {
        return paypalComm;
    }

    public void setPaypalGst(double paypalGst) {
        this.paypalGst = paypalGst;
    }

    public double getPaypalGst() {
        return paypalGst;
    }

    public boolean ismOfferHelperEnabled() {
        return mOfferHelperEnabled;
    }

    public void setmOfferHelperEnabled(boolean mOfferHelperEnabled) {
        this.mOfferHelperEnabled = mOfferHelperEnabled;
    }

    public List<OfferVO> getmOfferList() {
        return mOfferList;
    }

    public void setmOfferList(List<OfferVO> mOfferList) {
        this.mOfferList = mOfferList;
    }

    /**
     * Matches the coupon code ignoring case and marks only the first matching offer as not
     * applicable. A null list does nothing.
     */
    public void setOfferInApplicable(String iOfferCode) {
        if (mOfferList != null) {
            for (OfferVO tmpOffer : mOfferList) {
                if (tmpOffer.getmCouponCode().equalsIgnoreCase(iOfferCode)) {
                    tmpOffer.setmApplicable(false);
                    return;
                }
            }
        }
    }

    /**
     * Marks the payable fare up by 15 percent, converts it with the conversion rate, adds the FUC
     * and rounds to two decimals. For example, 1000 × 1.15 × 0.012 = 13.8, plus an FUC of 0.5
     * gives 14.3.
     */
    public double getmPayableFareForPaypal() {
        double tmpPaypalRate = (double) getmPayableFare() * 1.15 * getmConversionRate();

        tmpPaypalRate += getmFUC();
        tmpPaypalRate = Math.round(tmpPaypalRate * 100.0) / 100.0;
        return tmpPaypalRate;
    }

    /**
     * Adds the commission, plus GST charged on that commission, to the payable fare, then rounds
     * to two decimals. For example, 1000 with commission 0.03 and GST 0.18 gives 1000 + 30 + 5.4 =
     * 1035.4.
     */
    public double getmPayableFareForIndianPaypal() {
        double tmpPaypalRate = getmPayableFare();
        double totalCharge = tmpPaypalRate + (getPaypalComm() * tmpPaypalRate)
                + (getPaypalGst() * getPaypalComm() * tmpPaypalRate);
        totalCharge = Math.round(totalCharge * 100.0) / 100.0;
        return totalCharge;
    }

    /**
     * Uses the full ten-part total fare, unlike getRtcPayableFare.
     */
    public int getmPayableFare() {
        return getmTotalFare() - getmTotalDiscount();
    }

    /**
     * Uses only base fare, other charges and service tax, minus concession and total discount, and
     * returns 0 when that figure is not positive. For example, 300 + 20 + 15 - 50 - 400 = -115,
     * which yields 0.
     */
    public int getRtcPayableFare() {
        int payableFare = 0;

        if (getmFareDetail().getmTotalFare() + getmFareDetail().getmOtherCharges()
                + getmFareDetail().getmServiceTax() - getmFareDetail().getConcessionCharges()
                - getmTotalDiscount() > 0) {
            payableFare = getmFareDetail().getmTotalFare() + getmFareDetail().getmOtherCharges()
                    + getmFareDetail().getmServiceTax() - getmFareDetail().getConcessionCharges()
                    - getmTotalDiscount();
        }
        return payableFare;
    }

    /**
     * couponCode is not read; the result always equals getmPayableFare().
     */
    public int getPayableFare(String couponCode) {
        return getmPayableFare();
    }

    public String getGdsTotalFare() {
        return gdsTotalFare;
    }

    public void setGdsTotalFare(String gdsTotalFare) {
        this.gdsTotalFare = gdsTotalFare;
    }

    public boolean isRtc() {
        return isRtc;
    }

    public void setRtc(boolean rtc) {
        isRtc = rtc;
    }


}
