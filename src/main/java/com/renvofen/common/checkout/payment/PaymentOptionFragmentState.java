/*
 * A FragmentState subclass whose parcel holds the base fields, then the PaymentVO list, then the
 * flag as an int; the Parcel constructor and writeToParcel must keep that order in step.
 */
package com.renvofen.common.checkout.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.tycorelib.fragments.FragmentState;

/**
 * Parcelable state that keeps the loaded payment list and the dortarix flag across process death.
 */
public class PaymentOptionFragmentState extends FragmentState {
    /**
     * Null until a list is loaded or passed in; the fragment checks this to choose between showing
     * a list and loading one.
     */
    PaymentVO mPaymentOptions;

    /**
     * False by default; set only by a DORTARIX_APPLICABLE_LOADED event.
     */
    boolean isDortarixApplicable;

    public PaymentOptionFragmentState() {

    }

    public PaymentOptionFragmentState(Parcel in) {
        super(in);
        mPaymentOptions = in.readParcelable(PaymentVO.class.getClassLoader());
        isDortarixApplicable = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mPaymentOptions, flags);
        // Written as 1 for true and 0 for false; the read side treats only 1 as true.
        dest.writeInt(isDortarixApplicable ? 1 : 0);
    }

    public static final Parcelable.Creator<PaymentOptionFragmentState> CREATOR = new Parcelable.Creator<PaymentOptionFragmentState>() {
        @Override
        public PaymentOptionFragmentState createFromParcel(Parcel in) {
            return new PaymentOptionFragmentState(in);
        }

        @Override
        public PaymentOptionFragmentState[] newArray(int size) {
            return new PaymentOptionFragmentState[size];
        }
    };

    public PaymentVO getmPaymentOptions() {
        return mPaymentOptions;
    }

    public void setmPaymentOptions(PaymentVO mPaymentOptions) {
        this.mPaymentOptions = mPaymentOptions;
    }
}
