/*
 * Extends BaseBookingVO with the details of a package booking (name, description, city, journey
 * dates, counts, fare, add-ons and cancellation policy) and parcels them after the base class's
 * own fields. Two setters derive display fields as a side effect: setmJourneyDate fills the start
 * month, day and year, and setmCancellationPolicy builds a bulleted policy text. Those derived
 * fields have no setters of their own, so they change only through these two calls or by
 * unparcelling. Readers that need them must run after the matching setter.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.Constants;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

public class PackageBookingVO extends BaseBookingVO implements Parcelable
{
    String mPackageName;
    String mCaption;
    String mDescription;
    String mCityName;
    String mJourneyDate;
    String mJourneyEndDate;
    String mComment;
    String mCommentTimestamp;
    String mPid;
    String mProviderId;
    String mCityId;
    String mDuration;
    String mCount;
    String mFare;
    String mChildren;
    String mAddOns;
    String[] mCancellationPolicy;
    String mStartDateMonth;
    String mStartDay;
    String mYear;
    String mFormattedPolicy;
    String mType;

    public PackageBookingVO()
    {
    }

    protected PackageBookingVO(Parcel in)
    {
        // super(in) must come first: writeToParcel writes the base fields before these, and the
        // reads must consume the parcel in the same order.
        super(in);
        mPackageName = in.readString();
        mCaption = in.readString();
        mDescription = in.readString();
        mCityName = in.readString();
        mJourneyDate = in.readString();
        mJourneyEndDate = in.readString();
        mComment = in.readString();
        mCommentTimestamp = in.readString();
        mPid = in.readString();
        mProviderId = in.readString();
        mCityId = in.readString();
        mDuration = in.readString();
        mCount = in.readString();
        mFare = in.readString();
        mChildren = in.readString();
        mAddOns = in.readString();
        // createStringArray pairs with writeStringArray, so a null policy array round-trips as
        // null.
        mCancellationPolicy = in.createStringArray();
        mStartDateMonth = in.readString();
        mStartDay = in.readString();
        mYear = in.readString();
        // The derived start-date parts and the formatted policy are parcelled too, so they survive
        // the trip without the setters being run again.
        mFormattedPolicy = in.readString();
        mType = in.readString();
    }

    public static final Creator<PackageBookingVO> CREATOR = new Creator<PackageBookingVO>()
    {
        @Override
        public PackageBookingVO createFromParcel(Parcel in)
        {
            return new PackageBookingVO(in);
        }

        @Override
        public PackageBookingVO[] newArray(int size)
        {
            return new PackageBookingVO[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Base fields go first; keep every write below in the same order as the reads in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(mPackageName);
        dest.writeString(mCaption);
        dest.writeString(mDescription);
        dest.writeString(mCityName);
        dest.writeString(mJourneyDate);
        dest.writeString(mJourneyEndDate);
        dest.writeString(mComment);
        dest.writeString(mCommentTimestamp);
        dest.writeString(mPid);
        dest.writeString(mProviderId);
        dest.writeString(mCityId);
        dest.writeString(mDuration);
        dest.writeString(mCount);
        dest.writeString(mFare);
        dest.writeString(mChildren);
        dest.writeString(mAddOns);
        dest.writeStringArray(mCancellationPolicy);
        dest.writeString(mStartDateMonth);
        dest.writeString(mStartDay);
        dest.writeString(mYear);
        dest.writeString(mFormattedPolicy);
        dest.writeString(mType);
    }

    public String getmPackageName()
    {
        return mPackageName;
    }

    public void setmPackageName(String mPackageName)
    {
        this.mPackageName = mPackageName;
    }

    public String getmCaption()
    {
        return mCaption;
    }

    public void setmCaption(String mCaption)
    {
        this.mCaption = mCaption;
    }

    public String getmDescription()
    {
        return mDescription;
    }

    public void setmDescription(String mDescription)
    {
        this.mDescription = mDescription;
    }

    public String getmCityName()
    {
        return mCityName;
    }

    public void setmCityName(String mCityName)
    {
        this.mCityName = mCityName;
    }

    public String getmJourneyDate()
    {
        return mJourneyDate;
    }

    public void setmJourneyDate(String mJourneyDate)
    {
        // The raw date is stored before parsing, so a string that fails to parse is still kept as
        // mJourneyDate while mStartDateMonth, mStartDay and mYear keep their earlier values.
        this.mJourneyDate = mJourneyDate;
        Calendar calendar = Calendar.getInstance();
        try
        {
            // Parses once with STANDARD_DATE_FORMAT, then formats the same instant with
            // DATE_MONTH_FORMAT, DAY_FROM_DATE_FORMAT and YEAR_FROM_DATE_FORMAT into the three
            // start-date fields.
            calendar.setTime(Constants.STANDARD_DATE_FORMAT.parse(mJourneyDate));
            mStartDateMonth = Constants.DATE_MONTH_FORMAT.format(calendar.getTime());
            mStartDay = Constants.DAY_FROM_DATE_FORMAT.format(calendar.getTime());
            mYear = Constants.YEAR_FROM_DATE_FORMAT.format(calendar.getTime());
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
    }

    public String getmJourneyEndDate()
    {
        return mJourneyEndDate;
    }

    public void setmJourneyEndDate(String mJourneyEndDate)
    {
        this.mJourneyEndDate = mJourneyEndDate;
    }

    public String getmComment()
    {
        return mComment;
    }

    public void setmComment(String mComment)
    {
        this.mComment = mComment;
    }

    public String getmCommentTimestamp()
    {
        return mCommentTimestamp;
    }

    public void setmCommentTimestamp(String mCommentTimestamp)
    {
        this.mCommentTimestamp = mCommentTimestamp;
    }

    public String getmPid()
    {
        return mPid;
    }

    public void setmPid(String mPid)
    {
        this.mPid = mPid;
    }

    public String getmProviderId()
    {
        return mProviderId;
    }

    public void setmProviderId(String mProviderId)
    {
        this.mProviderId = mProviderId;
    }

    public String getmCityId()
    {
        return mCityId;
    }

    public void setmCityId(String mCityId)
    {
        this.mCityId = mCityId;
    }

    public String getmDuration()
    {
        return mDuration;
    }

    public void setmDuration(String mDuration)
    {
        this.mDuration = mDuration;
    }

    public String getmCount()
    {
        return mCount;
    }

    public void setmCount(String mCount)
    {
        this.mCount = mCount;
    }

    public String getmFormattedCountText()
    {
        // Zero-pads the count to at least two digits using the English locale, so "3" becomes "03"
        // and "12" stays "12". mCount must hold a plain integer, since Integer.parseInt throws
        // NumberFormatException for null or non-numeric text.
        return String.format(Locale.ENGLISH, "%02d", Integer.parseInt(mCount));
    }

    public String getmFare()
    {
        return mFare;
    }

    public void setmFare(String mFare)
    {
        this.mFare = mFare;
    }

    public String getmChildren()
    {
        return mChildren;
    }

    public void setmChildren(String mChildren)
    {
        this.mChildren = mChildren;
    }

    public String getmAddOns()
    {
        return mAddOns;
    }

    public void setmAddOns(String mAddOns)
    {
        this.mAddOns = mAddOns;
    }

    public String[] getmCancellationPolicy()
    {
        return mCancellationPolicy;
    }

    public void setmCancellationPolicy(String[] mCancellationPolicy)
    {
        this.mCancellationPolicy = mCancellationPolicy;
        mFormattedPolicy = "";
        int indx = 0;
        for (indx = 0; indx < mCancellationPolicy.length - 1; indx++) {
            mFormattedPolicy += (" \u2022 " + mCancellationPolicy[indx] + "\n");
        }
        // After the loop, indx equals length - 1 for a non-empty array. For an empty array it
        // stays 0 because the loop bound is -1, and this guard stops an out-of-range read, leaving
        // an empty string.
        if (mCancellationPolicy.length > 0) {
            mFormattedPolicy += (" \u2022 " + mCancellationPolicy[indx]);
        }
    }

    public String getFormattedCancellationPolicy()
    {
        // Holds the text built by setmCancellationPolicy or read from a parcel; it is null until
        // one of those has happened.
        return mFormattedPolicy;
    }

    public String getmStartDateMonth()
    {
        return mStartDateMonth;
    }

    public String getmStartDateMonthWithDay()
    {
        // Joins the month text and the day text with a comma and a space; before setmJourneyDate
        // has parsed a date, both parts are null and appear as the word null.
        return mStartDateMonth + ", " + mStartDay;
    }

    public String getmStartDay()
    {
        return mStartDay;
    }

    public String getmYear()
    {
        return mYear;
    }

    public String getmType()
    {
        return mType;
    }

    public void setmType(String mType)
    {
        this.mType = mType;
    }
}
