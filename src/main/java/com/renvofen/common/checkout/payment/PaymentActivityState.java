/*
 * Parcelable holder of the payment activity's own state: the coupon menu flag, order detail,
 * thank-you page data, a checkout-started flag and a received-result flag. PaymentActivity saves
 * it under STATUS and restores it on recreation, so every field survives process death through the
 * parcel methods below.
 */
package com.renvofen.common.checkout.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.hotels.vo.ThankYouPageVO;

public class PaymentActivityState implements Parcelable {

    /**
     * Decides whether the coupon layout is shown when the presenter is created.
     */
    boolean mMenuOpen = false;
    OrderDetailVO mOrderDetail;
    ThankYouPageVO mThankYouPageVO;
    boolean mCheckoutInitiated = false;
    /**
     * Set once a payment result intent has been handled. It is cleared on save so a recreated
     * activity handles the next one.
     */
    boolean mRecievedIntent = false;

    public PaymentActivityState() {
        super();
    }

    protected PaymentActivityState(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them, with booleans stored as
        // ints where 1 means true. Changing one side without the other misreads every later field.
        mMenuOpen = in.readInt() == 1;
        mOrderDetail = in.readParcelable(OrderDetailVO.class.getClassLoader());
        mThankYouPageVO = in.readParcelable(ThankYouPageVO.class.getClassLoader());
        mCheckoutInitiated = in.readInt() == 1;
        mRecievedIntent = in.readInt() == 1;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMenuOpen ? 1 : 0);
        dest.writeParcelable(mOrderDetail, flags);
        dest.writeParcelable(mThankYouPageVO, flags);
        dest.writeInt(mCheckoutInitiated ? 1 : 0);
        dest.writeInt(mRecievedIntent ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean ismMenuOpen() {
        return mMenuOpen;
    }

    public void setmMenuOpen(boolean mMenuOpen) {
        this.mMenuOpen = mMenuOpen;
    }

    public OrderDetailVO getmOrderDetail() {
        return mOrderDetail;
    }

    public void setmOrderDetail(OrderDetailVO mOrderDetail) {
        this.mOrderDetail = mOrderDetail;
    }

    public ThankYouPageVO getmThankYouPageVO() {
        return mThankYouPageVO;
    }

    public void setmThankYouPageVO(ThankYouPageVO mThankYouPageVO) {
        this.mThankYouPageVO = mThankYouPageVO;
    }

    public boolean ismCheckoutInitiated() {
        return mCheckoutInitiated;
    }

    public void setmCheckoutInitiated(boolean mCheckoutInitiated) {
        this.mCheckoutInitiated = mCheckoutInitiated;
    }

    public boolean ismRecievedIntent() {
        return mRecievedIntent;
    }

    public void setmRecievedIntent(boolean mRecievedIntent) {
        this.mRecievedIntent = mRecievedIntent;
    }

    public static final Creator<PaymentActivityState> CREATOR = new Creator<PaymentActivityState>() {
        @Override
        public PaymentActivityState createFromParcel(Parcel in) {
            return new PaymentActivityState(in);
        }

        @Override
        public PaymentActivityState[] newArray(int size) {
            return new PaymentActivityState[size];
        }
    };
}
