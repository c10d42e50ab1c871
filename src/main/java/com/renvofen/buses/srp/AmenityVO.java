/*
 * Carries one bus amenity as an icon resource id, a title and a key, Parcelable so it can travel
 * in Bundles such as the list SeatLegendsDialog reads from its arguments.
 */
package com.renvofen.buses.srp;

import android.os.Parcel;
import android.os.Parcelable;

public class AmenityVO implements Parcelable{

    int mResIcon;
    String mTitle;
    String mKey;

    public AmenityVO(int resId, String title, String key) {
        mResIcon = resId;
        mTitle = title;
        mKey = key;
    }

    /**
     * Field order int, string, string must match writeToParcel exactly.
     */
    protected AmenityVO(Parcel in) {
        mResIcon = in.readInt();
        mTitle = in.readString();
        mKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mResIcon);
        dest.writeString(mTitle);
        dest.writeString(mKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AmenityVO> CREATOR = new Creator<AmenityVO>() {
        @Override
        public AmenityVO createFromParcel(Parcel in) {
            return new AmenityVO(in);
        }

        @Override
        public AmenityVO[] newArray(int size) {
            return new AmenityVO[size];
        }
    };

    public int getmResIcon() {
        return mResIcon;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality by key ignoring case lets BusSrpFilterHelper.checkAmenities find a selected
        // amenity in a bus's list with List.contains, whatever its icon or title.
        if(obj instanceof AmenityVO)
            return this.getmKey().equalsIgnoreCase(((AmenityVO)obj).mKey);
        else return false;
    }
}
