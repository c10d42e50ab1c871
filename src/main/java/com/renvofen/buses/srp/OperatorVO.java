/*
 * Carries one operator between screens as a Parcelable. The public constructor sets the id and
 * name and leaves mSelected false. The Parcel constructor restores all three fields in the order
 * writeToParcel wrote them, so a tick made in the filter survives the trip.
 */
package com.renvofen.buses.srp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bus operator of a search result (CompanyId and CompanyName), as listed in the SRP filter;
 * mSelected holds whether the user has ticked it there.
 */
public class OperatorVO implements Parcelable {

    public static final Creator<OperatorVO> CREATOR = new Creator<OperatorVO>() {
        @Override
        public OperatorVO createFromParcel(Parcel in) {
            return new OperatorVO(in);
        }

        @Override
        public OperatorVO[] newArray(int size) {
            return new OperatorVO[size];
        }
    };

    int mId;
    String mName;
    boolean mSelected;

    public OperatorVO(int id, String name) {
        mId = id;
        mName = name;
    }

    protected OperatorVO(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        // The flag travels as an int, 1 for true and 0 for false, as writeToParcel writes it; this
        // read must stay third, after the id and the name.
        mSelected = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeInt(mSelected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getmName() {
        return mName;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
