/*
 * A parcelable title and subtitle pair used as a group header. The fields are written and read
 * back in the same order, title then subtitle.
 */
package com.renvofen.common.checkout.pdbf;

import android.os.Parcel;
import android.os.Parcelable;

public class HeaderVO implements Parcelable {
    public static final Creator<HeaderVO> CREATOR = new Creator<HeaderVO>() {
        @Override
        public HeaderVO createFromParcel(Parcel in) {
            return new HeaderVO(in);
        }

        @Override
        public HeaderVO[] newArray(int size) {
            return new HeaderVO[size];
        }
    };
    String mTitle;
    String mSubtitle;

    /**
     * CouponAdapter passes the group's description as the title and an empty subtitle.
     */
    public HeaderVO(String title, String subtitle) {
        mTitle = title;
        mSubtitle = subtitle;
    }

    /**
     * The read order must mirror writeToParcel.
     */
    protected HeaderVO(Parcel in) {
        mTitle = in.readString();
        mSubtitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mSubtitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmSubtitle() {
        return mSubtitle;
    }
}
