package com.renvofen.tycorelib.mvp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of a view that outlives its layout: a {@link ViewStateView} hands it out when its layout
 * is destroyed or its host saves its instance state, and gets it back on the new layout.
 * Subclasses write their own fields after this class's in {@link #writeToParcel(Parcel, int)} and
 * read them back in the same order after calling {@link #ViewState(Parcel)}.
 */
public class ViewState implements Parcelable {

	/**
	 * What the view shows, as a code each view defines for itself
	 */
	public int mViewState;

	public ViewState() {
	}

	protected ViewState(final Parcel in) {
		mViewState = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeInt(mViewState);
	}

	public static final Parcelable.Creator<ViewState> CREATOR = new Parcelable.Creator<ViewState>() {
		@Override
		public ViewState createFromParcel(final Parcel source) {
			return new ViewState(source);
		}

		@Override
		public ViewState[] newArray(final int size) {
			return new ViewState[size];
		}
	};
}
