/*
 * Holds one bus booking's route, times, operator, seats, pickup, passenger and coin data, filled
 * either from a database row by parseCursor or through setters, and passed between Android
 * components as a Parcelable. Setting the departure or arrival string also splits it into a time
 * part and a date part. The date getters parse stored strings with shared formats from Constants
 * and cache the resulting Calendar on first use. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, after the superclass part, so the two must always change
 * together.
 */
package com.renvofen.business.checkout.vo;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.Constants;
import com.renvofen.business.bus.vo.BusPassengerVO;
import com.renvofen.tycorelib.orm.IDBModel;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class BusBookingVO extends BaseBookingVO implements Parcelable, IDBModel {

    String mToCity;
    String mFromCity;
    String mJourneyDate;
    String mDepartureTime;
    String mArrivalTime;
    String mSeats;

    String mCompanyName;
    String mBusType;
    String mMode;
    int mCompanyId;

    PickupDetailVO mPickupDetails;

    /**
     * mFromDate, mToDate and mEndTime have no setters; they are filled only by setmDepartureTime,
     * setmArrivalTime or the Parcel constructor, so they stay null until one of those runs.
     */
    String mFromDate;
    String mToDate;
    String mStartingTime;
    String mEndTime;

    List<BusPassengerVO> mPassengerList;

    String mPnrNo;
    String mTicketNo;
    String mCancellationCharges;

    /**
     * These three are filled only by setmDepartureTimeWithDayddMMMYYYY or the Parcel constructor.
     */
    String mStartDay;
    String mStartDateMonth;
    String mStartYear;

    String mRSID;
    int mToCityId;
    int mFromCityId;
    /**
     * Lazy cache built by getCalender from mArrivalTime; a later setmArrivalTime does not clear
     * it, so the first parsed value is kept. It is not written to the Parcel, so an unparceled
     * copy parses again on first use.
     */
    Calendar mCalenderTime;
    /**
     * Lazy cache built by getBoarding; like mCalenderTime it is never reset and not parceled.
     */
    Calendar mCalenderDepartureTime;

    PaxVO paxVO;
    String email;
    String boardingTime;
    String mDateFirst;
    String pickupTime;

    /**
     * Text form of the passengers as stored in the database column, kept apart from
     * mPassengerList, which this class never fills from it.
     */
    String passengerListString;
    String pickupLocation;
    String busNumber;
    String pickupManContact;
    String pickupManName;
    boolean isCancelled;
    String pdfLink;
    List<String> mTravelMeasures;
    int mTySure;
    int mRedeemCoins;
    int mEarnCoins;

    @Override
    public void parseCursor(Cursor cursor) {
        setmTicketNo(cursor.getString(cursor.getColumnIndex("TICKET_NUMBER")));
        setmPnrNo(cursor.getString(cursor.getColumnIndex("PNR_NUMBER")));
        setmFromCity(cursor.getString(cursor.getColumnIndex("FROM_LOCATION")));
        setmToCity(cursor.getString(cursor.getColumnIndex("TO_LOCATION")));
        setmCompanyName(cursor.getString(cursor.getColumnIndex("OPERATOR_NAME")));
        setmBusType(cursor.getString(cursor.getColumnIndex("BUS_TYPE")));

        setmSeats(cursor.getString(cursor.getColumnIndex("SEAT_NUMBER")));
        setmDateFirst(cursor.getString(cursor.getColumnIndex("DATE_FIRST")));
        setEmail(cursor.getString(cursor.getColumnIndex("EMAIL_ID")));
        setBoardingTime(cursor.getString(cursor.getColumnIndex("BOARDING_TIME")));
        setGdsTotalFare(cursor.getString(cursor.getColumnIndex("TOTAL_AMOUNT")));
        setPassengerListString(cursor.getString(cursor.getColumnIndex("PASSENGER_LIST")));
        setPickupLocation(cursor.getString(cursor.getColumnIndex("BOARDING_POINT")));

        setPickupManName(cursor.getString(cursor.getColumnIndex("PICKUP_MAN_NAME")));
        setPickupTime(cursor.getString(cursor.getColumnIndex("PICKUP_TIME")));
        setBusNumber(cursor.getString(cursor.getColumnIndex("BUS_NUMBER")));
        setPickupManContact(cursor.getString(cursor.getColumnIndex("PICKUP_MAN_CONTACT")));
        setPdfLink(cursor.getString(cursor.getColumnIndex("PDF_URL")));
        // Goes through setmArrivalTime, so the stored value must contain a hyphen or the split
        // there throws.
        setmArrivalTime(cursor.getString(cursor.getColumnIndex("ARRIVAL_TIME")));

        // Integer.parseInt throws NumberFormatException if any of these three columns is null or
        // not a plain integer, which aborts the rest of the row.
        setmTySure(Integer.parseInt((cursor.getString(cursor.getColumnIndex("TYSURE")))));
        setmEarnCoins(Integer.parseInt((cursor.getString(cursor.getColumnIndex("EARN_COINS")))));
        setmRedeemCoins(Integer.parseInt((cursor.getString(cursor.getColumnIndex("REDEEM_COINS")))));

    }

    public String getmToCity() {
        return mToCity;
    }

    public void setmToCity(String mToCity) {
        this.mToCity = mToCity;
    }

    public String getmFromCity() {
        return mFromCity;
    }

    public void setmFromCity(String mFromCity) {
        this.mFromCity = mFromCity;
    }

    public String getmJourneyDate() {
        return mJourneyDate;
    }

    public void setmJourneyDate(String mJourneyDate) {
        this.mJourneyDate = mJourneyDate;
    }

    public String getmDepartureTime() {
        return mDepartureTime;
    }

    public void setmDepartureTime(String mDepartureTime) {
        this.mDepartureTime = mDepartureTime;
        // Only the text before the first hyphen becomes the time, and the second hyphen-separated
        // piece, cut at the first comma and trimmed, becomes the date; for "A-B, C" this gives
        // mStartingTime "A" and mFromDate "B". A null value or one with no hyphen throws before
        // the date is set.
        mStartingTime = mDepartureTime.split("-")[0];
        mFromDate = mDepartureTime.split("-")[1].split(",")[0].trim();
    }

    /**
     * Parses the whole date with SERVER_STANDARD_DATE_FORMAT2 and stores the month, day and year
     * pieces separately; if parsing fails, none of the three fields change.
     */
    public void setmDepartureTimeWithDayddMMMYYYY(String date){
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(Constants.SERVER_STANDARD_DATE_FORMAT2.parse(date));
            mStartDateMonth = Constants.DATE_MONTH_FORMAT.format(calendar.getTime());
            mStartDay = Constants.DAY_FROM_DATE_FORMAT.format(calendar.getTime());
            mStartYear = Constants.YEAR_FROM_DATE_FORMAT.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getmArrivalTime() {
        return mArrivalTime;
    }

    public void setmArrivalTime(String mArrivalTime) {
        this.mArrivalTime = mArrivalTime;
        // Same split as setmDepartureTime: text before the first hyphen becomes mEndTime, and the
        // second piece up to its first comma becomes mToDate.
        mEndTime = mArrivalTime.split("-")[0];
        mToDate = mArrivalTime.split("-")[1].split(",")[0].trim();
    }

    /**
     * Parses the full mArrivalTime string, not the split mEndTime. If parsing fails, the Calendar
     * keeps the time it was created with and is still cached, so later calls return that value
     * without retrying.
     */
    public Calendar getCalender() {
        
        if (mCalenderTime == null) {
            mCalenderTime = Calendar.getInstance();
            try {
                mCalenderTime.setTime(Constants.SERVER_STANDARD_DATE_FORMAT2.parse(mArrivalTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mCalenderTime;
    }

    public String getmTimeInTimeDateFormat() {
        return Constants.UI_TIME_DATE_FORMAT.format(getCalender().getTime());
    }

    /**
     * Prefers mStartingTime, the part before the hyphen of the departure string, and uses
     * mDateFirst only when no departure time was set.
     */
    public Calendar getBoarding() {
        
        if (mCalenderDepartureTime == null) {
            mCalenderDepartureTime = Calendar.getInstance();
            try {
                if(mStartingTime!=null)
                    mCalenderDepartureTime.setTime(Constants.SERVER_STANDARD_DATE_FORMAT2.parse(mStartingTime));
                else
                    mCalenderDepartureTime.setTime(Constants.SERVER_STANDARD_DATE_FORMAT2.parse(mDateFirst));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mCalenderDepartureTime;
    }

    public String getmBoardingTimeDateFormat() {
        return Constants.UI_TIME_DATE_FORMAT.format(getBoarding().getTime());
    }

    public String getmSeats() {
        return mSeats;
    }

    public void setmSeats(String mSeats) {
        this.mSeats = mSeats;
    }

    public String getmCompanyName() {
        return mCompanyName;
    }

    public void setmCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public String getmBusType() {
        return mBusType;
    }

    public void setmBusType(String mBusType) {
        this.mBusType = mBusType;
    }

    public String getmMode() {
        return mMode;
    }

    public void setmMode(String mMode) {
        this.mMode = mMode;
    }

    public int getmCompanyId() {
        return mCompanyId;
    }

    public void setmCompanyId(int mCompanyId) {
        this.mCompanyId = mCompanyId;
    }

    public PickupDetailVO getmPickupDetails() {
        return mPickupDetails;
    }

    public void setmPickupDetails(PickupDetailVO mPickupDetails) {
        this.mPickupDetails = mPickupDetails;
    }

    public String getmFromDate() {
        return mFromDate;
    }

    /**
     * Re-formats mFromDate from DATE_MONTH_FORMAT to STANDARD_DATE_FORMAT, returning "" when it
     * cannot be parsed.
     */
    public String getmFromDateInServerFormat() {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(Constants.DATE_MONTH_FORMAT.parse(mFromDate));
            return Constants.STANDARD_DATE_FORMAT.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same conversion as getmFromDateInServerFormat, applied to mToDate.
     */
    public String getmToDateInServerFormat() {
        Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(Constants.DATE_MONTH_FORMAT.parse(mToDate));
            return Constants.STANDARD_DATE_FORMAT.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getmToDate() {
        return mToDate;
    }

    public String getmStartingTime() {
        return mStartingTime;
    }

    public void setmStartingTime(String mStartingTime) {
        this.mStartingTime = mStartingTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public List<BusPassengerVO> getmPassengerList() {
        return mPassengerList;
    }

    /**
     * When fare details from the base class are already present, the insurance total is recomputed
     * as the per-seat fee times the number of passengers; with three passengers the total is three
     * times the per-seat fee. Fare details set after this call are not updated, and a null list
     * throws here when fare details exist.
     */
    public void setmPassengerList(List<BusPassengerVO> mPassengerList) {
        this.mPassengerList = mPassengerList;
        if (mFareDetail != null) {
            mFareDetail.setmInsuranceFeeForSelectedSeats(mFareDetail.mInsuranceFeePerSeat * mPassengerList.size());
        }
    }

    public String getmPnrNo() {
        // Returns "" instead of null so callers can use the value directly.
        return mPnrNo == null ? "" : mPnrNo;
    }

    public void setmPnrNo(String mPnrNo) {
        this.mPnrNo = mPnrNo;
    }

    public String getmTicketNo() {
        return mTicketNo;
    }

    public void setmTicketNo(String mTicketNo) {
        this.mTicketNo = mTicketNo;
    }

    public String getmCancellationCharges() {
        return mCancellationCharges;
    }

    public void setmCancellationCharges(String mCancellationCharges) {
        this.mCancellationCharges = mCancellationCharges;
    }

    public String getmStartDay() {
        return mStartDay;
    }

    public String getmStartDateMonth() {
        return mStartDateMonth;
    }

    public String getmStartYear() {
        return mStartYear;
    }

    public String getmRSID() {
        return mRSID;
    }

    public void setmRSID(String mRSID) {
        this.mRSID = mRSID;
    }

    public int getmToCityId() {
        return mToCityId;
    }

    public void setmToCityId(int mToCityId) {
        this.mToCityId = mToCityId;
    }

    public int getmFromCityId() {
        return mFromCityId;
    }

    public void setmFromCityId(int mFromCityId) {
        this.mFromCityId = mFromCityId;
    }

    public PaxVO getPaxVO() {
        return paxVO;
    }

    public void setPaxVO(PaxVO paxVO) {
        this.paxVO = paxVO;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public void setBoardingTime(String boardingTime) {
        this.boardingTime = boardingTime;
    }

    public String getmDateFirst() {
        // Like getmPnrNo, turns null into "", while getBoarding reads the raw field.
        return mDateFirst==null?"":mDateFirst;
    }

    public void setmDateFirst(String mDateFirst) {
        this.mDateFirst = mDateFirst;
    }

    /**
     * Joins String.valueOf of each element with strSeparator. Three elements a, b, c give
     * "a__,__b__,__c", one element gives it alone, and an empty list gives "".
     */
    public static String convertArrayToString(List<BusPassengerVO> list) {
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            str = str + (String.valueOf(list.get(i)));
            // Do not append the separator after the last element
            if (i < list.size() - 1) {
                str = str + strSeparator;
            }
        }
        return str;
    }

    public BusBookingVO() {

    }

    /**
     * Reads in the same order as writeToParcel after the base class part; any change in one must
     * be matched in the other, or every later field is read from the wrong position.
     */
    protected BusBookingVO(Parcel in) {
        super(in);
        mToCity = in.readString();
        mFromCity = in.readString();
        mJourneyDate = in.readString();
        mDepartureTime = in.readString();
        mArrivalTime = in.readString();
        mSeats = in.readString();
        mCompanyName = in.readString();
        mBusType = in.readString();
        mMode = in.readString();
        mCompanyId = in.readInt();
        mPickupDetails = in.readParcelable(PickupDetailVO.class.getClassLoader());
        mFromDate = in.readString();
        mToDate = in.readString();
        mStartingTime = in.readString();
        mEndTime = in.readString();

        mPassengerList = in.readArrayList(BusPassengerVO.class.getClassLoader());
        mPnrNo = in.readString();
        mTicketNo = in.readString();

        mCancellationCharges = in.readString();
        mStartDay = in.readString();
        mStartDateMonth = in.readString();
        mStartYear = in.readString();
        mRSID = in.readString();
        mToCityId = in.readInt();
        mFromCityId = in.readInt();
        paxVO = in.readParcelable(PaxVO.class.getClassLoader());
        email = in.readString();
        boardingTime = in.readString();
        mDateFirst = in.readString();
        passengerListString = in.readString();
        pickupLocation = in.readString();
        busNumber = in.readString();
        pickupManContact = in.readString();

        pickupManName = in.readString();
        pickupTime = in.readString();
        // The boolean was written as the int 1 or 0, so only 1 reads back as true.
        isCancelled = in.readInt() == 1;
        pdfLink = in.readString();
        mTySure = in.readInt();
        mRedeemCoins = in.readInt();
        mEarnCoins = in.readInt();
        mTravelMeasures = in.readArrayList(String.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class fields go first, matching the super(in) call in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(mToCity);
        dest.writeString(mFromCity);
        dest.writeString(mJourneyDate);
        dest.writeString(mDepartureTime);
        dest.writeString(mArrivalTime);
        dest.writeString(mSeats);
        dest.writeString(mCompanyName);
        dest.writeString(mBusType);
        dest.writeString(mMode);
        dest.writeInt(mCompanyId);
        dest.writeParcelable(mPickupDetails, flags);
        dest.writeString(mFromDate);
        dest.writeString(mToDate);
        dest.writeString(mStartingTime);
        dest.writeString(mEndTime);
        // writeList pairs with readArrayList in the constructor, which loads the passenger objects
        // with BusPassengerVO's class loader.
        dest.writeList(mPassengerList);
        dest.writeString(mPnrNo);
        dest.writeString(mTicketNo);

        dest.writeString(mCancellationCharges);
        dest.writeString(mStartDay);
        dest.writeString(mStartDateMonth);
        dest.writeString(mStartYear);
        dest.writeString(mRSID);
        dest.writeInt(mToCityId);
        dest.writeInt(mFromCityId);
        dest.writeParcelable(paxVO, flags);
        dest.writeString(email);
        dest.writeString(boardingTime);
        dest.writeString(mDateFirst);

        dest.writeString(passengerListString);
        dest.writeString(pickupLocation);
        dest.writeString(busNumber);
        dest.writeString(pickupManContact);

        dest.writeString(pickupManName);
        dest.writeString(pickupTime);
        dest.writeInt(isCancelled ? 1 : 0);
        dest.writeString(pdfLink);
        dest.writeInt(mTySure);
        dest.writeInt(mRedeemCoins);
        dest.writeInt(mEarnCoins);
        dest.writeList(mTravelMeasures);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild bookings from a Parcel through the protected constructor.
     */
    public static final Creator<BusBookingVO> CREATOR = new Creator<BusBookingVO>() {
        @Override
        public BusBookingVO createFromParcel(Parcel source) {
            return new BusBookingVO(source);
        }

        @Override
        public BusBookingVO[] newArray(int size) {
            return new BusBookingVO[size];
        }
    };

    public String getPassengerListString() {
        return passengerListString;
    }

    public void setPassengerListString(String passengerListString) {
        this.passengerListString = passengerListString;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public String getPickupManContact() {
        return pickupManContact;
    }

    public void setPickupManContact(String pickupManContact) {
        this.pickupManContact = pickupManContact;
    }

    public String getPickupManName() {
        return pickupManName;
    }

    public void setPickupManName(String pickupManName) {
        this.pickupManName = pickupManName;
    }

    public void setPickupTime(String time) {
        this.pickupTime = time;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    /**
     * Parses pickupTime with SERVER_STANDARD_DATE_FORMAT2 and re-formats it for display, returning
     * "" when the pickup time cannot be parsed.
     */
    public String getFormattedFullPickupTime() {
        String timeString = "";
        Calendar boardingCal = Calendar.getInstance();
        try {
            boardingCal.setTime(Constants.SERVER_STANDARD_DATE_FORMAT2.parse(getPickupTime()));
            timeString = Constants.UI_TIME_DATE_FORMAT.format(boardingCal.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeString;
    }

    @Override
    public String toString() {
        // The result is a bullet followed by the formatted pickup time, with any doubled line
        // break collapsed to a single one.
        String str = " • " + getFormattedFullPickupTime();
        return str.replace("\n\n", "\n");
    }

    /**
     * Separator placed between passengers by convertArrayToString; it is public and not final, so
     * a change here alters every string joined afterward.
     */
    public static String strSeparator = "__,__";

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    public void setPdfLink(String pdfLink) {
        this.pdfLink = pdfLink;
    }

    public int getmRedeemCoins() {
        return mRedeemCoins;
    }

    public void setmRedeemCoins(int mRedeemCoins) {
        this.mRedeemCoins = mRedeemCoins;
    }

    public int getmTySure() {
        return mTySure;
    }

    public void setmTySure(int mTySure) {
        this.mTySure = mTySure;
    }

    public int getmEarnCoins() {
        return mEarnCoins;
    }

    public void setmEarnCoins(int mEarnCoins) {
        this.mEarnCoins = mEarnCoins;
    }

    public List<String> getmTravelMeasures() {
        return mTravelMeasures;
    }

    public void setmTravelMeasures(List<String> mTravelMeasures) {
        this.mTravelMeasures = mTravelMeasures;
    }
}
