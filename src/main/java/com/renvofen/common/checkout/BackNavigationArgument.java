/*
 * Carries the reason checkout navigated back as a Parcelable, so it can cross Android component
 * boundaries. Alongside the reason it holds optional order details, the search-result bus, a
 * return flag and a message. Callers construct it with a reason code and fill the other fields
 * through setters. The receiver rebuilds it through CREATOR, which calls the Parcel constructor.
 */
package com.renvofen.common.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.buses.srp.SRPBusVO;
import com.renvofen.business.checkout.vo.OrderDetailVO;

public class BackNavigationArgument implements Parcelable {


    public static final Creator<BackNavigationArgument> CREATOR = new Creator<BackNavigationArgument>() {
        @Override
        public BackNavigationArgument createFromParcel(Parcel source) {
            return new BackNavigationArgument(source);
        }

        @Override
        public BackNavigationArgument[] newArray(int size) {
            return new BackNavigationArgument[size];
        }
    };
    /**
     * These are the reason codes stored in mReason, numbered 0 to 4. They are mutable statics
     * rather than constants, so reassigning one elsewhere would change what a stored reason
     * matches.
     */
    public static int BACK_CLICK = 0;
    public static int HOLD_SEATCHART = 1;
    public static int HOLD_SRP = 2;
    public static int BOOKING_DONE = 3;
    public static int PAX_VALIDATION = 4;
    int mReason;
    OrderDetailVO mOrderDetail;
    SRPBusVO mSrpBusVO = null;
    boolean mIsReturn = false;

    String mMessage;

    public BackNavigationArgument(int reason) {
        this.mReason = reason;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misaligns every later field. A parcelable that was written as null comes back as
     * null.
     */
    protected BackNavigationArgument(Parcel in) {
        mReason = in.readInt();
        mOrderDetail = in.readParcelable(OrderDetailVO.class.getClassLoader());
        mSrpBusVO = in.readParcelable(SRPBusVO.class.getClassLoader());
        // Booleans travel as an int, 1 for true and 0 for false.
        mIsReturn = in.readInt() == 1;
        mMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mReason);
        dest.writeParcelable(mOrderDetail, flags);
        dest.writeParcelable(mSrpBusVO, flags);
        dest.writeInt(mIsReturn ? 1 : 0);
        dest.writeString(mMessage);
    }

    public int getmReason() {
        return mReason;
    }

    public void setmReason(int mReason) {
        this.mReason = mReason;
    }

    public OrderDetailVO getmOrderDetail() {
        return mOrderDetail;
    }

    public void setmOrderDetail(OrderDetailVO mOrderDetail) {
        this.mOrderDetail = mOrderDetail;
    }

    public SRPBusVO getmSrpBusVO() {
        return mSrpBusVO;
    }

    public void setmSrpBusVO(SRPBusVO mSrpBusVO) {
        this.mSrpBusVO = mSrpBusVO;
    }

    public boolean ismIsReturn() {
        return mIsReturn;
    }

    public void setmIsReturn(boolean mIsReturn) {
        this.mIsReturn = mIsReturn;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
