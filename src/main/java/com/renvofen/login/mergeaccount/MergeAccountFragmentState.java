/*
 * Holds the merge flow's state as a Parcelable: the view-facing route flag and merge option, plus
 * the social ids and account tokens collected across steps. getViewState and updateViewStateValues
 * copy only the route flag and merge option to and from MergeAccountViewState.
 */
package com.renvofen.login.mergeaccount;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.fragments.FragmentState;

/**
 * Fragment state object class for saving and restoring state of merge account fragment
 *
 */
public class MergeAccountFragmentState extends FragmentState {
    int mOldMergeOption = 0;
    String mEmail;
    boolean mEmailAccountMerge = false;
    String mFbId;
    String mGplusId;
    String mOldAccToken;
    String mNewAccToken;

    public MergeAccountFragmentState() {

    }

    protected MergeAccountFragmentState(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them, after the superclass
        // data.
        super(in);
        mFbId = in.readString();
        mGplusId = in.readString();
        mOldAccToken = in.readString();
        mNewAccToken = in.readString();
        mEmailAccountMerge = in.readByte() != 0;
        mOldMergeOption = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mFbId);
        dest.writeString(mGplusId);
        dest.writeString(mOldAccToken);
        dest.writeString(mNewAccToken);
        // The boolean is written as byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (mEmailAccountMerge ? 1 : 0));
        dest.writeInt(mOldMergeOption);
    }

    public static final Parcelable.Creator<MergeAccountFragmentState> CREATOR = new Parcelable.Creator<MergeAccountFragmentState>() {
        @Override
        public MergeAccountFragmentState createFromParcel(Parcel in) {
            return new MergeAccountFragmentState(in);
        }

        @Override
        public MergeAccountFragmentState[] newArray(int size) {
            return new MergeAccountFragmentState[size];
        }
    };

    MergeAccountViewState getViewState() {
        // Builds a new view state on each call, so the view never shares an object with this
        // state.
        return new MergeAccountViewState(mEmailAccountMerge, mOldMergeOption);
    }

    void updateViewStateValues(MergeAccountViewState pState) {
        mEmailAccountMerge = pState.mEmailAccountMerge;
        mOldMergeOption = pState.mOldMergeOption;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
