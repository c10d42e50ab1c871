/*
 * A package summary: id, fare, duration in days, location, title, image, a string array and a list
 * position. Fare, duration and location each have a derived display field that their setters
 * refresh, and the Parcel constructor refreshes all three after reading, because those derived
 * fields are never written to the parcel.
 */
package com.renvofen.business.packages.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.ultlils.CoreLogger;

public class PackageVO implements Parcelable {
    int mId;
    /**
     * -1 marks a fare not yet known; setFormattedFare shows it as "...".
     */
    int mFare = -1;
    int mDuration;
    String mLocation = "";
    String mTitle = "";
    String mImage = "";
    int mPosition;
    private String[] mMap;
    /**
     * Stays empty on a new object until setmFare runs, since only that setter and the Parcel
     * constructor fill it.
     */
    String formattedFare = "";
    String mFormattedDuration = "";
    String mCity = "";

    public PackageVO() {
    }

    /**
     * Field order here must match writeToParcel, and PackageDetailsVO reads its own fields right
     * after these.
     */
    public PackageVO(Parcel source) {
        super();
        mId = source.readInt();
        mFare = source.readInt();
        mDuration = source.readInt();
        mLocation = source.readString();
        mTitle = source.readString();
        mImage = source.readString();
        mMap = source.createStringArray();
        mPosition = source.readInt();
        // Derived fields are computed after all reads so they use the restored values.
        setFormattedFare();
        setFormattedDuration();
        setmCity();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mFare);
        dest.writeInt(mDuration);
        dest.writeString(mLocation);
        dest.writeString(mTitle);
        dest.writeString(mImage);
        dest.writeStringArray(mMap);
        dest.writeInt(mPosition);
    }

    public static final Creator<PackageVO> CREATOR = new Creator<PackageVO>() {
        @Override
        public PackageVO createFromParcel(Parcel in) {
            return new PackageVO(in);
        }

        @Override
        public PackageVO[] newArray(int size) {
            return new PackageVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
        setFormattedDuration();
    }

    public int getmFare() {
        return mFare;
    }

    public void setmFare(int mFare) {
        this.mFare = mFare;
        setFormattedFare();
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmLocation() {
        return mLocation;
    }

    public void setmLocation(String mLocation) {
        this.mLocation = mLocation;
        setmCity();
    }

    public String[] getmMap() {
        return mMap;
    }

    public void setmMap(String[] mDates) {
        // A null or empty array is only logged under the title; it is still stored.
        if (mDates == null || mDates.length == 0) {
            CoreLogger.log("**********************************","");
            CoreLogger.log("Invalid dates",getmTitle());
            CoreLogger.log("**********************************","");
        }
        this.mMap = mDates;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmCity() {
        return mCity;
    }

    void setFormattedFare() {
        // For example 2500 becomes "₹ 2500", while -1 becomes "...".
        formattedFare = mFare == -1 ? "..." : "₹ " + mFare;
    }

    public String getFormattedFare() {
        return formattedFare;
    }

    void setFormattedDuration() {
        // One day gives "1 Day", three give "3 Days"; zero or negative values also stay singular,
        // e.g. "0 Day".
        mFormattedDuration = mDuration + " Day" + (mDuration > 1 ? "s" : "");
    }

    public String getmFormattedDuration() {
        return mFormattedDuration;
    }
    public void setmCity() {
        // Keeps the text before the first comma, trimmed; "Manali, Himachal Pradesh" gives
        // "Manali", and a location without a comma is used whole.
        this.mCity = mLocation.split(",")[0].trim();
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
