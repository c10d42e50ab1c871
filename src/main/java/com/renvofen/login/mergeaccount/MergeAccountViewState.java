/*
 * Holds which merge path is selected and which old-account option was chosen, and carries both
 * across a Parcel after the base ViewState's own data.
 */
package com.renvofen.login.mergeaccount;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.mvp.ViewState;

/**
 * View state for the merge account screen.
 */

public class MergeAccountViewState extends ViewState {
  /**
   * Rebuilds instances through the Parcel constructor, which must read fields in the same order
   * writeToParcel wrote them.
   */
  public static final Parcelable.Creator<MergeAccountViewState> CREATOR =
      new Parcelable.Creator<MergeAccountViewState>() {
        @Override public MergeAccountViewState createFromParcel(Parcel source) {
          return new MergeAccountViewState(source);
        }

        @Override public MergeAccountViewState[] newArray(int size) {
          return new MergeAccountViewState[size];
        }
      };
  /**
   * Values for mOldMergeOption; EMAIL is the default.
   */
  public static final int EMAIL = 0;
  public static final int FACEBOOK = 1;
  public static final int GOOGLE =2;
  boolean mEmailAccountMerge = false;
  int mOldMergeOption = EMAIL;

  public MergeAccountViewState(boolean emailAccountMerge, int oldMergeOption) {
    mEmailAccountMerge = emailAccountMerge;
    mOldMergeOption = oldMergeOption;
  }

  /**
   * Reads the base state first, then the flag from one byte (any nonzero value is true), then the
   * option int, matching writeToParcel's order.
   */
  protected MergeAccountViewState(Parcel in) {
    super(in);
    this.mEmailAccountMerge = in.readByte() != 0;
    this.mOldMergeOption = in.readInt();
  }

  public MergeAccountViewState() {
  }

  /**
   * Writes the base data, then the flag as byte 1 or 0, then the option. A new field must go in
   * the same position here and in the Parcel constructor.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeByte(this.mEmailAccountMerge ? (byte) 1 : (byte) 0);
    dest.writeInt(this.mOldMergeOption);
  }

  @Override public int describeContents() {
    return 0;
  }
}
