/*
 * Holds the view state of the payment option screen and adds no fields of its own.
 * describeContents, writeToParcel and the Parcel constructor all pass straight to ViewState, so
 * the parcel format is exactly the parent's.
 */
package com.renvofen.common.checkout.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.mvp.ViewState;

public class PaymentOptionViewState extends ViewState {

  public PaymentOptionViewState() {
    super();
  }


  @Override
  public int describeContents() {
    return super.describeContents();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  public PaymentOptionViewState(Parcel in) {
    super(in);
  }

  /**
   * Rebuilds the state through the Parcel constructor, which reads back what the parent's
   * writeToParcel wrote.
   */
  public static final Parcelable.Creator<PaymentOptionViewState> CREATOR = new Parcelable.Creator<PaymentOptionViewState>() {
    @Override
    public PaymentOptionViewState createFromParcel(Parcel source) {
      return new PaymentOptionViewState(source);
    }

    @Override
    public PaymentOptionViewState[] newArray(int size) {
      return new PaymentOptionViewState[size];
    }
  };
}
