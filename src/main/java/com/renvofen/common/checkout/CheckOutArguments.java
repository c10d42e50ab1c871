/*
 * Extends PaymentArguments with a payment result, a card argument, the Dortarix flag and a payment
 * type, and makes them Parcelable. The Parcel constructor reads the parent's data and then these
 * four values in the same order that writeToParcel writes them, so any change to one must be
 * mirrored in the other.
 */
package com.renvofen.common.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.common.checkout.payment.PaymentArguments;
import com.renvofen.common.checkout.payment.carddetail.CardPaymentArgument;

/**
 * Carries the payment arguments into checkout, together with the payment result, the card
 * argument, the Dortarix flag and the payment type.
 */
public class CheckOutArguments extends PaymentArguments implements Parcelable {

    /**
     * Set by every constructor and never reassigned, though callers may pass null.
     */
    final PaymentResultVO mPaymentResult;
    CardPaymentArgument mCardArgument;
    Boolean isDortarixApplicable;
    String mPaymentType;

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CheckOutArguments> CREATOR =
            new Parcelable.Creator<CheckOutArguments>() {
                @Override
                public CheckOutArguments createFromParcel(Parcel in) {
                    return new CheckOutArguments(in);
                }

                @Override
                public CheckOutArguments[] newArray(int size) {
                    return new CheckOutArguments[size];
                }
            };

    public CheckOutArguments(Parcel in) {
        super(in);
        // Read order must match the order writeToParcel writes these values.
        mPaymentResult = in.readParcelable(PaymentResultVO.class.getClassLoader());
        mCardArgument = in.readParcelable(CardPaymentArgument.class.getClassLoader());
        // Any value other than 1 reads as false, so after a round trip the flag is never null. For
        // example, an unset flag is written as 0 and returns as false.
        isDortarixApplicable = (in.readInt() == 1);
        mPaymentType = in.readString();
    }

    /**
     * Leaves the card argument and Dortarix flag unset. The payment type is set only through its
     * setter, so it stays null until then.
     */
    public CheckOutArguments(PaymentArguments paymentArguments,
                             PaymentResultVO paymentResult) {
        // Copies the request, order details and thank-you page from the given arguments; the
        // Dortarix flag is not copied here.
        super(paymentArguments.getmRequest(), paymentArguments.getmOrderDetails(), paymentArguments.getmThankYouPageVO());
        mPaymentResult = paymentResult;
    }

    public CheckOutArguments(PaymentArguments paymentArguments,
                             PaymentResultVO paymentResult, CardPaymentArgument cardPaymentArgument) {
        super(paymentArguments.getmRequest(), paymentArguments.getmOrderDetails(), paymentArguments.getmThankYouPageVO());
        mPaymentResult = paymentResult;
        mCardArgument = cardPaymentArgument;
        // May be null, since the flag is a Boolean.
        isDortarixApplicable = paymentArguments.getDortarixApplicable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mPaymentResult, flags);
        dest.writeParcelable(mCardArgument, flags);
        // isDortarixApplicable is unset when built without a card argument
        dest.writeInt(Boolean.TRUE.equals(isDortarixApplicable) ? 1 : 0);
        // Written last and read last; a null type is written as null and read back as null.
        dest.writeString(mPaymentType);
    }

    public String getmPaymentType() {
        return mPaymentType;
    }

    /**
     * No constructor calls this, so the type is set only here or when read back from a Parcel.
     */
    public void setmPaymentType(String mPaymentType) {
        this.mPaymentType = mPaymentType;
    }
}
