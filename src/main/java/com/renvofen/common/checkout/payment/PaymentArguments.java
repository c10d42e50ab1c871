/*
 * Carries the payment screen's inputs between Android components as a Parcelable. It adds the
 * chosen payment method, trust image and tag, offer and display flags and a gateway code to the
 * booking request, order details and thank-you page data held by PaymentOptionArguments. The
 * Parcel constructor and writeToParcel must read and write the fields in the same order,
 * superclass first. Changing one without the other shifts every later field.
 */
package com.renvofen.common.checkout.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.checkout.vo.PaymentMethodVO;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.business.hotels.vo.ThankYouPageVO;

public class PaymentArguments extends PaymentOptionArguments implements Parcelable{
    PaymentMethodVO mPaymentMethod;
    String mTrustImage;
    String mTrustTag;
    boolean isDortarixApplicable;
    boolean isPgOffer;
    String mPgCode;
    String upiOrCardText;
    boolean isWallet;

    public PaymentArguments(Parcel in) {
        super(in);
        // The class loader of PaymentMethodVO is passed so the nested Parcelable can be rebuilt.
        mPaymentMethod = in.readParcelable(PaymentMethodVO.class.getClassLoader());
        mTrustImage = in.readString();
        mTrustTag = in.readString();
        // Booleans travel as ints: writeToParcel writes 1 or 0, and only 1 reads back as true.
        isDortarixApplicable = in.readInt() == 1 ? true : false;
        isPgOffer= in.readInt()==1?true:false;
        mPgCode = in.readString();
        upiOrCardText = in.readString();
        isWallet = in.readInt()==1?true:false;
    }

    public static final Creator<PaymentArguments> CREATOR = new Creator<PaymentArguments>() {
        @Override
        public PaymentArguments createFromParcel(Parcel in) {
            return new PaymentArguments(in);
        }

        @Override
        public PaymentArguments[] newArray(int size) {
            // Math.max turns a negative size into an empty array rather than a
            // NegativeArraySizeException.
            return new PaymentArguments[Math.max(size, 0)];
        }
    };

    /**
     * Copies only the request, order details and thank-you page from args and sets the payment
     * method; the trust fields, gateway code, text and flags start as null or false until their
     * setters run.
     */
    public PaymentArguments(PaymentOptionArguments args, PaymentMethodVO paymentMethod) {
        this(args.getmRequest(), args.getmOrderDetails(), args.getmThankYouPageVO());
        this.mPaymentMethod = paymentMethod;
    }

    public PaymentArguments(BookRequestVO bookRequestVO, OrderDetailVO orderDetailVO, ThankYouPageVO thankYouPageVO) {
        super(bookRequestVO, orderDetailVO, thankYouPageVO);
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        // Superclass data is written first because the Parcel constructor calls super(in) before
        // reading these fields.
        super.writeToParcel(out, flags);
        out.writeParcelable(mPaymentMethod, flags);
        out.writeString(mTrustImage);
        out.writeString(mTrustTag);
        out.writeInt(isDortarixApplicable?1:0);
        out.writeInt(isPgOffer?1:0);
        out.writeString(mPgCode);
        out.writeString(upiOrCardText);
        out.writeInt(isWallet?1:0);

    }

    public PaymentMethodVO getmPaymentMethod() {
        return mPaymentMethod;
    }

    public String getmTrustImage() {
        return mTrustImage;
    }

    public void setmTrustImage(String mTrustImage) {
        this.mTrustImage = mTrustImage;
    }

    public String getmTrustTag() {
        return mTrustTag;
    }

    public void setmTrustTag(String mTrustTag) {
        this.mTrustTag = mTrustTag;
    }

    /**
     * The primitive field is boxed on return, so this never returns null.
     */
    public Boolean getDortarixApplicable() {
        return isDortarixApplicable;
    }

    /**
     * The boxed argument is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setDortarixApplicable(Boolean dortarixApplicable) {
        isDortarixApplicable = dortarixApplicable;
    }

    public boolean isPgOffer() {
        return isPgOffer;
    }

    public void setPgOffer(boolean pgOffer) {
        isPgOffer = pgOffer;
    }

    public String getmPgCode() {
        return mPgCode;
    }

    public void setmPgCode(String mPgCode) {
        this.mPgCode = mPgCode;
    }

    public String getUpiOrCardText() {
        return upiOrCardText;
    }

    public void setUpiOrCardText(String upiOrCardText) {
        this.upiOrCardText = upiOrCardText;
    }

    public boolean isWallet() {
        return isWallet;
    }

    public void setWallet(boolean wallet) {
        isWallet = wallet;
    }
}
