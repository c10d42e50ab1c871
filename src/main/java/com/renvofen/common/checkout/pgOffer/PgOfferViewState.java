/*
 * Parcelable view state for PgOfferView that adds no fields of its own, so parceling and
 * describeContents defer entirely to ViewState.
 */
package com.renvofen.common.checkout.pgOffer;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.mvp.ViewState;

public class PgOfferViewState extends ViewState {

	public PgOfferViewState(Parcel source) {
		super(source);
	}

	public PgOfferViewState() {

	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	/**
	 * Rebuilds the state through the Parcel constructor, which reads back whatever ViewState
	 * wrote.
	 */
	public static final Parcelable.Creator<PgOfferViewState> CREATOR = new Parcelable.Creator<PgOfferViewState>() {
		@Override
		public PgOfferViewState createFromParcel(Parcel source) {
			return new PgOfferViewState(source);
		}

		@Override
		public PgOfferViewState[] newArray(int size) {
			return new PgOfferViewState[size];
		}
	};
}
