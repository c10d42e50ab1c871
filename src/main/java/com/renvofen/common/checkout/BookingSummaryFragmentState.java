/*
 * Holds the booking summary screen's saved state: order details, payment data and payment-gateway
 * offer fields, on top of whatever the base FragmentState parcels. The parent's data is read and
 * written first and these fields follow, so both sides must keep the same order.
 */
package com.renvofen.common.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.checkout.vo.PaymentMethodVO;
import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.tycorelib.fragments.FragmentState;

public class BookingSummaryFragmentState extends FragmentState {

    public static final Parcelable.Creator<BookingSummaryFragmentState> CREATOR = new Parcelable.Creator<BookingSummaryFragmentState>() {
        @Override
        public BookingSummaryFragmentState createFromParcel(Parcel in) {
            return new BookingSummaryFragmentState(in);
        }

        @Override
        public BookingSummaryFragmentState[] newArray(int size) {
            return new BookingSummaryFragmentState[size];
        }
    };
    /**
     * These fields are package-private and have no accessors here, so only code in this package
     * can read or set them.
     */
    OrderDetailVO mOrderDetail;
    PaymentVO paymentVO;

    boolean isPgOffer;
    String pgCode;
    String upiOrCardText;


    public BookingSummaryFragmentState() {
        super();
    }

    /**
     * super(in) must run first because the base class's data sits at the front of the parcel.
     */
    public BookingSummaryFragmentState(Parcel in) {
        super(in);
        mOrderDetail = in.readParcelable(OrderDetailVO.class.getClassLoader());
        paymentVO = in.readParcelable(PaymentMethodVO.class.getClassLoader());
        isPgOffer = in.readInt() == 1;
        pgCode = in.readString();
        upiOrCardText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base state first keeps the layout aligned with the Parcel constructor;
        // isPgOffer travels as 1 or 0.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mOrderDetail, flags);
        dest.writeParcelable(paymentVO, flags);
        dest.writeInt(isPgOffer ? 1 : 0);
        dest.writeString(pgCode);
        dest.writeString(upiOrCardText);
    }

    public boolean isPgOffer() {
        return isPgOffer;
    }

    public void setPgOffer(boolean pgOffer) {
        isPgOffer = pgOffer;
    }

    public String getPgCode() {
        return pgCode;
    }

    public void setPgCode(String pgCode) {
        this.pgCode = pgCode;
    }

    public String getUpiOrCardText() {
        return upiOrCardText;
    }

    public void setUpiOrCardText(String upiOrCardText) {
        this.upiOrCardText = upiOrCardText;
    }
}
