/*
 * Holds one hotel search result: id, hash, location, descriptive text, amenity and policy id
 * arrays, image strings, fares and a badge resource, passed between screens through Parcel. A fare
 * of -1 means the fare is not known yet. The two formatted fare strings are cached on first use
 * and cleared by the fare setters, so fares must change through setmFare, setmTotalFare or
 * updatemTotalFare for the text to follow. Setting images also picks the default image, and
 * setting the category can switch the badge.
 */
package com.renvofen.business.hotels.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.R;
import com.renvofen.tycorelib.ultlils.CoreLogger;

public final class HotelVO implements Parcelable {
  /**
   * Most string fields start as "" rather than null; mName and the three arrays start null.
   */
  private String mHash = "";
  private int mId;
  /**
   * -1 marks an unknown fare, which both formatting methods render as "....".
   */
  private int mFare = -1;
  private int mPolicyList[];
  private int[] mAmenities;
  private String[] mImages;
  private String mDefaultImage = "";
  private boolean mIsAvailable = true;
  private double mLatitude;
  private double mLongitude;
  private String mName;
  private String mSmallAddress = "";
  private String mArea = "";
  private String mCategory = "";
  private String mDescription = "";
  private String mAddress = "";
  private String mZipCode = "";
  /**
   * The badge starts as the transparent color resource; setmCategory replaces it with the premium
   * drawable when the category is "Premium".
   */
  private int mBadge = R.color.transparent;
  private int mTotalFare = -1;

  /**
   * Cache for getFormattedFare; null means the text must be rebuilt from mFare.
   */
  private String fareString;
  private String mTotalFareString;
  //STORE THE POSITION OF THIS HOTEL FROM RESULT LIST
  int mPosition;

  public HotelVO() {
  }

  HotelVO(final Parcel in) {
    // The read order here must match writeToParcel exactly. The two cached fare strings are not
    // parcelled, so a rebuilt object formats its fares afresh on first request.
    mId = in.readInt();
    mAmenities = in.createIntArray();
    mPolicyList = in.createIntArray();
    mImages = in.createStringArray();
    mFare = in.readInt();
    mLatitude = in.readDouble();
    mLongitude = in.readDouble();
    mIsAvailable = in.readInt() == 1;
    mName = in.readString();
    mSmallAddress = in.readString();
    mArea = in.readString();
    mCategory = in.readString();
    mDescription = in.readString();
    mAddress = in.readString();
    mZipCode = in.readString();
    mHash = in.readString();
    mBadge = in.readInt();
    mTotalFare = in.readInt();
    mPosition = in.readInt();
    mDefaultImage = in.readString();
  }

  public String getmHash() {
    return mHash;
  }

  public void setmHash(final String mHash) {
    this.mHash = mHash;
  }

  public int getmBadge() {
    return mBadge;
  }


  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<HotelVO> CREATOR = new Creator<HotelVO>() {
    public HotelVO createFromParcel(final Parcel in) {
      return new HotelVO(in);
    }

    public HotelVO[] newArray(final int size) {
      return new HotelVO[size];
    }
  };

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeInt(mId);
    dest.writeIntArray(mAmenities);
    dest.writeIntArray(mPolicyList);
    dest.writeStringArray(mImages);
    dest.writeInt(mFare);
    dest.writeDouble(mLatitude);
    dest.writeDouble(mLongitude);
    // Availability is written as 1 or 0 and read back as true only for 1.
    dest.writeInt(isAvailable() ? 1 : 0);
    dest.writeString(mName);
    dest.writeString(mSmallAddress);
    dest.writeString(mArea);
    dest.writeString(mCategory);
    dest.writeString(mDescription);
    dest.writeString(mAddress);
    dest.writeString(mZipCode);
    dest.writeString(mHash);
    dest.writeInt(mBadge);
    dest.writeInt(mTotalFare);
    dest.writeInt(mPosition);
    dest.writeString(mDefaultImage);
  }

  public String getmDefaultImage() {
    return mDefaultImage;
  }

  public void setmDefaultImage(final String mDefaultImage) {
    this.mDefaultImage = mDefaultImage;
  }

  public int[] getmAmenities() {
    return mAmenities;
  }

  public void setmAmenities(final int[] mAmenities) {
    this.mAmenities = mAmenities;
  }

  public String[] getmImages() {
    return mImages;
  }

  public void setmImages(final String[] mImages) {
    this.mImages = mImages;
    // The first image becomes the default only when the array is non-empty; a null or empty array
    // leaves the previous default image in place.
    if (mImages != null && mImages.length > 0) {
      mDefaultImage = mImages[0];
    }
  }

  public int[] getmPolicyList() {
    return mPolicyList;
  }

  public void setmPolicyList(final int[] mPolicyList) {
    this.mPolicyList = mPolicyList;
  }

  public int getmId() {
    return mId;
  }

  public void setmId(final int mId) {
    this.mId = mId;
  }

  /**
   * return fare of this hotel
   */
  public int getmFare() {
    return mFare;
  }

  public void setmFare(final int mFare) {
    // Dropping the cached text makes the next getFormattedFare rebuild it from the new fare.
    // mTotalFare is not recalculated here, so updatemTotalFare must be called again after a fare
    // change.
    fareString = null;
    this.mFare = mFare;
  }

  /**
   * Updates Total fare of selected room & nights
   */
  public void updatemTotalFare(final int count) {
    // Clears the cached total text so getFormattedTotalFare reflects the recalculated total.
    mTotalFareString = null;
    // Total is fare times count, for example 1500 × 3 = 4500. A fare of -1 keeps the total at -1,
    // which is shown as "....".
    mTotalFare = mFare == -1 ? -1 : mFare * count;
  }

  /**
   * get Total fare of selected room & nights
   */
  public int getmTotalFare() {
    return mTotalFare;
  }

  /**
   * Set Total fare of selected room & nights
   */
  public void setmTotalFare(final int mTotalFare) {
    // Clears the cached text so the next getFormattedTotalFare shows this value.
    this.mTotalFareString = null;
    this.mTotalFare = mTotalFare;
  }

  /**
   * return fare of this hotel in formated. if mFare = -1 then it will return "....".
   */
  public String getFormattedFare() {
    if (fareString == null) {
      // Built once and reused until setmFare clears it; a fare of 2400 gives the rupee sign
      // (U+20B9) followed by 2400.
      fareString = mFare == -1 ? "...." : "\u20b9" + mFare;
    }
    return fareString;
  }

  /**
   * return fare amount * nights * rooms
   */
  public String getFormattedTotalFare() {
    if (mTotalFareString == null) {
      // A total of 4500 gives the rupee sign followed by 4500; a total of -1 gives "....".
      mTotalFareString = mTotalFare == -1 ? "...." : "\u20b9" + mTotalFare;
    }
    return mTotalFareString;
  }

  public boolean isAvailable() {
    return mIsAvailable;
  }

  public void setmIsAvailable(final boolean mIsAvailable) {
    this.mIsAvailable = mIsAvailable;
  }

  public double getmLatitude() {
    return mLatitude;
  }

  public void setmLatitude(final double mLatitude) {
    this.mLatitude = mLatitude;
  }

  public double getmLongitude() {
    return mLongitude;
  }

  public void setmLongitude(final double mLongitude) {
    this.mLongitude = mLongitude;
  }

  public String getmName() {
    return mName;
  }

  public void setmName(final String mName) {
    this.mName = mName;
  }

  public String getmSmallAddress() {
    return mSmallAddress;
  }

  public void setmSmallAddress(final String mSmallAddress) {
    this.mSmallAddress = mSmallAddress;
  }

  public String getmArea() {
    return mArea;
  }

  public void setmArea(final String mArea) {
    this.mArea = mArea;
  }

  public String getmCategory() {
    return mCategory;
  }

  public void setmCategory(final String mCategory) {
    this.mCategory = mCategory;
    CoreLogger.log(getClass().getName(), mCategory);
    // Only an exact, case-sensitive "Premium" switches to the premium drawable. Any other value,
    // including null, keeps the current badge rather than resetting it.
    mBadge = mCategory != null && mCategory.equals("Premium") ? R.drawable.premium : mBadge;
  }

  public String getmDescription() {
    return mDescription;
  }

  public void setmDescription(final String mDescription) {
    this.mDescription = mDescription;
  }

  public String getmAddress() {
    return mAddress;
  }

  public void setmAddress(final String mAddress) {
    this.mAddress = mAddress;
  }

  public String getmZipCode() {
    return mZipCode;
  }

  public void setmZipCode(final String mZipCode) {
    this.mZipCode = mZipCode;
  }

  public int getmPosition() {
    return mPosition;
  }

  /**
   * mPosition is parcelled, so a hotel keeps its result-list position when passed to another
   * screen.
   */
  public void setmPosition(final int mPosition) {
    this.mPosition = mPosition;
  }
}
