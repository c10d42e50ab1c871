/*
 * Groups three integer fees (reservation, the field named mLeavyFee, and toll) and passes them
 * between Android components as a Parcelable, with plain getters and setters around them.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherCharges implements Parcelable
{
    /**
     * All three fees are 0 when the object is built with the empty constructor.
     */
    int mReservationFee;
    int mLeavyFee;
    int mTollFee;

    public OtherCharges()
    {
    }

    protected OtherCharges(Parcel in)
    {
        // Reads the fees in the order writeToParcel writes them: reservation, mLeavyFee, toll.
        // Because all three are ints, reordering either side would silently swap values rather
        // than fail.
        mReservationFee = in.readInt();
        mLeavyFee = in.readInt();
        mTollFee = in.readInt();
    }

    public static final Creator<OtherCharges> CREATOR = new Creator<OtherCharges>()
    {
        @Override
        public OtherCharges createFromParcel(Parcel in)
        {
            return new OtherCharges(in);
        }

        @Override
        public OtherCharges[] newArray(int size)
        {
            return new OtherCharges[size];
        }
    };

    @Override
    public int describeContents()
    {
        // Returns 0: no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(mReservationFee);
        dest.writeInt(mLeavyFee);
        dest.writeInt(mTollFee);
    }

    public int getmReservationFee()
    {
        return mReservationFee;
    }

    public void setmReservationFee(int mReservationFee)
    {
        this.mReservationFee = mReservationFee;
    }

    public int getmLeavyFee()
    {
        return mLeavyFee;
    }

    public void setmLeavyFee(int mLeavyFee)
    {
        this.mLeavyFee = mLeavyFee;
    }

    public int getmTollFee()
    {
        return mTollFee;
    }

    public void setmTollFee(int mTollFee)
    {
        this.mTollFee = mTollFee;
    }
}
