/*
 * Holds one cancellation policy row, a time text and a refund text, and can be written to and
 * rebuilt from a Parcel; CancellationPolicyAdapter shows the time in duration_text and the refund
 * in refund_text.
 */
package com.renvofen.buses.seatchart.bottomsheet.policy;

import android.os.Parcel;
import android.os.Parcelable;

public class CancellationPolicyVO implements  Parcelable {

    String mTimeText;
    String mRefundText;

    public CancellationPolicyVO(String time, String refund) {
        mTimeText = time;
        mRefundText = refund;
    }


    /**
     * Reads fields in the same order writeToParcel writes them, time then refund; changing one
     * order without the other swaps the two texts.
     */
    protected CancellationPolicyVO(Parcel in) {
        mTimeText = in.readString();
        mRefundText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTimeText);
        dest.writeString(mRefundText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and typed arrays when reading a Parcel.
     */
    public static final Creator<CancellationPolicyVO> CREATOR = new Creator<CancellationPolicyVO>() {
        @Override
        public CancellationPolicyVO createFromParcel(Parcel in) {
            return new CancellationPolicyVO(in);
        }

        @Override
        public CancellationPolicyVO[] newArray(int size) {
            return new CancellationPolicyVO[size];
        }
    };

    public String getmTimeText() {
        return mTimeText;
    }

    public void setmTimeText(String mTimeText) {
        this.mTimeText = mTimeText;
    }

    public String getmRefundText() {
        return mRefundText;
    }

    public void setmRefundText(String mRefundText) {
        this.mRefundText = mRefundText;
    }
}
