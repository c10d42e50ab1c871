/*
 * Holds a hotel policy as an integer id and a name, passed between components through Parcel and
 * ordered by id. The name and then the id are written and read in that order, so writeToParcel and
 * the Parcel constructor must change together.
 */
package com.renvofen.business.hotels.vo;

import android.os.Parcel;
import android.os.Parcelable;

public final class HotelPolicyVO implements Parcelable, Comparable<HotelPolicyVO> {
  private final String mName;
  private final int mId;

  public HotelPolicyVO(final int id, final String name) {
    mName = name;
    mId = id;
  }

  HotelPolicyVO(final Parcel in) {
    mName = in.readString();
    mId = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<HotelPolicyVO> CREATOR = new Creator<HotelPolicyVO>() {
    public HotelPolicyVO createFromParcel(final Parcel in) {
      return new HotelPolicyVO(in);
    }

    public HotelPolicyVO[] newArray(final int size) {
      return new HotelPolicyVO[size];
    }
  };

  public String getmName() {
    return mName;
  }

  public int getmId() {
    return mId;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(mName);
    dest.writeInt(mId);
  }

  @Override
  public int compareTo(final HotelPolicyVO another) {
    // Ascending by id: comparing id 2 with id 5 returns -3, which places 2 first.
    return mId - another.mId;
  }
}
