/*
 * One price option for a package: a per-person fare, minimum and maximum counts, a name, a
 * selected flag and a list of property sections. The fare's display text is recomputed whenever
 * the fare is set or read from a Parcel, and the property list is turned into an HTML-like string
 * on first use by toString or getStringForTextView, then kept.
 */
package com.renvofen.business.packages.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PackagePriceDetailsVO implements Parcelable {
    private int mFare;
    private int mMaxCount;
    private int mMinCount;
    private String mName;
    private List<PackagePropertiesVO> mProperties;
    private boolean mSelected;
    private String mInclusion;
    /**
     * Starts empty; an empty value is what tells toString and getStringForTextView to build it.
     */
    private String mFormattedPackageDetails = "";
    String formattedFare;

    public PackagePriceDetailsVO() {
    }

    /**
     * Reads in the order writeToParcel writes: fare, max count, min count, name, properties, then
     * the selected flag as 1 or 0.
     */
    public PackagePriceDetailsVO(Parcel in) {
        this();
        mFare = in.readInt();
        mMaxCount = in.readInt();
        mMinCount = in.readInt();
        mName = in.readString();
        mProperties = in.readArrayList(PackagePropertiesVO.class.getClassLoader());
        mSelected = in.readInt() == 1;
        setFormattedFare();

    }

    public static final Creator<PackagePriceDetailsVO> CREATOR = new Creator<PackagePriceDetailsVO>() {
        @Override
        public PackagePriceDetailsVO createFromParcel(Parcel in) {
            return new PackagePriceDetailsVO(in);
        }

        @Override
        public PackagePriceDetailsVO[] newArray(int size) {
            return new PackagePriceDetailsVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    void setFormattedFare() {
        // A fare of -1 shows "..."; for example 1500 becomes "₹ 1500 per person".
        formattedFare = mFare == -1 ? "..." : "₹ " + mFare + " per person";
    }

    public boolean ismSelected() {
        return mSelected;
    }

    public void setmSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFare);
        dest.writeInt(mMaxCount);
        dest.writeInt(mMinCount);
        dest.writeString(mName);
        dest.writeList(mProperties);
        dest.writeInt(mSelected ? 1 : 0);
    }

    public String getFormattedFare() {
        return formattedFare;
    }

    public int getmFare() {
        return mFare;
    }

    public void setmFare(int mFare) {
        this.mFare = mFare;
        setFormattedFare();
    }

    public int getmMaxCount() {
        return mMaxCount;
    }

    public void setmMaxCount(int mMaxCount) {
        this.mMaxCount = mMaxCount;
    }

    public int getmMinCount() {
        return mMinCount;
    }

    public void setmMinCount(int mMinCount) {
        this.mMinCount = mMinCount;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public List<PackagePropertiesVO> getmProperties() {
        return mProperties;
    }

    public void setmProperties(List<PackagePropertiesVO> mProperties) {
        this.mProperties = mProperties;
    }

    public String getmInclusion() {
        return mInclusion;
    }

    public void setmInclusion(String mInclusion) {
        this.mInclusion = mInclusion;
    }

    void createFormattedProperties() {
        // Appends each property's toString in list order onto the cached string.
        for (PackagePropertiesVO property : mProperties) {
            mFormattedPackageDetails += property.toString();
        }
    }

    public String toString() {
        if (mFormattedPackageDetails.isEmpty())
            createFormattedProperties();
        return mFormattedPackageDetails;
    }

    public String getStringForTextView() {
        if (mFormattedPackageDetails.isEmpty())
            createFormattedProperties();
        // Turns the markup from PropertiesContentVO into plain text; for example
        // "</br><li>Meals</li>" becomes " - Meals" and a line break, and "<p>Hi</p>" becomes a
        // line break then "Hi". The "</br><li>" pair is replaced before lone "</br>" tags are
        // removed, otherwise "<li>" would be left behind.
        return mFormattedPackageDetails.replace("</br><li>", " - ").replace("</li>", System.getProperty("line.separator")).replace("<p>", System.getProperty("line.separator")).replace("</p>", "").replace("</br>", "");
    }
}
