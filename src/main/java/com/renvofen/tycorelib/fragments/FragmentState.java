package com.renvofen.tycorelib.fragments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of a screen (fragment or activity) that must survive its re-creation. The screen hands it
 * out from saveFragmentState() when its instance state is saved and gets it back in
 * restoreFragmentState(), before its view is bound. Subclasses write their fields after calling
 * {@link #writeToParcel(Parcel, int)} and read them back in the same order after calling
 * {@link #FragmentState(Parcel)}.
 */
public class FragmentState implements Parcelable {

	public FragmentState() {
	}

	protected FragmentState(final Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
	}

	public static final Parcelable.Creator<FragmentState> CREATOR = new Parcelable.Creator<FragmentState>() {
		@Override
		public FragmentState createFromParcel(final Parcel source) {
			return new FragmentState(source);
		}

		@Override
		public FragmentState[] newArray(final int size) {
			return new FragmentState[size];
		}
	};
}
