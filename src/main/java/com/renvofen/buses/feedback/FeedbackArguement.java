/*
 * Carries an agent id and a booking id to the feedback dialog as its "DATA" argument; both stay
 * strings until the dialog parses them into numbers for a submission. Fields are written and read
 * agent first, then booking, and both sides must keep that order.
 */
package com.renvofen.buses.feedback;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackArguement implements Parcelable {
    private String mAgentId;
    private String mBookingId;


    public FeedbackArguement(String agentId, String bookingId) {
        mAgentId = agentId;
        mBookingId = bookingId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected FeedbackArguement(Parcel in) {
        mAgentId = in.readString();
        mBookingId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAgentId);
        dest.writeString(mBookingId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedbackArguement> CREATOR = new Creator<FeedbackArguement>() {
        @Override
        public FeedbackArguement createFromParcel(Parcel in) {
            return new FeedbackArguement(in);
        }

        @Override
        public FeedbackArguement[] newArray(int size) {
            return new FeedbackArguement[size];
        }
    };

    /**
     * Returns the raw agent id string, which the dialog parses as an int.
     */
    public String getmAgentId() {
        return mAgentId;
    }

    public String getmBookingId() {
        return mBookingId;
    }

}
