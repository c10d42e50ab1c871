/*
 * Holds the texts of one payment offer and builds a single bulleted display text from its list of
 * terms. Setting the terms array rebuilds that text at once. The Parcel constructor and
 * writeToParcel move every field, including the prebuilt text, in one matching order.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PaymentOfferVO represents offer on given payment option.
 */
public class PaymentOfferVO implements Parcelable{
    String mTitle;
    String mSubTitle;
    String mValidFrom;
    String mValidTo;
    /*List of terms and conditions*/
    String[] mTermsAndConditions;
    /*Terms and conditions joined into one bulleted text*/
    String mFormattedTnC;

    String[] mValidProducts;

    public PaymentOfferVO() {}

    protected PaymentOfferVO(Parcel in) {
        // Reads the formatted terms before the raw arrays, the same order writeToParcel uses, so
        // the text is restored as stored rather than rebuilt.
        mTitle = in.readString();
        mSubTitle = in.readString();
        mValidFrom = in.readString();
        mValidTo = in.readString();
        mFormattedTnC = in.readString();
        mTermsAndConditions = in.createStringArray();
        mValidProducts = in.createStringArray();
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mSubTitle);
        dest.writeString(mValidFrom);
        dest.writeString(mValidTo);
        dest.writeString(mFormattedTnC);
        dest.writeStringArray(mTermsAndConditions);
        dest.writeStringArray(mValidProducts);
    }



    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentOfferVO> CREATOR = new Creator<PaymentOfferVO>() {
        @Override
        public PaymentOfferVO createFromParcel(Parcel in) {
            return new PaymentOfferVO(in);
        }

        @Override
        public PaymentOfferVO[] newArray(int size) {
            return new PaymentOfferVO[size];
        }
    };

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmSubTitle() {
        return mSubTitle;
    }

    public void setmSubTitle(String mSubTitle) {
        this.mSubTitle = mSubTitle;
    }

    public String getmValidFrom() {
        return mValidFrom;
    }

    public void setmValidFrom(String mValidFrom) {
        this.mValidFrom = mValidFrom;
    }

    public String getmValidTo() {
        return mValidTo;
    }

    public void setmValidTo(String mValidTo) {
        this.mValidTo = mValidTo;
    }

    public String[] getmTermsAndConditions() {
        return mTermsAndConditions;
    }

    public void setmTermsAndConditions(String[] mTermsAndConditions) {
        this.mTermsAndConditions = mTermsAndConditions;
        setmFormattedTnC();
    }

    public String[] getmValidProducts() {
        return mValidProducts;
    }

    public void setmValidProducts(String[] mValidProducts) {
        this.mValidProducts = mValidProducts;
    }


    /**
     * Puts " • " before each term and a blank line between terms, with none after the last, so
     * terms {"A","B"} give " • A\n\n • B". An empty array leaves an empty string, and a null array
     * throws NullPointerException at the length check.
     */
    void setmFormattedTnC() {
        mFormattedTnC = "";
        if (mTermsAndConditions.length == 0) {
            return;
        }
        int i;
        // The loop stops one short, leaving i at the last index, so the last term is added after
        // the loop without the trailing blank line.
        for (i = 0; i < mTermsAndConditions.length-1; i++){
            mFormattedTnC += " • " + mTermsAndConditions[i] + "\n\n";
        }
        mFormattedTnC += " • " + mTermsAndConditions[i] ;
    }

    public String getmFormattedTnC() {
        return mFormattedTnC;
    }
}
