/*
 * Carries the backend's Amazon Pay answer between components as a Parcelable. The success flag and
 * message come from a constructor, and the payload, key, iv and redirect URL from setters. A
 * Parcel carries all six fields in one fixed order.
 */
package com.renvofen.common.checkout.payment.amazonpay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The backend's answer to an AmazonPayRequest: on success the signed and encrypted payload with
 * its key and iv, on failure an optional redirect URL (or, when the request itself failed, a
 * message).
 */
public class AmazonPayResponse implements Parcelable {

  /**
   * Android rebuilds instances through this, using the protected Parcel constructor.
   */
  public static final Creator<AmazonPayResponse> CREATOR = new Creator<AmazonPayResponse>() {
    @Override
    public AmazonPayResponse createFromParcel(Parcel in) {
      return new AmazonPayResponse(in);
    }

    @Override
    public AmazonPayResponse[] newArray(int size) {
      return new AmazonPayResponse[size];
    }
  };

  private boolean mSuccess;
  private String mMessage;
  private String mPayload;
  private String mKey;
  private String mIv;
  private String mRedirectUrl;

  /**
   * Leaves the message and every other string null until a setter fills it.
   */
  public AmazonPayResponse(boolean pSuccess) {
    mSuccess = pSuccess;
  }

  public AmazonPayResponse(boolean pSuccess, String pMessage) {
    mSuccess = pSuccess;
    mMessage = pMessage;
  }

  protected AmazonPayResponse(Parcel in) {
    // Fields are read back in exactly the order writeToParcel writes them, starting with the flag
    // as 1 or 0. A new field must go in the same place in both methods, or every later field is
    // read from the wrong slot.
    mSuccess = in.readInt() == 1;
    mMessage = in.readString();
    mPayload = in.readString();
    mKey = in.readString();
    mIv = in.readString();
    mRedirectUrl = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mSuccess ? 1 : 0);
    dest.writeString(mMessage);
    dest.writeString(mPayload);
    dest.writeString(mKey);
    dest.writeString(mIv);
    dest.writeString(mRedirectUrl);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public boolean isSuccess() {
    return mSuccess;
  }

  public String getPayload() {
    return mPayload;
  }

  public void setPayload(String pPayload) {
    mPayload = pPayload;
  }

  public String getKey() {
    return mKey;
  }

  public void setKey(String pKey) {
    mKey = pKey;
  }

  public String getIv() {
    return mIv;
  }

  public void setIv(String pIv) {
    mIv = pIv;
  }

  public String getRedirectUrl() {
    return mRedirectUrl;
  }

  public void setRedirectUrl(String pRedirectUrl) {
    mRedirectUrl = pRedirectUrl;
  }
}
