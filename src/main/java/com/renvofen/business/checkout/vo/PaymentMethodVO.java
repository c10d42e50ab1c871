/*
 * Models one payment method: its key and label from KeyValueVO, its list of payment options, and a
 * flag telling whether any option carries an offer. The flag is recomputed whenever the option
 * list is set. The whole object is written to and read from a Parcel in one fixed order, with the
 * parent's fields first.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * PaymentMethodVO represents Payment methods and their Label.
 * It also holds PaymentOptionVO's data.
 */
public class PaymentMethodVO extends KeyValueVO implements Parcelable{
    List<PaymentOptionVO> mPaymentOptions;
    /*If any offer is present in mpayment Options, then this variable represents that*/
    boolean mHasOffer;
    /*Subtitle used as sub-label*/
    String mSubtitle;

    public PaymentMethodVO(String key, String value) {
        super(key, value);
    }

    protected PaymentMethodVO(Parcel in) {
        super(in);
        // readArrayList rebuilds each PaymentOptionVO through its CREATOR, found via the given
        // class loader, and returns a new ArrayList.
        mPaymentOptions = in.readArrayList(PaymentOptionVO.class.getClassLoader());
        mHasOffer = in.readInt() == 1;
        mSubtitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first so that super(in) in the Parcel constructor reads them
        // before this class's own fields.
        super.writeToParcel(dest, flags);
        dest.writeList(mPaymentOptions);
        dest.writeInt(mHasOffer?1:0);
        dest.writeString(mSubtitle);
    }

    public static final Creator<PaymentMethodVO> CREATOR = new Creator<PaymentMethodVO>() {
        @Override
        public PaymentMethodVO createFromParcel(Parcel in) {
            return new PaymentMethodVO(in);
        }

        @Override
        public PaymentMethodVO[] newArray(int size) {
            return new PaymentMethodVO[size];
        }
    };

    public List<PaymentOptionVO> getmPaymentOptions() {
        return mPaymentOptions;
    }

    public void setmPaymentOptions(List<PaymentOptionVO> mPaymentOptions) {
        this.mPaymentOptions = mPaymentOptions;
        setHasOffer();
    }

    public String getmSubtitle() {
        return mSubtitle;
    }

    public void setmSubtitle(String mSubtitle) {
        this.mSubtitle = mSubtitle;
    }

    public boolean ismHasOffer() {
        return mHasOffer;
    }

    /**
     * Scans the options and stops at the first one with a non-null offer; for options [no offer,
     * offer, no offer] it stops at the second. The list must be non-null. The flag is not updated
     * when the options or their offers change later, so call setmPaymentOptions again or use
     * setmHasOffer.
     */
    private void setHasOffer() {
        mHasOffer = false;
        for(PaymentOptionVO paymentOptionVO : mPaymentOptions) {
            if(paymentOptionVO.getmOffer()!=null) {
                mHasOffer = true;
                break;
            }
        }
    }

    public boolean getmHasOffer() {
        return mHasOffer;
    }

    public void setmHasOffer(boolean mHasOffer) {
        this.mHasOffer = mHasOffer;
    }
}
