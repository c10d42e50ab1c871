package com.renvofen.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable arguments of a bottom navigation page: the web page to load and its title.
 */
public class NavigationData implements Parcelable {

  String mWebUrl;
  String mWebTitle;

  public NavigationData() {
  }

  protected NavigationData(Parcel in) {
    // Reads must follow the same order as writeToParcel: url, then title.
    mWebUrl = in.readString();
    mWebTitle = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mWebUrl);
    dest.writeString(mWebTitle);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<NavigationData> CREATOR = new Creator<NavigationData>() {
    @Override
    public NavigationData createFromParcel(Parcel in) {
      return new NavigationData(in);
    }

    @Override
    public NavigationData[] newArray(int size) {
      return new NavigationData[size];
    }
  };

  public String getWebUrl() {
    return mWebUrl;
  }

  public void setWebUrl(String webUrl) {
    mWebUrl = webUrl;
  }

  public String getWebTitle() {
    return mWebTitle;
  }

  public void setWebTitle(String webTitle) {
    mWebTitle = webTitle;
  }
}
