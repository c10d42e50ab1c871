/*
 * Extends the balance reply with a token, an id and an approved amount returned when a points
 * redemption is set up. Its parcel layout is the parent's four fields followed by these three, in
 * the same order on write and read.
 */
package com.renvofen.common.checkout.payment.loyaltypoints;

import android.os.Parcel;

public class InitResponseVO extends BalanceResponseVO {
    String mToken;
    String mId;
    int mApprovedAmount;

    public InitResponseVO(boolean success) {
        super(success);
    }

    protected InitResponseVO(Parcel in) {
        // The parent must read first because writeToParcel calls the parent's write before
        // appending token, id and approved amount; reordering would shift every field.
        super(in);
        mToken = in.readString();
        mId = in.readString();
        mApprovedAmount = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mToken);
        dest.writeString(mId);
        dest.writeInt(mApprovedAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declaring its own CREATOR makes unparcelling yield this subclass instead of the parent type.
     */
    public static final Creator<InitResponseVO> CREATOR = new Creator<InitResponseVO>() {
        @Override
        public InitResponseVO createFromParcel(Parcel in) {
            return new InitResponseVO(in);
        }

        @Override
        public InitResponseVO[] newArray(int size) {
            return new InitResponseVO[size];
        }
    };

    public String getmToken() {
        return mToken;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public int getmApprovedAmount() {
        return mApprovedAmount;
    }

    public void setmApprovedAmount(int mApprovedAmount) {
        this.mApprovedAmount = mApprovedAmount;
    }
}
