/*
 * Holds an amenity as an integer id and a display name, passed between Android components through
 * Parcel. Identity rests on the id alone: equals, hashCode and compareTo read only mId, so two
 * amenities with the same id but different names count as equal and sort together, and toString
 * yields the name for display.
 */
package com.renvofen.business.hotels.vo;

import android.os.Parcel;
import android.os.Parcelable;

public final class AmenityVO implements Parcelable, Comparable<AmenityVO> {
  private final String mName;
  private final int mId;

  public AmenityVO(final int id, final String name) {
    mName = name;
    mId = id;
  }

  AmenityVO(final Parcel in) {
    // Reads the name, then the id, in the same order writeToParcel writes them, so the two must
    // change together.
    mName = in.readString();
    mId = in.readInt();
  }


  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<AmenityVO> CREATOR = new Creator<AmenityVO>() {
    public AmenityVO createFromParcel(final Parcel in) {
      return new AmenityVO(in);
    }

    public AmenityVO[] newArray(final int size) {
      return new AmenityVO[size];
    }
  };

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(mName);
    dest.writeInt(mId);
  }

  @Override
  public int compareTo(final AmenityVO another) {
    // Sorts ascending by id: ids 3 and 7 give -4, so id 3 comes first.
    return mId - another.mId;
  }

  public String getmName() {
    return mName;
  }

  public int getmId() {
    return mId;
  }

  @Override
  public String toString() {
    return mName;
  }

  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof AmenityVO)) {
      return false;
    }
    return mId == ((AmenityVO) o).getmId(); //compare based on id
  }

  @Override
  public int hashCode() {
    return mId;
  }

}
