/*
 * Carries an operator list, an optional FilterVO and an item count, and flattens them into a
 * Parcel and back through CREATOR. writeToParcel and the Parcel constructor must handle the fields
 * in the same order.
 */
package com.renvofen.buses.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.buses.srp.OperatorVO;

import java.util.List;

public class FilterArgument implements Parcelable {

    List<OperatorVO> mOperatorList;
    FilterVO mFilter;
    int mCurrentItemCount;

    /**
     * Sets only the list; mFilter stays null and mCurrentItemCount stays 0 until their setters are
     * called.
     */
    public FilterArgument(List<OperatorVO> mOperatorList) {
        this.mOperatorList = mOperatorList;
    }

    /**
     * Reads in exactly the order writeToParcel writes (list, filter, count); a mismatch would
     * misread every later value.
     */
    protected FilterArgument(Parcel in) {
        // The class loader lets the Parcel rebuild the OperatorVO elements; if a null list was
        // written, the result is null.
        mOperatorList = in.readArrayList(OperatorVO.class.getClassLoader());
        // A null mFilter is written as a null marker and reads back as null.
        mFilter = in.readParcelable(FilterVO.class.getClassLoader());
        mCurrentItemCount = in.readInt();
    }

    public static final Creator<FilterArgument> CREATOR = new Creator<FilterArgument>() {
        @Override
        public FilterArgument createFromParcel(Parcel in) {
            return new FilterArgument(in);
        }

        @Override
        public FilterArgument[] newArray(int size) {
            return new FilterArgument[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(mOperatorList);
        // Passes the flags on, so FilterVO writes itself under the same flags.
        parcel.writeParcelable(mFilter, i);
        parcel.writeInt(mCurrentItemCount);
    }

    /**
     * Returns the stored list itself, so changes made through the result change this argument.
     */
    public List<OperatorVO> getmOperatorList() {
        return mOperatorList;
    }

    public void setmOperatorList(List<OperatorVO> mOperatorList) {
        this.mOperatorList = mOperatorList;
    }

    public FilterVO getmFilter() {
        return mFilter;
    }

    public void setmFilter(FilterVO mFilter) {
        this.mFilter = mFilter;
    }

    public int getmCurrentItemCount() {
        return mCurrentItemCount;
    }

    public void setmCurrentItemCount(int mCurrentItemCount) {
        this.mCurrentItemCount = mCurrentItemCount;
    }
}
