/*
 * Holds a bus category's fare, bus count, display name and id, and makes it Parcelable so it can
 * be passed between Android components. SRPAdapter uses an instance as the header item of its
 * grouped section. The Parcel constructor and writeToParcel must keep the same field order: int
 * fare, int bus count, the name string, then int category id.
 */
package com.renvofen.buses.srp;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryDetail implements Parcelable {

    private int mFare;
    private int mBusCount;
    private String name;
    int categoryId;

    public CategoryDetail(int mFare, int mBusCount, String name, int categoryId) {
        this.mFare = mFare;
        this.mBusCount = mBusCount;
        this.name = name;
        this.categoryId = categoryId;
    }

    public CategoryDetail() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * would shift values into the wrong fields.
     */
    private CategoryDetail(Parcel in) {
        mFare = in.readInt();
        mBusCount = in.readInt();
        name = in.readString();
        categoryId = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFare);
        dest.writeInt(mBusCount);
        dest.writeString(name);
        dest.writeInt(categoryId);

    }

    public static final Creator<CategoryDetail> CREATOR = new Creator<CategoryDetail>() {
        @Override
        public CategoryDetail createFromParcel(Parcel in) {
            return new CategoryDetail(in);
        }

        @Override
        public CategoryDetail[] newArray(int size) {
            return new CategoryDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getmFare() {
        return mFare;
    }

    public void setmFare(int mFare) {
        this.mFare = mFare;
    }

    public int getmBusCount() {
        return mBusCount;
    }

    public void setmBusCount(int mBusCount) {
        this.mBusCount = mBusCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
