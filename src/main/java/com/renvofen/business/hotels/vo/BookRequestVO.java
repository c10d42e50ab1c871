/*
 * Carries the outcome of a booking request: either a success with a booking id, a hash and a
 * payment-gateway charge flag, or a failure described by an error type and message. The
 * three-argument constructor always marks success, while the one-argument constructor sets only
 * the flag, leaving id 0 and the strings null until setters fill them. Instances travel through
 * Parcel, with booleans stored as 1 or 0.
 */
package com.renvofen.business.hotels.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class BookRequestVO implements Parcelable {

  public final static String ERROR_PAX_VALIDATION = "PAX_VALIDATION_FAIL";
  private int mId;
  private String mHash;
  private boolean isSuccess;
  String mErrorType;
  String mErrorMessage;
  private boolean hasPgCharge;
  /**
   * Only the Parcel constructor assigns this field, so objects built with the public constructors
   * return null from getmCutomerName.
   */
  private String mCutomerName;

  public BookRequestVO(final boolean isSuccess) {
    this.isSuccess = isSuccess;
  }

  public BookRequestVO(final int id, final String hash, final boolean hasPgCharge) {
    mHash = hash;
    mId = id;
    isSuccess = true;
    this.hasPgCharge = hasPgCharge;
  }

  public String getmCutomerName() {
    return mCutomerName;
  }

  BookRequestVO(final Parcel in) {
    // Fields are read in the exact order writeToParcel writes them (id, hash, customer name,
    // success, error type, error message, charge flag). A mismatch would shift every later value.
    mId = in.readInt();
    mHash = in.readString();
    mCutomerName = in.readString();
    // A stored 1 means true and any other int means false, mirroring the 1/0 written in
    // writeToParcel.
    isSuccess = in.readInt() == 1;
    mErrorType = in.readString();
    mErrorMessage = in.readString();
    hasPgCharge = in.readInt() == 1;
  }

  public static final Creator<BookRequestVO> CREATOR = new Creator<BookRequestVO>() {
    public BookRequestVO createFromParcel(final Parcel in) {
      return new BookRequestVO(in);
    }

    public BookRequestVO[] newArray(final int size) {
      return new BookRequestVO[size];
    }
  };

  public int getmId() {
    return mId;
  }

  public void setmId(final int mId) {
    this.mId = mId;
  }

  public String getmHash() {
    return mHash;
  }

  public void setmHash(final String mHash) {
    this.mHash = mHash;
  }

  public boolean isSuccess() {
    return isSuccess;
  }

  public void setSuccess(final boolean isSuccess) {
    this.isSuccess = isSuccess;
  }

  public String getmErrorType() {
    return mErrorType;
  }

  public void setmErrorType(final String mErrorType) {
    this.mErrorType = mErrorType;
  }

  public String getmErrorMessage() {
    return mErrorMessage;
  }

  public void setmErrorMessage(final String mErrorMessage) {
    this.mErrorMessage = mErrorMessage;
  }

  public boolean isHasPgCharge() {
    return hasPgCharge;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeInt(mId);
    dest.writeString(mHash);
    dest.writeString(mCutomerName);
    dest.writeInt(isSuccess ? 1 : 0);
    dest.writeString(mErrorType);
    dest.writeString(mErrorMessage);
    dest.writeInt(hasPgCharge ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
