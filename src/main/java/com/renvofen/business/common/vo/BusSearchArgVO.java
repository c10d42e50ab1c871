/*
 * Bundles bus search arguments as a Parcelable: the two cities, a journey date, offer and feedback
 * flags, an offer index, nested feedback and tracking arguments, and ticket and PNR strings. The
 * parcel constructor reads exactly the sequence writeToParcel writes after the base flag, so the
 * two must change together. The date crosses the parcel as epoch milliseconds and is rebuilt into
 * a new Calendar on the receiving side.
 */
package com.renvofen.business.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.buses.feedback.FeedbackArguement;
import com.renvofen.buses.tracking.TrackingArgument;

import java.util.Calendar;

public class BusSearchArgVO extends BaseSearchArgVO implements Parcelable {

    String mFromCity;
    String mToCity;
    /**
     * Only the epoch milliseconds survive parceling; the time zone is not written, so the rebuilt
     * Calendar takes the receiving device's default zone from Calendar.getInstance().
     */
    Calendar mJourneyDate;
    boolean mShowOffer = false, mShowFeedback = false;
    int mOfferIndex = 0;
    FeedbackArguement mFeedbackArg;

    TrackingArgument mTrackArgs;
    String ticket,pnr;

    public BusSearchArgVO() {

    }

    protected BusSearchArgVO(Parcel in) {
        super(in);
        mFromCity = in.readString();
        mToCity = in.readString();
        // A fresh Calendar is always created here, so after unparceling the journey date is never
        // null, even when the sender had none set.
        mJourneyDate = Calendar.getInstance();
        mJourneyDate.setTimeInMillis(in.readLong());
        mShowOffer = in.readInt() == 1;
        mShowFeedback = in.readInt() == 1;
        mOfferIndex = in.readInt();
        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found;
        // a null written by writeParcelable reads back as null.
        mFeedbackArg = in.readParcelable(FeedbackArguement.class.getClassLoader());
        mTrackArgs = in.readParcelable(TrackingArgument.class.getClassLoader());
        ticket = in.readString();
        pnr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mFromCity);
        dest.writeString(mToCity);
        // A null date is replaced with the current time and stored back into the field, so writing
        // a parcel changes this object: afterwards getmJourneyDate returns that time instead of
        // null.
        if(mJourneyDate == null) {
            mJourneyDate = Calendar.getInstance();
        }
        dest.writeLong(mJourneyDate.getTimeInMillis());
        dest.writeInt(mShowOffer ? 1 : 0);
        dest.writeInt(mShowFeedback ? 1 : 0);
        dest.writeInt(mOfferIndex);
        dest.writeParcelable(mFeedbackArg, flags);
        dest.writeParcelable(mTrackArgs, flags);
        dest.writeString(ticket);
        dest.writeString(pnr);
    }

    public static final Parcelable.Creator<BusSearchArgVO> CREATOR
            = new Parcelable.Creator<BusSearchArgVO>() {
        @Override
        public BusSearchArgVO createFromParcel(Parcel in) {
            return new BusSearchArgVO(in);
        }

        @Override
        public BusSearchArgVO[] newArray(int size) {
            return new BusSearchArgVO[size];
        }
    };

    public String getmFromCity() {
        return mFromCity;
    }

    public void setmFromCity(String mFromCity) {
        this.mFromCity = mFromCity;
    }

    public String getmToCity() {
        return mToCity;
    }

    public void setmToCity(String mToCity) {
        this.mToCity = mToCity;
    }

    public Calendar getmJourneyDate() {
        return mJourneyDate;
    }

    public void setmJourneyDate(Calendar mJourneyDate) {
        this.mJourneyDate = mJourneyDate;
    }

    public int getmOfferIndex() {
        return mOfferIndex;
    }

    public void setmOfferIndex(int mOfferIndex) {
        this.mOfferIndex = mOfferIndex;
    }

    public boolean ismShowOffer() {
        return mShowOffer;
    }

    public void setmShowOffer(boolean mShowOffer) {
        this.mShowOffer = mShowOffer;
    }

    public boolean ismShowFeedback() {
        return mShowFeedback;
    }

    public void setmShowFeedback(boolean mShowFeedback) {
        this.mShowFeedback = mShowFeedback;
    }

    public FeedbackArguement getmFeedbackArg() {
        return mFeedbackArg;
    }

    public void setmFeedbackArg(FeedbackArguement mFeedbackArg) {
        this.mFeedbackArg = mFeedbackArg;
    }

    public TrackingArgument getmTrackArgs() {
        return mTrackArgs;
    }

    public void setmTrackArgs(TrackingArgument mTrackArgs) {
        this.mTrackArgs = mTrackArgs;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }
}
