/*
 * Holds the reply to a confirmed loyalty payment: the balance reply fields, a token, an id, an
 * approved amount and a nested payment result. Parceling writes the parent's fields first, then
 * the three scalars, then the payment result, and the Parcel constructor reads them back in that
 * exact sequence.
 */
package com.renvofen.common.checkout.payment.loyaltypoints;

import android.os.Parcel;

import com.renvofen.business.checkout.vo.PaymentResultVO;

public class LoyaltyPayResponseVO extends BalanceResponseVO {
    String mToken;
    String mId;
    int mApprovedAmount;
    /**
     * The fragment reads this result's endpoint, order id and order token to choose between
     * showing checkout and moving to step 3.
     */
    PaymentResultVO mPaymentResultVO;

    public LoyaltyPayResponseVO(boolean success) {
        super(success);
    }

    protected LoyaltyPayResponseVO(Parcel in) {
        super(in);
        mToken = in.readString();
        mId = in.readString();
        mApprovedAmount = in.readInt();
        // PaymentResultVO's class loader is passed so the nested Parcelable's class can be
        // resolved when it is recreated.
        mPaymentResultVO = in.readParcelable(PaymentResultVO.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mToken);
        dest.writeString(mId);
        dest.writeInt(mApprovedAmount);
        // Written last to match the read in the Parcel constructor; the flags are passed through
        // to the nested object.
        dest.writeParcelable(mPaymentResultVO, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoyaltyPayResponseVO> CREATOR = new Creator<LoyaltyPayResponseVO>() {
        @Override
        public LoyaltyPayResponseVO createFromParcel(Parcel in) {
            return new LoyaltyPayResponseVO(in);
        }

        @Override
        public LoyaltyPayResponseVO[] newArray(int size) {
            return new LoyaltyPayResponseVO[size];
        }
    };

    public String getmToken() {
        return mToken;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public int getmApprovedAmount() {
        return mApprovedAmount;
    }

    public void setmApprovedAmount(int mApprovedAmount) {
        this.mApprovedAmount = mApprovedAmount;
    }

    public PaymentResultVO getmPaymentResultVO() {
        return mPaymentResultVO;
    }

    public void setmPaymentResultVO(PaymentResultVO mPaymentResultVO) {
        this.mPaymentResultVO = mPaymentResultVO;
    }
}
