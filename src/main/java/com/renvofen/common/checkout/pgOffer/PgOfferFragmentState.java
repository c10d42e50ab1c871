/*
 * Carries an OfferV2 and an OrderDetailVO through a Parcel for the PgOffer screen. writeToParcel
 * writes them after the superclass fields, and the Parcel constructor reads them back in the same
 * order, so the two must change together.
 */
package com.renvofen.common.checkout.pgOffer;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.checkout.vo.OfferV2;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.tycorelib.fragments.FragmentState;

public class PgOfferFragmentState extends FragmentState {

    /**
     * Parcelable requires this static creator to rebuild the state and its arrays from a Parcel.
     */
    public static final Parcelable.Creator<PgOfferFragmentState> CREATOR = new Parcelable.Creator<PgOfferFragmentState>() {
        @Override
        public PgOfferFragmentState createFromParcel(Parcel source) {
            return new PgOfferFragmentState(source);
        }

        @Override
        public PgOfferFragmentState[] newArray(int size) {
            return new PgOfferFragmentState[size];
        }
    };

    OfferV2 offerV2;
    OrderDetailVO mOrderDetailVO;

    public PgOfferFragmentState() {
    }

    /**
     * The read order must match writeToParcel: superclass fields first, then offerV2, then
     * mOrderDetailVO.
     */
    public PgOfferFragmentState(Parcel in) {
        super(in);
        offerV2 = in.readParcelable(PaymentVO.class.getClassLoader());
        mOrderDetailVO = in.readParcelable(OrderDetailVO.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(offerV2, flags);
        dest.writeParcelable(mOrderDetailVO, flags);
    }

    /**
     * Despite the payment-options name, this pair of accessors reads and writes the offerV2 field.
     */
    public OfferV2 getmPaymentOptions() {
        return offerV2;
    }

    public void setmPaymentOptions(OfferV2 payments) {
        this.offerV2 = payments;
    }
}
