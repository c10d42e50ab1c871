/*
 * Describes a hotel booking for checkout: hotel, stay dates, guest counts, amenities and policies,
 * added on top of BaseBookingVO, and sent through a Parcel. Setting a check-in or check-out date
 * parses it with a shared standard format, then derives display pieces (month, day, year) and the
 * night count. Those derived fields change only through the two date setters. Setting the policy
 * array likewise rebuilds a bulleted text block. The parcel constructor calls the superclass
 * first, then reads this class's fields in the same order writeToParcel writes them after the
 * superclass's own data.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.Constants;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

public class HotelBookingVO extends BaseBookingVO implements Parcelable {
    String mHotelName, mSmallAddress, mCheckInDate, mCheckOutDate;
    String mHash, mRequestId, mCityId;
    int mRooms, mAdult, mChildren;
    String[] mAmenities, mPolicy;
    /**
     * Derived display strings filled by the date setters. They stay null until a date parses and
     * keep their old values if a later date fails to parse.
     */
    String mCheckInDateMonth, mCheckOutDateMonth,mCheckInDay,mCheckOutDay;
    /**
     * The number of nights between check-in and check-out, computed by setmDuration. It stays 0
     * until both dates have been set and parsed.
     */
    int mDuration;

    String mFormattedPolicy;
    String mCheckInYear, mCheckOutYear;
    String mCityName;

    protected HotelBookingVO(Parcel in) {
        // super(in) must run first because the superclass's data comes first in the parcel,
        // matching the super.writeToParcel call at the start of writeToParcel.
        super(in);
        mHotelName = in.readString();
        mSmallAddress = in.readString();
        mCheckInDate = in.readString();
        mCheckOutDate = in.readString();
        mHash = in.readString();
        mRequestId = in.readString();
        mCityId = in.readString();
        mRooms = in.readInt();
        mAdult = in.readInt();
        mChildren = in.readInt();
        // createStringArray pairs with writeStringArray, which records the array length before the
        // elements.
        mAmenities = in.createStringArray();
        mPolicy = in.createStringArray();
        mCheckInDateMonth=in.readString();
        mCheckOutDateMonth=in.readString();
        mCheckInDay=in.readString();
        mCheckOutDay=in.readString();
        mDuration = in.readInt();
        mFormattedPolicy=in.readString();
        mCheckInYear=in.readString();
        mCheckOutYear=in.readString();
        mCityName=in.readString();
    }

    public HotelBookingVO() {
    }

    public static final Creator<HotelBookingVO> CREATOR = new Creator<HotelBookingVO>() {
        @Override
        public HotelBookingVO createFromParcel(Parcel in) {
            return new HotelBookingVO(in);
        }

        @Override
        public HotelBookingVO[] newArray(int size) {
            return new HotelBookingVO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mHotelName);
        dest.writeString(mSmallAddress);
        dest.writeString(mCheckInDate);
        dest.writeString(mCheckOutDate);
        dest.writeString(mHash);
        dest.writeString(mRequestId);
        dest.writeString(mCityId);
        dest.writeInt(mRooms);
        dest.writeInt(mAdult);
        dest.writeInt(mChildren);
        dest.writeStringArray(mAmenities);
        dest.writeStringArray(mPolicy);
        dest.writeString(mCheckInDateMonth);
        dest.writeString(mCheckOutDateMonth);
        dest.writeString(mCheckInDay);
        dest.writeString(mCheckOutDay);
        dest.writeInt(mDuration);
        dest.writeString(mFormattedPolicy);
        dest.writeString(mCheckInYear);
        dest.writeString(mCheckOutYear);
        dest.writeString(mCityName);
    }
    public String getmHotelName() {
        return mHotelName;
    }

    public void setmHotelName(String mHotelName) {
        this.mHotelName = mHotelName;
    }

    public String getmSmallAddress() {
        return mSmallAddress;
    }

    public void setmSmallAddress(String mSmallAddress) {
        this.mSmallAddress = mSmallAddress;
    }

    public String getmCheckInDate() {
        return mCheckInDate;
    }

    public void setmCheckInDate(String mCheckInDate) {
        // The raw string is stored before parsing. An unparseable value is therefore still kept
        // and returned by the getter, while the month, day, year and duration keep their previous
        // values. The ParseException is only printed.
        this.mCheckInDate = mCheckInDate;
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(Constants.STANDARD_DATE_FORMAT.parse(mCheckInDate));
            mCheckInDateMonth = Constants.DATE_MONTH_FORMAT.format(cal.getTime());
            mCheckInDay = Constants.DAY_FROM_DATE_FORMAT.format(cal.getTime());
            mCheckInYear=Constants.YEAR_FROM_DATE_FORMAT.format(cal.getTime());
            // Recomputes the night count each time the check-in date parses; this has an effect
            // only once the check-out date is also set.
            setmDuration();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getmCheckOutDate() {
        return mCheckOutDate;
    }

    public void setmCheckOutDate(String mCheckOutDate) {
        this.mCheckOutDate = mCheckOutDate;
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(Constants.STANDARD_DATE_FORMAT.parse(mCheckOutDate));
            mCheckOutDateMonth = Constants.DATE_MONTH_FORMAT.format(cal.getTime());
            mCheckOutDay = Constants.DAY_FROM_DATE_FORMAT.format(cal.getTime());
            mCheckOutYear=Constants.YEAR_FROM_DATE_FORMAT.format(cal.getTime());
            setmDuration();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setmDuration() {
        // Returns without changes until both dates are present, so setting the first date leaves
        // the duration unchanged.
        if (mCheckOutDate == null || mCheckInDate == null) {
            return;
        }
        Calendar toDate = Calendar.getInstance();
        Calendar fromDate = Calendar.getInstance();
        try {
            toDate.setTime(Constants.STANDARD_DATE_FORMAT.parse(mCheckOutDate));
            fromDate.setTime(Constants.STANDARD_DATE_FORMAT.parse(mCheckInDate));

            // Both calendars are pinned to 01:00 with zero minutes, seconds and milliseconds, so
            // only the calendar dates differ.
            fromDate.set(Calendar.HOUR_OF_DAY, 1);
            fromDate.set(Calendar.MINUTE, 0);
            fromDate.set(Calendar.SECOND, 0);
            fromDate.set(Calendar.MILLISECOND, 0);

            toDate.set(Calendar.HOUR_OF_DAY, 1);
            toDate.set(Calendar.MINUTE, 0);
            toDate.set(Calendar.SECOND, 0);
            toDate.set(Calendar.MILLISECOND, 0);

            long diff = toDate.getTimeInMillis() - fromDate.getTimeInMillis();
            // Rounding to whole days absorbs a one-hour daylight-saving shift. Check-in on the
            // 10th and check-out on the 13th give 72 hours, which is 3 nights. A 71-hour
            // difference also rounds to 3.
            mDuration = (int) Math
                    .round(diff / (1000.0 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getmCheckInDateMonth() {
        return mCheckInDateMonth;
    }
    public String getmCheckInDateMonthWithDay(){
        // Java concatenation turns unset fields into "null", so this returns "null, null" before
        // any check-in date has parsed.
        return mCheckInDateMonth+", "+mCheckInDay;
    }

    public String getmCheckOutDateMonth() {
        return mCheckOutDateMonth;
    }
    public String getmCheckOutDateMonthWithDay(){
        return mCheckOutDateMonth+", "+mCheckOutDay;
    }

    public String getmCheckInDay() {
        return mCheckInDay;
    }

    public String getmCheckOutDay() {
        return mCheckOutDay;
    }

    public int getmDuration() {
        return mDuration;
    }
    public String getmNumberOfNightText(){
        // Converts the night count to text; a duration of 3 gives "3".
        return ""+mDuration;
    }

    public String getmHash() {
        return mHash;
    }

    public void setmHash(String mHash) {
        this.mHash = mHash;
    }

    public String getmRequestId() {
        return mRequestId;
    }

    public void setmRequestId(String mRequestId) {
        this.mRequestId = mRequestId;
    }

    public String getmCityId() {
        return mCityId;
    }

    public void setmCityId(String mCityId) {
        this.mCityId = mCityId;
    }

    public int getmRooms() {
        return mRooms;
    }

    public void setmRooms(int mRooms) {
        this.mRooms = mRooms;
    }

    public String getmFormattedRoomsText() {
        // Zero-pads to two digits, so 2 rooms gives "02" and 12 gives "12". Locale.ENGLISH keeps
        // ASCII digits whatever the device locale.
        return String.format(Locale.ENGLISH, "%02d", mRooms);
    }

    public int getmAdult() {
        return mAdult;
    }

    public void setmAdult(int mAdult) {
        this.mAdult = mAdult;
    }

    public String getmFormattedAdultsText() {
        return String.format(Locale.ENGLISH, "%02d", mAdult);
    }

    public int getmChildren() {
        return mChildren;
    }

    public void setmChildren(int mChildren) {
        this.mChildren = mChildren;
    }

    public String[] getmAmenities() {
        return mAmenities;
    }

    public void setmAmenities(String[] mAmenities) {
        this.mAmenities = mAmenities;
    }

    public String[] getmPolicy() {
        return mPolicy;
    }

    public void setmPolicy(String[] mPolicy) {
        // Joins the entries with a newline between them and none after the last, each entry
        // prefixed by a space, a bullet and a space. For {"No pets", "No smoking"} this gives two
        // bulleted lines.
        this.mPolicy = mPolicy;
        StringBuilder policyBuilder = new StringBuilder();
        int i=0;
        // The loop handles every entry except the last, leaving i at length - 1 for the final
        // append. For an empty array the loop does not run and i stays 0.
        for (i=0;i<mPolicy.length-1;i++){
            policyBuilder.append(" \u2022 ").append(mPolicy[i]).append("\n");
        }
        // Guards the final append, so an empty array yields an empty string instead of indexing
        // element 0.
        if (mPolicy.length > 0) {
            policyBuilder.append(" \u2022 ").append(mPolicy[i]);
        }
        mFormattedPolicy = policyBuilder.toString();
    }

    public String getmFormattedPolicy(){
        return mFormattedPolicy;
    }
    public String getmCheckInDayWithDate(){
        // Builds the day, then the month text, then the year, from the pieces derived when the
        // check-in date last parsed.
        return mCheckInDay+", "+mCheckInDateMonth+" "+mCheckInYear;
    }
    public String getmCheckOutDayWithDate(){
        return mCheckOutDay+", "+mCheckOutDateMonth+" "+mCheckOutYear;
    }

    public String getmCheckInYear() {
        return mCheckInYear;
    }


    public String getmCityName() {
        return mCityName;
    }

    public void setmCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
