/*
 * Bundles the book request, order details and thank-you page data into one Parcelable so they can
 * be passed together. Each value is set once by a constructor and never changes afterwards.
 * writeToParcel and the Parcel constructor handle the values in the same order: request, then
 * order details, then thank-you page.
 */
package com.renvofen.common.checkout.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.business.hotels.vo.ThankYouPageVO;

public class PaymentOptionArguments implements Parcelable {

    public static final Creator<PaymentOptionArguments> CREATOR = new Creator<PaymentOptionArguments>() {
        @Override
        public PaymentOptionArguments createFromParcel(Parcel in) {
            return new PaymentOptionArguments(in);
        }

        @Override
        public PaymentOptionArguments[] newArray(int size) {
            return new PaymentOptionArguments[size];
        }
    };
    /**
     * Final fields set only in a constructor, so the getters always return the values given at
     * creation.
     */
    final BookRequestVO mRequest;
    final OrderDetailVO mOrderDetails;
    final ThankYouPageVO mThankYouPageVO;

    public PaymentOptionArguments(BookRequestVO request, OrderDetailVO details, ThankYouPageVO thankYouPageVO) {
        mRequest = request;
        mOrderDetails = details;
        mThankYouPageVO = thankYouPageVO;
    }

    /**
     * Reads the three values in the order writeToParcel writes them; a null written by
     * writeParcelable reads back as null.
     */
    public PaymentOptionArguments(Parcel in) {
        mRequest = in.readParcelable(BookRequestVO.class.getClassLoader());
        mOrderDetails = in.readParcelable(OrderDetailVO.class.getClassLoader());
        mThankYouPageVO = in.readParcelable(ThankYouPageVO.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, since a Parcel holds values by position
        // only.
        dest.writeParcelable(mRequest, flags);
        dest.writeParcelable(mOrderDetails, flags);
        dest.writeParcelable(mThankYouPageVO, flags);
    }

    public BookRequestVO getmRequest() {
        return mRequest;
    }

    public OrderDetailVO getmOrderDetails() {
        return mOrderDetails;
    }

    public ThankYouPageVO getmThankYouPageVO() {
        return mThankYouPageVO;
    }

}
