/*
 * Describes one COVID-safety amenity as a drawable resource id, a display title and a key, and
 * makes it Parcelable. CovidAmenityView reads the icon and title to draw it.
 */
package com.renvofen.buses.srp;

import android.os.Parcel;
import android.os.Parcelable;

public class CovidAmenityV0 implements Parcelable {

    int mResIcon;
    String mTitle, mKey;

    public CovidAmenityV0(int mResIcon, String mTitle, String mKey) {
        this.mResIcon = mResIcon;
        this.mTitle = mTitle;
        this.mKey = mKey;
    }

    /**
     * Reads icon, title and key in the order writeToParcel writes them.
     */
    protected CovidAmenityV0(Parcel in) {
        mResIcon = in.readInt();
        mTitle = in.readString();
        mKey = in.readString();
    }

    public static final Creator<CovidAmenityV0> CREATOR = new Creator<CovidAmenityV0>() {
        @Override
        public CovidAmenityV0 createFromParcel(Parcel in) {
            return new CovidAmenityV0(in);
        }

        @Override
        public CovidAmenityV0[] newArray(int size) {
            return new CovidAmenityV0[size];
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mResIcon);
        dest.writeString(mTitle);
        dest.writeString(mKey);
    }

    /**
     * Two amenities are equal when their keys match ignoring case, so keys "mask" and "MASK" are
     * equal. Icon and title are not compared, so lookups such as contains match on the key alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CovidAmenityV0)) {
            return false;
        }
        return this.getmKey().equalsIgnoreCase(((CovidAmenityV0) obj).mKey);
    }

    @Override
    public int hashCode() {
        int h = 0;
        if (mKey != null) {
            for (int i = 0; i < mKey.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(mKey.charAt(i)));
            }
        }
        return h;
    }

}
