/*
 * Extends PackageVO with the detail view's data: start and end dates, a list of active dates,
 * property sections and price options. Its parcel form is the PackageVO fields followed by its
 * own, so reading and writing must keep the same order as the superclass and as each other.
 */
package com.renvofen.business.packages.vo;

import android.os.Parcel;

import java.util.List;

public class PackageDetailsVO extends PackageVO {
    /**
     * Starts as an empty array rather than null, so callers can read its length before any dates
     * are set.
     */
    private String[] mActiveDates = new String[0];
    private String mStartDate;
    private String mEndDate;
    private List<PackagePriceDetailsVO> mPriceDetails;
    private List<PackagePropertiesVO> mProperties;

    public PackageDetailsVO() {
    }

    public PackageDetailsVO(Parcel in) {

        // The superclass reads its fields first because super.writeToParcel writes them first;
        // after that the order is start date, end date, active dates, properties, then price
        // details.
        super(in);
        mStartDate = in.readString();
        mEndDate = in.readString();
        mActiveDates = in.createStringArray();
        mProperties = in.readArrayList(PackagePropertiesVO.class.getClassLoader());
        mPriceDetails = in.readArrayList(PackagePriceDetailsVO.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        // Neither this class nor PackageVO declares special contents, so the result is 0.
        return super.describeContents();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mStartDate);
        dest.writeString(mEndDate);
        dest.writeStringArray(mActiveDates);
        dest.writeList(mProperties);
        dest.writeList(mPriceDetails);
    }

    public static final Creator<PackageDetailsVO> CREATOR = new Creator<PackageDetailsVO>() {
        @Override
        public PackageDetailsVO createFromParcel(Parcel in) {
            return new PackageDetailsVO(in);
        }

        @Override
        public PackageDetailsVO[] newArray(int size) {
            return new PackageDetailsVO[size];
        }
    };

    public String[] getmActiveDates() {
        return mActiveDates;
    }

    public void setmActiveDates(String[] mActiveDates) {
        this.mActiveDates = mActiveDates;
    }

    public String getmEndDate() {
        return mEndDate;
    }

    public void setmEndDate(String mEndDate) {
        this.mEndDate = mEndDate;
    }

    public String getmStartDate() {
        return mStartDate;
    }

    public void setmStartDate(String mStartDate) {
        this.mStartDate = mStartDate;
    }

    public List<PackagePropertiesVO> getmProperties() {
        return mProperties;
    }

    public void setmProperties(List<PackagePropertiesVO> mProperties) {
        this.mProperties = mProperties;
    }

    public List<PackagePriceDetailsVO> getmPriceDetails() {
        return mPriceDetails;
    }

    public void setmPriceDetails(List<PackagePriceDetailsVO> mPriceDetails) {
        this.mPriceDetails = mPriceDetails;
    }
}
