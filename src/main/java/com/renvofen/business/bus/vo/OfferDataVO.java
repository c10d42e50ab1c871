/*
 * Carries an offer title and subtitle as a Parcelable; with getters but no setters, the values are
 * fixed once the object is constructed.
 */
package com.renvofen.business.bus.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class OfferDataVO implements Parcelable
{

    String mTitle;
    String mSubtitle;

    public OfferDataVO(String mTitle, String mSubtitle)
    {
        super();
        this.mTitle = mTitle;
        this.mSubtitle = mSubtitle;
    }

    /**
     * Reads title then subtitle, the order writeToParcel writes them; swapping either side would
     * swap the two strings on the receiving end.
     */
    protected OfferDataVO(Parcel in)
    {
        mTitle = in.readString();
        mSubtitle = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mTitle);
        dest.writeString(mSubtitle);
    }

    /**
     * Android's parceling looks up this static CREATOR field to rebuild instances and arrays.
     */
    public static final Creator<OfferDataVO> CREATOR = new Creator<OfferDataVO>()
    {
        @Override
        public OfferDataVO createFromParcel(Parcel in)
        {
            return new OfferDataVO(in);
        }

        @Override
        public OfferDataVO[] newArray(int size)
        {
            return new OfferDataVO[size];
        }
    };

    public String getmTitle()
    {
        return mTitle;
    }

    public String getmSubtitle()
    {
        return mSubtitle;
    }

}
