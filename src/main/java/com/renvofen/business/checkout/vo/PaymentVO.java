/*
 * Groups the payment methods shown at checkout with a trust image path, a trust tag and an
 * OfferV2. The list, the strings and the offer are written to and read from a Parcel in one
 * matching order. getCompleteTrustImageUrl joins the stored image path to a configured root URL.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.CoreLib;

import java.util.List;

public class PaymentVO implements Parcelable{
    List<PaymentMethodVO> mPaymentMethodList;
    String mTrustImage;
    String mTrustTag;
    OfferV2 offerV2;

    public PaymentVO(){

    }

    public PaymentVO(Parcel in){
        // readArrayList restores each PaymentMethodVO through its CREATOR and returns a new
        // ArrayList; a null list written by writeList reads back as null.
        mPaymentMethodList = in.readArrayList(PaymentMethodVO.class.getClassLoader());
        mTrustImage = in.readString();
        mTrustTag = in.readString();
        offerV2 = in.readParcelable(GroupIds.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(mPaymentMethodList);
        dest.writeString(mTrustImage);
        dest.writeString(mTrustTag);
        dest.writeParcelable(offerV2, flags);
    }

    public static final Creator<PaymentVO> CREATOR = new Creator<PaymentVO>() {
        @Override
        public PaymentVO  createFromParcel(Parcel in) {
            return new PaymentVO(in);
        }

        @Override
        public PaymentVO[] newArray(int size) {
            return new PaymentVO[size];
        }
    };

    public List<PaymentMethodVO> getmPaymentMethodList() {
        return mPaymentMethodList;
    }

    public void setmPaymentMethodList(List<PaymentMethodVO> mPaymentMethodList) {
        this.mPaymentMethodList = mPaymentMethodList;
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

    //Get complete URL for trust image We will keep mTrustImage as the tail of URL always.
    public String getCompleteTrustImageUrl() {
        // Joins by plain concatenation with no separator, so a root of "R/" and a tail of
        // "img.png" give "R/img.png". Returns null when no image path is set, and reads the
        // root_url property on every call.
        String completeUrl = null;
        if(mTrustImage != null) {
            completeUrl = CoreLib.getmPropertyReader().readProperty("root_url") + mTrustImage;
        }
        return completeUrl;
    }

    public OfferV2 getOfferV2() {
        return offerV2;
    }

    public void setOfferV2(OfferV2 offerV2) {
        this.offerV2 = offerV2;
    }
}
