/*
 * A Parcelable holder that keeps the merged booking summary across fragment recreation. It reads
 * its field after the base class fields, in the same order writeToParcel writes them.
 */
package com.renvofen.common.bookedticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.hotels.vo.ThankYouPageVO;
import com.renvofen.tycorelib.fragments.FragmentState;

public class BookedTicketFragmentState extends FragmentState {
  public static final Parcelable.Creator<BookedTicketFragmentState> CREATOR =
      new Parcelable.Creator<BookedTicketFragmentState>() {
        @Override public BookedTicketFragmentState createFromParcel(Parcel source) {
          return new BookedTicketFragmentState(source);
        }

        @Override public BookedTicketFragmentState[] newArray(int size) {
          return new BookedTicketFragmentState[size];
        }
      };

  /**
   * Null until booking details load.
   */
  ThankYouPageVO mThankYouPageVO;

  public BookedTicketFragmentState() {
  }

  public BookedTicketFragmentState(Parcel in) {
    super(in);
    // The read order must match the write in writeToParcel.
    mThankYouPageVO = in.readParcelable(ThankYouPageVO.class.getClassLoader());
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(mThankYouPageVO, flags);
  }
}
