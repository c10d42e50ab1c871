/*
 * Holds one saved card as a Parcelable: its identifiers, number, expiry, type, issuer, brand,
 * names, an expired flag, an icon resource and a CVV typed by the user. SavedCardListAdapter shows
 * mCardNumber and mCardImageRes in each row and writes the typed CVV into mCardCvv. When the row's
 * delete link is clicked, the adapter puts the whole object into a Bundle under DATA, and the
 * receiver rebuilds it through CREATOR in the field order writeToParcel uses.
 */
package com.renvofen.common.checkout.payment.carddetail;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedCardVO implements Parcelable {

    String mCardToken;
    String mCardIsIn;
    String mCardReference;
    String mCardNumber;
    String mCardExpYear;
    String mCardExpMonth;
    String mCardType;
    String mCardIssuer;
    String mCardBrand;
    String mNickName;
    String mNameOnCard;
    /**
     * Travels in the parcel as a single byte, 1 for true.
     */
    boolean mExpired;
    String mCardFingerPrint;
    /**
     * Holds a drawable resource id, which the adapter draws at the right of the radio button; the
     * default 0 shows no drawable there.
     */
    int mCardImageRes;

    /**
     * Not part of the stored card data. SavedCardListAdapter fills it from the CVV box on every
     * edit, and because it is still parceled, a copy sent with the delete event carries it too.
     */
    String mCardCvv;

    public SavedCardVO() {
    }

    /**
     * Each read must match writeToParcel position for position. The int for mCardImageRes sits
     * between two strings, so adding or moving a field on one side only misreads every value after
     * it.
     */
    protected SavedCardVO(Parcel in) {
        mCardToken = in.readString();
        mCardIsIn = in.readString();
        mCardReference = in.readString();
        mCardNumber = in.readString();
        mCardExpYear = in.readString();
        mCardExpMonth = in.readString();
        mCardType = in.readString();
        mCardIssuer = in.readString();
        mCardBrand = in.readString();
        mNickName = in.readString();
        mNameOnCard = in.readString();
        // Any non-zero byte reads back as true.
        mExpired = in.readByte() != 0;
        mCardFingerPrint = in.readString();
        mCardImageRes = in.readInt();
        mCardCvv = in.readString();
    }

    public static final Creator<SavedCardVO> CREATOR = new Creator<SavedCardVO>() {
        @Override
        public SavedCardVO createFromParcel(Parcel in) {
            return new SavedCardVO(in);
        }

        @Override
        public SavedCardVO[] newArray(int size) {
            return new SavedCardVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCardToken);
        dest.writeString(mCardIsIn);
        dest.writeString(mCardReference);
        dest.writeString(mCardNumber);
        dest.writeString(mCardExpYear);
        dest.writeString(mCardExpMonth);
        dest.writeString(mCardType);
        dest.writeString(mCardIssuer);
        dest.writeString(mCardBrand);
        dest.writeString(mNickName);
        dest.writeString(mNameOnCard);
        dest.writeByte((byte) (mExpired ? 1 : 0));
        dest.writeString(mCardFingerPrint);
        dest.writeInt(mCardImageRes);
        dest.writeString(mCardCvv);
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

    public String getmNickName() {
        return mNickName;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getmNameOnCard() {
        return mNameOnCard;
    }

    public void setmNameOnCard(String mNameOnCard) {
        this.mNameOnCard = mNameOnCard;
    }

    /**
     * Only reports the stored flag; nothing in this class compares the expiry month and year
     * against a date.
     */
    public boolean ismExpired() {
        return mExpired;
    }

    public void setmExpired(boolean mExpired) {
        this.mExpired = mExpired;
    }

    public String getmCardFingerPrint() {
        return mCardFingerPrint;
    }

    public void setmCardFingerPrint(String mCardFingerPrint) {
        this.mCardFingerPrint = mCardFingerPrint;
    }

    public int getmCardImageRes() {
        return mCardImageRes;
    }

    public void setmCardImageRes(int mCardImageRes) {
        this.mCardImageRes = mCardImageRes;
    }

    public String getmCardCvv() {
        return mCardCvv;
    }

    /**
     * Called with the full text after every change in the CVV box, so it holds the latest entry,
     * which may be empty.
     */
    public void setmCardCvv(String mCardCvv) {
        this.mCardCvv = mCardCvv;
    }
}
