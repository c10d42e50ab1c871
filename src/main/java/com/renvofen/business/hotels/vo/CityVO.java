/*
 * Holds a city id, name and state, plus a "city, state" label built at construction, and moves
 * through Parcel. Only the name, state and id are written to a parcel, and the Parcel constructor
 * rebuilds the label from them, so both paths produce the same text; for example "Pune" and
 * "Maharashtra" give "Pune, Maharashtra".
 */
package com.renvofen.business.hotels.vo;

import android.os.Parcel;
import android.os.Parcelable;

public final class CityVO implements Parcelable {
  private String mCityName;
  private final String mState;
  private final int mId;

  private final String mCombinedName;

  public CityVO(final int id, final String cityName, final String state) {
    mState = state;
    mId = id;
    mCityName = cityName;
    // String concatenation prints null as the word null, so a missing state yields "Pune, null".
    mCombinedName = mCityName + ", " + mState;
  }

  CityVO(final Parcel in) {
    mCityName = in.readString();
    mState = in.readString();
    mId = in.readInt();
    mCombinedName = mCityName + ", " + mState;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<CityVO> CREATOR = new Creator<CityVO>() {
    public CityVO createFromParcel(final Parcel in) {
      return new CityVO(in);
    }

    public CityVO[] newArray(final int size) {
      return new CityVO[size];
    }
  };

  public String getmCityName() {
    return mCityName;
  }

  public String getmCombinedName() {
    return mCombinedName;
  }

  public String getmState() {
    return mState;
  }

  public int getmId() {
    return mId;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(mCityName);
    dest.writeString(mState);
    dest.writeInt(mId);
  }

}
