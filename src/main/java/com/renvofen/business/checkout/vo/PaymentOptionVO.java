/*
 * Describes one option within a payment method, such as a popular or privilege-only choice, with
 * an optional offer and an extra label. The popular and privilege flags are fixed at construction,
 * while the offer, label and expanded state can change. Everything except the expanded state is
 * carried through a Parcel, after the parent's fields.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentOptionVO extends KeyValueVO implements Parcelable {
    //A popular payment option in this payment type.
     final boolean isPopular;
    //offer inside a payment option.
    PaymentOfferVO mOffer;
    //Privilege-only payment option.
     final boolean isPrivilege;
    //Additional sub label for the payment option
    String mPaymentOptionLabel;

    /**
     * mExpanded is not written to the Parcel, so a copy rebuilt from one always starts collapsed.
     */
    boolean mExpanded = false;

    public PaymentOptionVO(String key, String value, boolean isPopular, boolean isPrivilege) {
        super(key, value);
        this.isPopular = isPopular;
        this.isPrivilege = isPrivilege;
    }

    /**
     * Must read in the order writeToParcel writes, after the parent's fields, because a Parcel has
     * no field names.
     */
    public PaymentOptionVO(Parcel in) {
        super(in);
        isPopular = in.readInt() == 1;
        mOffer = in.readParcelable(PaymentOfferVO.class.getClassLoader());
        isPrivilege = in.readInt() == 1;
        mPaymentOptionLabel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeInt(isPopular ? 1 : 0);
        // A null offer is written as such and reads back as null, which PaymentMethodVO treats as
        // no offer.
        dest.writeParcelable(mOffer, flags);
        dest.writeInt(isPrivilege ? 1 : 0);
        dest.writeString(mPaymentOptionLabel);
    }

    public static final Creator<PaymentOptionVO> CREATOR = new Creator<PaymentOptionVO>() {
        @Override
        public PaymentOptionVO createFromParcel(Parcel in) {
            return new PaymentOptionVO(in);
        }

        @Override
        public PaymentOptionVO[] newArray(int size) {
            return new PaymentOptionVO[size];
        }
    };

    public boolean isPopular() {
        return isPopular;
    }

    public PaymentOfferVO getmOffer() {
        return mOffer;
    }

    public void setmOffer(PaymentOfferVO mOffer) {
        this.mOffer = mOffer;
    }

    public boolean isPrivilege() {
        return isPrivilege;
    }

    public String getmPaymentOptionLabel(){
        return this.mPaymentOptionLabel;
    }

    public void setmPaymentOptionLabel(String paymentOptionLabel){
        mPaymentOptionLabel =paymentOptionLabel;
    }

    public boolean ismExpanded() {
        return mExpanded;
    }

    public void setmExpanded(boolean mExpanded) {
        this.mExpanded = mExpanded;
    }

}
