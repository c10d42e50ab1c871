/*
 * Parcelable fragment state for the pickup screen: the chosen pickup and drop-off, two search
 * queries, and mShowDrop. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, after the superclass data. A field added to one method must be added
 * to the other at the same position.
 */
package com.renvofen.buses.pickupDrop;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.fragments.FragmentState;

public class PickupFragmentState extends FragmentState {

  PickupVO mSelectedPickup, mSelectedDropoff;
  boolean mShowDrop = false;
  String mSearchQuery, mDropSearchQuery;

  public PickupFragmentState() {
  }

  public PickupFragmentState(Parcel in) {
    super(in);
    mSelectedPickup = in.readParcelable(PickupVO.class.getClassLoader());
    mSearchQuery = in.readString();
    mSelectedDropoff = in.readParcelable(PickupVO.class.getClassLoader());
    mDropSearchQuery = in.readString();
    // The flag is stored as an int: 1 means true, and any other value means false.
    mShowDrop = in.readInt() == 1;

  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(mSelectedPickup, flags);
    dest.writeString(mSearchQuery);
    dest.writeParcelable(mSelectedDropoff, flags);
    dest.writeString(mDropSearchQuery);
    dest.writeInt(mShowDrop ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return super.describeContents();
  }

  public static final Parcelable.Creator<PickupFragmentState> CREATOR = new Parcelable.Creator<PickupFragmentState>() {
    @Override
    public PickupFragmentState createFromParcel(Parcel in) {
      return new PickupFragmentState(in);
    }

    @Override
    public PickupFragmentState[] newArray(int size) {
      return new PickupFragmentState[size];
    }
  };

}
