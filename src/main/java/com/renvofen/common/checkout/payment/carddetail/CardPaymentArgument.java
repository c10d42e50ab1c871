/*
 * Carries the details of one card payment between Android components as a Parcelable. A caller
 * builds it from entered fields through the seven-argument constructor, or starts empty with the
 * no-argument one and uses the setters. The receiving side rebuilds it through CREATOR, which
 * reads the parcel in exactly the order writeToParcel wrote it. Besides the card fields it holds
 * the isSavedCard and mShouldSave flags.
 */
package com.renvofen.common.checkout.payment.carddetail;

import android.os.Parcel;
import android.os.Parcelable;

public class CardPaymentArgument implements Parcelable {
    String mCardNumber;
    String mCardExpYear;
    String mCardExpMonth;
    String mCardCvv;
    String mCardToken;
    String mCardIsIn;
    String mCardReference;
    String mCardType;
    String mCardIssuer;
    String mCardBrand;
    String mCardHolderName;
    /**
     * Neither constructor sets this, so it stays false unless setmShouldSave is called.
     */
    boolean mShouldSave;

    boolean isSavedCard;

    public CardPaymentArgument() {
    }

    /**
     * Leaves mCardToken, mCardIsIn, mCardReference, mCardIssuer and mCardBrand null and
     * mShouldSave false, so set those through the setters when needed.
     */
    public CardPaymentArgument(String mCardNumber, String mCardHolderName, String mCardExpYear, String mCardExpMonth, String mCardCvv, String mCardType, boolean isSavedCard) {
        this.mCardNumber = mCardNumber;
        this.mCardHolderName = mCardHolderName;
        this.mCardExpYear = mCardExpYear;
        this.mCardExpMonth = mCardExpMonth;
        this.mCardCvv = mCardCvv;
        this.mCardType = mCardType;
        this.isSavedCard = isSavedCard;
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them, which differs from the
     * declaration order. Reordering either side alone shifts the values after that point; for
     * example, swapping the first two string reads here would put mCardIsIn's value into
     * mCardToken.
     */
    protected CardPaymentArgument(Parcel in) {
        mCardToken = in.readString();
        mCardIsIn = in.readString();
        mCardReference = in.readString();
        mCardNumber = in.readString();
        mCardHolderName = in.readString();
        mCardExpYear = in.readString();
        mCardExpMonth = in.readString();
        mCardType = in.readString();
        mCardIssuer = in.readString();
        mCardBrand = in.readString();
        mCardCvv = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        isSavedCard = in.readByte() != 0;
        mShouldSave = in.readByte() != 0;
    }

    public static final Creator<CardPaymentArgument> CREATOR = new Creator<CardPaymentArgument>() {
        @Override
        public CardPaymentArgument createFromParcel(Parcel in) {
            return new CardPaymentArgument(in);
        }

        @Override
        public CardPaymentArgument[] newArray(int size) {
            return new CardPaymentArgument[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written, including mCardCvv, so the rebuilt copy matches this one field
        // for field.
        dest.writeString(mCardToken);
        dest.writeString(mCardIsIn);
        dest.writeString(mCardReference);
        dest.writeString(mCardNumber);
        dest.writeString(mCardHolderName);
        dest.writeString(mCardExpYear);
        dest.writeString(mCardExpMonth);
        dest.writeString(mCardType);
        dest.writeString(mCardIssuer);
        dest.writeString(mCardBrand);
        dest.writeString(mCardCvv);
        dest.writeByte((byte) (isSavedCard ? 1 : 0));
        dest.writeByte((byte) (mShouldSave ? 1 : 0));
    }

    public String getmCardToken() {
        return mCardToken;
    }

    public void setmCardToken(String mCardToken) {
        this.mCardToken = mCardToken;
    }

    public String getmCardIsIn() {
        return mCardIsIn;
    }

    public void setmCardIsIn(String mCardIsIn) {
        this.mCardIsIn = mCardIsIn;
    }

    public String getmCardReference() {
        return mCardReference;
    }

    public void setmCardReference(String mCardReference) {
        this.mCardReference = mCardReference;
    }

    public String getmCardNumber() {
        return mCardNumber;
    }

    public void setmCardNumber(String mCardNumber) {
        this.mCardNumber = mCardNumber;
    }

    public String getmCardExpYear() {
        return mCardExpYear;
    }

    public void setmCardExpYear(String mCardExpYear) {
        this.mCardExpYear = mCardExpYear;
    }

    public String getmCardExpMonth() {
        return mCardExpMonth;
    }

    public void setmCardExpMonth(String mCardExpMonth) {
        this.mCardExpMonth = mCardExpMonth;
    }

    public String getmCardType() {
        return mCardType;
    }

    public void setmCardType(String mCardType) {
        this.mCardType = mCardType;
    }

    public String getmCardIssuer() {
        return mCardIssuer;
    }

    public void setmCardIssuer(String mCardIssuer) {
        this.mCardIssuer = mCardIssuer;
    }

    public String getmCardBrand() {
        return mCardBrand;
    }

    public void setmCardBrand(String mCardBrand) {
        this.mCardBrand = mCardBrand;
    }

    /**
     * Only the seven-argument constructor, the parcel and setSavedCard set this; the no-argument
     * constructor leaves it false.
     */
    public boolean isSavedCard() {
        return isSavedCard;
    }

    public void setSavedCard(boolean savedCard) {
        isSavedCard = savedCard;
    }

    public boolean ismShouldSave() {
        return mShouldSave;
    }

    public void setmShouldSave(boolean mShouldSave) {
        this.mShouldSave = mShouldSave;
    }

    public String getmCardHolderName() {
        return mCardHolderName;
    }

    public void setmCardHolderName(String mCardHolderName) {
        this.mCardHolderName = mCardHolderName;
    }

    public String getmCardCvv() {
        return mCardCvv;
    }

    /**
     * Setters keep whatever they are given, including null, and check neither format nor length.
     */
    public void setmCardCvv(String mCardCvv) {
        this.mCardCvv = mCardCvv;
    }
}
