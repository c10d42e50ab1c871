/*
 * A category name paired with a list of ActivitySubTypeVO entries, flattened into and rebuilt from
 * a Parcel so the whole group, with each sub-type's selection flag, travels together.
 */
package com.renvofen.business.packages.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActivityTypeVO implements Parcelable {

    String mCategory;
    List<ActivitySubTypeVO> mSubCategoryList;

    public ActivityTypeVO() {
    }

    /**
     * The category string must be read before the list because writeToParcel writes them in that
     * order; the ActivitySubTypeVO class loader lets the list's Parcelable elements be recreated.
     */
    public ActivityTypeVO(Parcel in) {
        mCategory = in.readString();
        mSubCategoryList = in.readArrayList(ActivitySubTypeVO.class.getClassLoader());
    }

    public static final Creator<ActivityTypeVO> CREATOR = new Creator<ActivityTypeVO>() {
        @Override
        public ActivityTypeVO createFromParcel(Parcel in) {
            return new ActivityTypeVO(in);
        }

        @Override
        public ActivityTypeVO[] newArray(int size) {
            return new ActivityTypeVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mCategory);
        // writeList records each Parcelable element together with its class, which the reading
        // constructor relies on to rebuild it.
        parcel.writeList(mSubCategoryList);
    }

    public String getmCategory() {
        return mCategory;
    }

    public void setmCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public List<ActivitySubTypeVO> getmSubCategoryList() {
        return mSubCategoryList;
    }

    public void setmSubCategoryList(List<ActivitySubTypeVO> mSubCategoryList) {
        this.mSubCategoryList = mSubCategoryList;
    }
}
