/*
 * Carries a home screen type string and an optional search argument between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * type first, then search argument.
 */
package com.renvofen.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.common.vo.BaseSearchArgVO;

public class HomeArguments implements Parcelable{

  String mType;
  BaseSearchArgVO mSearchArg;

  public HomeArguments() {
  }

  public HomeArguments(String type) {
    mType = type;
  }


  protected HomeArguments(Parcel in) {
    mType = in.readString();
    // The BaseSearchArgVO class loader lets the parcel rebuild the concrete subclass that was
    // written, such as a BusSearchArgVO. A null argument is read back as null.
    mSearchArg = in.readParcelable(BaseSearchArgVO.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mType);
    dest.writeParcelable(mSearchArg, flags);
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special contents are reported.
    return 0;
  }

  public static final Creator<HomeArguments> CREATOR = new Creator<HomeArguments>() {
    @Override
    public HomeArguments createFromParcel(Parcel in) {
      return new HomeArguments(in);
    }

    @Override
    public HomeArguments[] newArray(int size) {
      return new HomeArguments[size];
    }
  };

  public String getmType() {
    return mType;
  }

  public void setmType(String mType) {
    this.mType = mType;
  }

  public BaseSearchArgVO getmSearchArg() {
    return mSearchArg;
  }

  public void setmSearchArg(BaseSearchArgVO mSearchArg) {
    this.mSearchArg = mSearchArg;
  }
}
