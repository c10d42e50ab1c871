/*
 * Holds one bus listing: seats, operator, fares, amenities, pickup and drop-off points,
 * booking-edit deadlines and assorted flags. Setting the departure or arrival string parses it
 * into a millisecond timestamp, and that timestamp drives the cached time texts, the duration, the
 * next-day check and the date in the query JSON. getmRouteJSON and getmQueryJson turn stored
 * fields, plus values from the app's local store, into JSON strings. The Parcelable methods write
 * and read every field in one fixed sequence, so the writer and the Parcel constructor must be
 * edited together.
 */
package com.renvofen.buses.srp;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.AppLocalStore;
import com.renvofen.Constants;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.utils.UtilMethods;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SRPBusVO implements Parcelable {

    int mAvailableSeats;
    int mRouteBusId;
    int mOperatorId;
    int mProviderId;
    String mOperatorName;
    /**
     * Starts as an empty string rather than null, so the suffix can be appended without a null
     * check unless a caller sets it to null.
     */
    String mNameSuffix = "";
    String mBusLabel;
    String mBusTypeName;
    String mDepartureTime;
    String mArrivalTime;
    boolean mVolvo;
    boolean mHasAC;
    boolean mHasNonAC;
    boolean mHasSeater;
    boolean mHasSleeper;
    boolean mHasDiscount;
    float mBaseFare;
    float mDiscountedFare;
    float mTotalFare;
    private int mDiscountPer;
    private boolean mMobileTicketAllowed;
    /**
     * Epoch milliseconds parsed from mDepartureTime by setmDepartureTime, or 0 when parsing
     * failed. getDepartureTimeText, getDuration, isDropNextDay and getRtcDateTimeText all read it.
     */
    private long mDepartureTimestamp;
    /**
     * Epoch milliseconds parsed from mArrivalTime, or 0 when parsing failed. The arrival texts,
     * getDuration and isDropNextDay read it.
     */
    private long mArrivalTimestamp;
    /**
     * Raw JSON array text for amenities. getmRouteJSON re-parses it each time it builds the route
     * payload.
     */
    private String mAmenityString;
    /**
     * Lazily built display text. Null means getArrivalTimeText must format it again from
     * mArrivalTimestamp.
     */
    private String mArrivalTimeText;
    /**
     * Lazily built display text. Null means getDepartureTimeText must format it again from
     * mDepartureTimestamp.
     */
    private String mDepartureTimeText;
    private int mPosition;
    private List<AmenityVO> mAmenityList;
    private List<PickupVO> mPickups;
    private List<PickupVO> mDropOffs;
    private String mJourneyDate;
    private double mApiCharges;
    private double mServiceTax;
    private List<AllEditsVO> allEditsVOList;
    private List<Integer> mCategoryArray;
    private List<CategoryDetail> mCategoryDetailList;
    private boolean mHasSpecialCategory;
    boolean isRTCbus;
    private List<Integer> concessionList;
    boolean isSurety;
    int suretyScore;
    String postPoneTillDate;
    String prePoneTillDate;
    String editTillDate;
    int count;
    boolean isGPSAvailable;
    boolean isFlexi,isPremium;
    private String mCovidAmenityString;
    private List<CovidAmenityV0> mcovidAmenityList;

    boolean isCovidSafe;

    public String getmSeatText() {
        // A trailing space is part of the result, e.g. 12 seats gives "12 Seats ".
        return mAvailableSeats + " Seats ";
    }

    public int getmAvailableSeats() {
        return mAvailableSeats;
    }

    public void setmAvailableSeats(int mAvailableSeats) {
        this.mAvailableSeats = mAvailableSeats;
    }

    public int getmRouteBusId() {
        return mRouteBusId;
    }

    public void setmRouteBusId(int mRouteBusId) {
        this.mRouteBusId = mRouteBusId;
    }

    public int getmOperatorId() {
        return mOperatorId;
    }

    public void setmOperatorId(int mOperatorId) {
        this.mOperatorId = mOperatorId;
    }

    public void setmProviderId(int mProviderId) {
        this.mProviderId = mProviderId;
    }

    public String getmOperatorName() {
        return mOperatorName;
    }

    public void setmOperatorName(String mOperatorName) {
        this.mOperatorName = mOperatorName;
    }

    public String getmNameSuffix() {
        return mNameSuffix;
    }

    public void setmNameSuffix(String mNameSuffix) {
        this.mNameSuffix = mNameSuffix;
    }

    public String getmBusLabel() {
        return mBusLabel;
    }

    public void setmBusLabel(String mBusLabel) {
        this.mBusLabel = mBusLabel;
    }

    public String getmBusTypeName() {
        return mBusTypeName;
    }

    public void setmBusTypeName(String mBusTypeName) {
        this.mBusTypeName = mBusTypeName;
    }

    public String getmDepartureTime() {
        return mDepartureTime;
    }

    /**
     * Keeps the raw string and also derives mDepartureTimestamp from it, so this setter must run
     * before any departure text or duration is requested.
     */
    public void setmDepartureTime(String mDepartureTime) {
        this.mDepartureTime = mDepartureTime;
        try {
            Calendar departureCalendar = Calendar.getInstance();
            // Any exception from parsing lands in the catch below, which sets the timestamp to 0
            // instead of keeping a value from an earlier departure.
            departureCalendar.setTime(Constants.SERVER_STANDARD_DATE_FORMAT2.parse(mDepartureTime));
            setmDepartureTimestamp(departureCalendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
            // A timestamp of 0 is the epoch, so the display texts then format that instant instead
            // of failing.
            setmDepartureTimestamp(0);
        }
    }

    public String getmArrivalTime() {
        return mArrivalTime;
    }

    /**
     * Mirrors setmDepartureTime: the raw string is stored and mArrivalTimestamp is derived from
     * it, falling back to 0 if parsing throws.
     */
    public void setmArrivalTime(String mArrivalTime) {
        this.mArrivalTime = mArrivalTime;
        try {
            Calendar arrivalCalendar = Calendar.getInstance();
            arrivalCalendar.setTime(Constants.SERVER_STANDARD_DATE_FORMAT2.parse(mArrivalTime));
            setmArrivalTimestamp(arrivalCalendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
            setmArrivalTimestamp(0);
        }
    }

    public boolean ismVolvo() {
        return mVolvo;
    }

    public void setmVolvo(boolean mVolvo) {
        this.mVolvo = mVolvo;
    }

    public boolean ismHasAC() {
        return mHasAC;
    }

    public void setmHasAC(boolean mHasAC) {
        this.mHasAC = mHasAC;
    }

    public boolean ismHasNonAC() {
        return mHasNonAC;
    }

    public void setmHasNonAC(boolean mHasNonAC) {
        this.mHasNonAC = mHasNonAC;
    }

    public boolean ismHasSeater() {
        return mHasSeater;
    }

    public void setmHasSeater(boolean mHasSeater) {
        this.mHasSeater = mHasSeater;
    }

    public boolean ismHasSleeper() {
        return mHasSleeper;
    }

    public void setmHasSleeper(boolean mHasSleeper) {
        this.mHasSleeper = mHasSleeper;
    }

    public void setmHasDiscount(boolean mHasDiscount) {
        this.mHasDiscount = mHasDiscount;
    }

    /**
     * Returns the primitive float boxed, so the result is never null and is 0.0 when the fare was
     * never set.
     */
    public Float getmBaseFare() {
        return mBaseFare;
    }

    public void setmBaseFare(float mBaseFare) {
        this.mBaseFare = mBaseFare;
    }

    public Float getmDiscountedFare() {
        return mDiscountedFare;
    }

    public void setmDiscountedFare(float mDiscountedFare) {
        this.mDiscountedFare = mDiscountedFare;
    }

    public Float getmTotalFare() {
        return mTotalFare;
    }

    public void setmTotalFare(float mTotalFare) {
        this.mTotalFare = mTotalFare;
    }

    public boolean ismMobileTicketAllowed() {
        return mMobileTicketAllowed;
    }

    public void setmMobileTicketAllowed(boolean mMobileTicketAllowed) {
        this.mMobileTicketAllowed = mMobileTicketAllowed;
    }

    public long getmDepartureTimestamp() {
        return mDepartureTimestamp;
    }

    public void setmDepartureTimestamp(long mDepartureTimestamp) {
        // Clearing the cached text before storing the new timestamp forces getDepartureTimeText to
        // format the new value on its next call instead of returning the old time.
        this.mDepartureTimeText = null; // refresh departure time
        this.mDepartureTimestamp = mDepartureTimestamp;
    }

    public long getmArrivalTimestamp() {
        return mArrivalTimestamp;
    }

    public void setmArrivalTimestamp(long mArrivalTimestamp) {
        // Clearing the cached text makes getArrivalTimeText format the new arrival instead of
        // returning stale text.
        this.mArrivalTimeText = null; // refresh arrival time
        this.mArrivalTimestamp = mArrivalTimestamp;
    }

    public List<AmenityVO> getmAmenityList() {
        return mAmenityList;
    }

    public void setmAmenityList(List<AmenityVO> mAmenityList) {
        this.mAmenityList = mAmenityList;
    }

    /**
     * The fare is rounded to the nearest whole rupee; 249.5 becomes "₹250".
     */
    public String getDiscountedFareText() {
        return "₹" + Math.round(mDiscountedFare);
    }

    public String getBaseFareText() {
        // Rounds the base fare the same way as the discounted fare. Math.round on a float returns
        // an int, so no decimals are shown.
        return "₹" + Math.round(mBaseFare);
    }

    /**
     * Formats the departure once with UI_TIME_FORMAT and caches the result. The cache is dropped
     * whenever setmDepartureTimestamp runs, directly or through setmDepartureTime.
     */
    public String getDepartureTimeText() {
        if (mDepartureTimeText == null) {
            Calendar departureCal = Calendar.getInstance();
            departureCal.setTimeInMillis(mDepartureTimestamp);
            mDepartureTimeText = Constants.UI_TIME_FORMAT.format(departureCal.getTime());
        }
        return mDepartureTimeText;
    }

    /**
     * Unlike getArrivalTimeText, this is not cached and formats mArrivalTimestamp with
     * UI_TIME_DATE_FORMAT on every call.
     */
    public String getArrivalDateTimeText() {
        Calendar arrivalCal = Calendar.getInstance();
        arrivalCal.setTimeInMillis(mArrivalTimestamp);
        return Constants.UI_TIME_DATE_FORMAT.format(arrivalCal.getTime());

    }

    public String getDepartureDateTimeText() {
        Calendar arrivalCal = Calendar.getInstance();
        arrivalCal.setTimeInMillis(mDepartureTimestamp);
        return Constants.UI_TIME_DATE_FORMAT.format(arrivalCal.getTime());

    }

    /**
     * Formats the departure instant with STANDARD_DATE_FORMAT. getmQueryJson sends this result as
     * departDate.
     */
    public String getRtcDateTimeText() {
        Calendar arrivalCal = Calendar.getInstance();
        arrivalCal.setTimeInMillis(mDepartureTimestamp);
        return Constants.STANDARD_DATE_FORMAT.format(arrivalCal.getTime());
    }


    /**
     * Cached like the departure text, but it uses the format without the year, so the arrival
     * shows its date as well as its time.
     */
    public String getArrivalTimeText() {
        if (mArrivalTimeText == null) {
            Calendar arrivalCal = Calendar.getInstance();
            arrivalCal.setTimeInMillis(mArrivalTimestamp);
            mArrivalTimeText = Constants.UI_TIME_DATE_WITHOUT_YY_FORMAT.format(arrivalCal.getTime());
        }
        return mArrivalTimeText;
    }

    public List<PickupVO> getmPickups() {
        return mPickups;
    }

    public void setmPickups(List<PickupVO> mPickups) {
        this.mPickups = mPickups;
    }

    public List<PickupVO> getmDropOffs() {
        return mDropOffs;
    }

    public void setmDropOffs(List<PickupVO> mDropOffs) {
        this.mDropOffs = mDropOffs;
    }

    /**
     * Formats only the arrival date with DATE_MONTH_FORMAT, uncached.
     */
    public String getArrivalDateText() {

        Calendar arrivalCal = Calendar.getInstance();
        arrivalCal.setTimeInMillis(mArrivalTimestamp);

        return Constants.DATE_MONTH_FORMAT.format(arrivalCal.getTime());
    }

    /**
     * Math.abs makes the result independent of which timestamp is larger. If one parse failed and
     * left 0, the result is roughly the other timestamp's full epoch value.
     */
    public long getDuration() {
        return Math.abs(mArrivalTimestamp - mDepartureTimestamp);
    }

    /**
     * Hours are the whole hours in the duration, and minutes are the total minutes less those
     * hours. For example, 10:00 to 15:45 gives 20,700,000 ms, which is 5 h and 345 − 300 = 45 min,
     * so "05h 45m". Hours are not capped at 24, so a 26-hour trip reads "26h 05m".
     */
    public String getDurationText() {
        long millis = getDuration();
        return (String.format(Locale.ENGLISH, "%02dh %02dm",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)))).replace("-", "");
    }

    /**
     * Builds the route payload from stored fields. A null mAmenityString (a bus without an
     * Amenities array) is sent as an empty array. If it is malformed, the JSONException is caught
     * and the method returns an empty string rather than partial JSON.
     */
    public String getmRouteJSON() {
        try {
            JSONObject routeJSON = new JSONObject();
            // The amenity text is parsed as it stands. A JSONException from here or from any put
            // below is handled by the catch.
            JSONArray amenityArray = new JSONArray(mAmenityString == null ? "[]" : mAmenityString);

            routeJSON.put("Amenities", amenityArray);
            routeJSON.put("RouteScheduleId", mRouteBusId);
            routeJSON.put("CompanyId", mOperatorId);
            routeJSON.put("CompanyName", mOperatorName);
            routeJSON.put("DepartureTime", mDepartureTime);
            routeJSON.put("ArrivalTime", mArrivalTime);
            routeJSON.put("HasDiscountPolicy", mHasDiscount);
            routeJSON.put("BusLabel", mBusLabel);
            routeJSON.put("BusTypeName", mBusLabel);
            routeJSON.put("ProviderId", mProviderId);
            routeJSON.put("CompanyName2", mOperatorName);
            // A fixed marker string sent with every payload, independent of the bus fields.
            routeJSON.put("version", "v3");
            return routeJSON.toString();
        } catch (JSONException je) {
            je.printStackTrace();
            return "";
        }

    }

    /**
     * Combines the route cities saved in AppLocalStore, which default to -1 for ids and "" for
     * names when absent, with this bus's departure date. The mode is always "oneway".
     */
    public String getmQueryJson() {
        JSONObject query = new JSONObject();
        try {
            query.put("fromCityId", AppLocalStore.getInteger("FROM_CITY_ID", -1));
            query.put("fromCityName", AppLocalStore.getString("FROM_CITY", ""));

            query.put("toCityId", AppLocalStore.getInteger("TO_CITY_ID", -1));
            query.put("toCityName", AppLocalStore.getString("TO_CITY", ""));

            query.put("mode", "oneway");
            query.put("departDate", getRtcDateTimeText());
            return query.toString();
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // Reached only after a JSONException. It returns whatever keys were added before the
        // failure, unlike getmRouteJSON, which returns "".
        return query.toString();
    }

    /**
     * Compares only the day-of-month of both timestamps in the device's default time zone, so any
     * change of calendar date counts. For example, 22:30 on the 5th to 06:00 on the 6th gives
     * true.
     */
    public boolean isDropNextDay() {
        Calendar dateCalendar = Calendar.getInstance();
        Calendar arrivalDateCalendar = Calendar.getInstance();
        dateCalendar.setTimeInMillis(mDepartureTimestamp);
        arrivalDateCalendar.setTimeInMillis(mArrivalTimestamp);
        return (arrivalDateCalendar.get(Calendar.DAY_OF_MONTH)
                != dateCalendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public int getmDiscountPer() {
        return mDiscountPer;
    }

    public void setmDiscountPer(int mDiscountPer) {
        this.mDiscountPer = mDiscountPer;
    }

    public String getmDiscountPerText() {
        // For example, 15 gives "Additional 15% off". No check is made for 0 or negative values.
        return "Additional " + mDiscountPer
                + "% off";
    }

    public String getmJourneyDate() {
        return mJourneyDate;
    }

    public void setmJourneyDate(String mJourneyDate) {
        this.mJourneyDate = mJourneyDate;
    }

    public void setmAmenityString(String mAmenityString) {
        this.mAmenityString = mAmenityString;
    }

    public double getmApiCharges() {
        return mApiCharges;
    }

    public void setmApiCharges(double mApiCharges) {
        this.mApiCharges = mApiCharges;
    }

    public double getmServiceTax() {
        return mServiceTax;
    }

    public void setmServiceTax(double mServiceTax) {
        this.mServiceTax = mServiceTax;
    }

    public List<AllEditsVO> getAllEditsVOList() {
        return allEditsVOList;
    }

    public void setAllEditsVOList(List<AllEditsVO> allEditsVOList) {
        this.allEditsVOList = allEditsVOList;
    }

    public boolean ismHasSpecialCategory() {
        return mHasSpecialCategory;
    }

    public void setmHasSpecialCategory(boolean mHasSpecialCategory) {
        this.mHasSpecialCategory = mHasSpecialCategory;
    }

    public List<Integer> getmCategoryArray() {
        return mCategoryArray;
    }

    public void setmCategoryArray(List<Integer> mCategoryArray) {
        this.mCategoryArray = mCategoryArray;
    }

    public List<CategoryDetail> getmCategoryDetailList() {
        return mCategoryDetailList;
    }

    public void setmCategoryDetailList(List<CategoryDetail> mCategoryDetailList) {
        this.mCategoryDetailList = mCategoryDetailList;
    }

    /**
     * Uses the combined title only when the drop-off list is non-null and non-empty. Otherwise it
     * passes the pickup-only title through UtilMethods.capitalize.
     */
    String getPickupTitle(){
        if (getmDropOffs() != null && getmDropOffs().size() > 0) {
            return "Pickup & drop off locations";
        }else{
            return UtilMethods.capitalize("Pickup Locations");
        }
    }

    public boolean isRTCbus() {
        return isRTCbus;
    }

    public void setRTCbus(boolean RTCbus) {
        isRTCbus = RTCbus;
    }

    public List<Integer> getConcessionList() {
        return concessionList;
    }

    public void setConcessionList(List<Integer> concessionList) {
        this.concessionList = concessionList;
    }

    public boolean isSurety() {
        return isSurety;
    }

    public void setSurety(boolean surety) {
        isSurety = surety;
    }

    public int getSuretyScore() {
        return suretyScore;
    }

    public void setSuretyScore(int suretyScore) {
        this.suretyScore = suretyScore;
    }

    public String getPostPoneTillDate() {
        return postPoneTillDate;
    }

    public void setPostPoneTillDate(String postPoneTillDate) {
        this.postPoneTillDate = postPoneTillDate;
    }

    public String getPrePoneTillDate() {
        return prePoneTillDate;
    }

    public void setPrePoneTillDate(String prePoneTillDate) {
        this.prePoneTillDate = prePoneTillDate;
    }

    public String getEditTillDate() {
        return editTillDate;
    }

    public void setEditTillDate(String editTillDate) {
        this.editTillDate = editTillDate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isGPSAvailable() {
        return isGPSAvailable;
    }

    public void setGPSAvailable(boolean GPSAvailable) {
        isGPSAvailable = GPSAvailable;
    }

    public boolean isFlexi() {
        return isFlexi;
    }

    public void setFlexi(boolean flexi) {
        isFlexi = flexi;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public boolean isCovidSafe() {
        return isCovidSafe;
    }

    public void setIsCovidSafe(boolean isCovidSafe) {
        this.isCovidSafe = isCovidSafe;
    }

    public List<CovidAmenityV0> getMcovidAmenityList() {
        return mcovidAmenityList;
    }

    public void setmCovidAmenityList(List<CovidAmenityV0> covidAmenityList) {
        this.mcovidAmenityList = covidAmenityList;
    }

    public void setmCovidAmenityString(String mCovidAmenityString) {
        this.mCovidAmenityString = mCovidAmenityString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write sequence here is the only format contract. Reordering, adding or removing a
        // line without the matching change in SRPBusVO(Parcel) shifts every later read.
        parcel.writeInt(mAvailableSeats);
        parcel.writeInt(mRouteBusId);
        parcel.writeInt(mOperatorId);
        parcel.writeInt(mProviderId);
        parcel.writeString(mOperatorName);
        parcel.writeString(mNameSuffix);
        parcel.writeString(mBusLabel);
        parcel.writeString(mBusTypeName);
        parcel.writeString(mDepartureTime);
        parcel.writeString(mArrivalTime);

        parcel.writeInt(mVolvo ? 1 : 0);
        parcel.writeInt(mHasAC ? 1 : 0);
        parcel.writeInt(mHasNonAC ? 1 : 0);
        parcel.writeInt(mHasSeater ? 1 : 0);
        parcel.writeInt(mHasSleeper ? 1 : 0);
        parcel.writeInt(mHasDiscount ? 1 : 0);
        parcel.writeFloat(mBaseFare);
        parcel.writeFloat(mDiscountedFare);
        parcel.writeFloat(mTotalFare);
        parcel.writeInt(mDiscountPer);
        parcel.writeInt(mMobileTicketAllowed ? 1 : 0);
        parcel.writeLong(mDepartureTimestamp);
        parcel.writeLong(mArrivalTimestamp);
        parcel.writeString(mAmenityString);
        parcel.writeInt(mPosition);
        parcel.writeString(mJourneyDate);
        parcel.writeDouble(mApiCharges);
        parcel.writeDouble(mServiceTax);
        // writeTypedList on a null list writes a -1 length, and createTypedArrayList then returns
        // null, so a null list comes back as null rather than empty.
        parcel.writeTypedList(mAmenityList);
        parcel.writeTypedList(mPickups);
        parcel.writeTypedList(mDropOffs);
        parcel.writeTypedList(allEditsVOList);
        // writeList writes each element with its runtime type, so the category and concession
        // elements must be types that Parcel can write by value.
        parcel.writeList(mCategoryArray);
        parcel.writeList(mCategoryDetailList);
        parcel.writeInt(mHasSpecialCategory ? 1 : 0);
        parcel.writeInt(isRTCbus ? 1 : 0);
        parcel.writeList(concessionList);
        parcel.writeTypedList(mcovidAmenityList);
        parcel.writeString(mCovidAmenityString);
        parcel.writeInt(isSurety ? 1 : 0);
        parcel.writeInt(suretyScore);
        parcel.writeString(postPoneTillDate);
        parcel.writeString(prePoneTillDate);
        parcel.writeString(editTillDate);
        parcel.writeInt(count);
        parcel.writeInt(isGPSAvailable ? 1 : 0);
        parcel.writeInt(isFlexi ? 1 : 0);
        parcel.writeInt(isPremium ? 1 : 0);
        parcel.writeInt(isCovidSafe ? 1 : 0);
    }

    /**
     * Creates an empty instance, with timestamps at 0 and lists null, for callers that fill it
     * through the setters.
     */
    public SRPBusVO() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any mismatch corrupts every
     * field that follows.
     */
    public SRPBusVO(Parcel parcel) {
        mAvailableSeats = parcel.readInt();
        mRouteBusId = parcel.readInt();
        mOperatorId = parcel.readInt();
        mProviderId = parcel.readInt();
        mOperatorName = parcel.readString();
        mNameSuffix = parcel.readString();
        mBusLabel = parcel.readString();
        mBusTypeName = parcel.readString();
        mDepartureTime = parcel.readString();
        mArrivalTime = parcel.readString();

        mVolvo = parcel.readInt() == 1 ? true : false;
        mHasAC = parcel.readInt() == 1 ? true : false;
        mHasNonAC = parcel.readInt() == 1 ? true : false;
        mHasSeater = parcel.readInt() == 1 ? true : false;
        mHasSleeper = parcel.readInt() == 1 ? true : false;
        mHasDiscount = parcel.readInt() == 1 ? true : false;
        mBaseFare = parcel.readFloat();
        mDiscountedFare = parcel.readFloat();
        mTotalFare = parcel.readFloat();
        mDiscountPer = parcel.readInt();
        mMobileTicketAllowed = parcel.readInt() == 1 ? true : false;
        // The timestamps are restored directly, not re-parsed from mDepartureTime and
        // mArrivalTime, so the parse step in the setters does not run on unparcelling.
        mDepartureTimestamp = parcel.readLong();
        mArrivalTimestamp = parcel.readLong();
        mAmenityString = parcel.readString();
        mArrivalTimeText = null; // Will regenerate if required
        mDepartureTimeText = null; // Will regenerate if required
        mPosition = parcel.readInt();
        mJourneyDate = parcel.readString();
        mApiCharges = parcel.readDouble();
        mServiceTax = parcel.readDouble();

        mAmenityList = parcel.createTypedArrayList(AmenityVO.CREATOR);
        mPickups = parcel.createTypedArrayList(PickupVO.CREATOR);
        mDropOffs = parcel.createTypedArrayList(PickupVO.CREATOR);
        allEditsVOList = parcel.createTypedArrayList(AllEditsVO.CREATOR);
        // readArrayList uses this class's loader to resolve the element classes written by
        // writeList.
        mCategoryArray = parcel.readArrayList(SRPBusVO.class.getClassLoader());
        mCategoryDetailList = parcel.readArrayList(SRPBusVO.class.getClassLoader());
        mHasSpecialCategory = parcel.readInt() == 1 ? true : false;
        isRTCbus = parcel.readInt() == 1 ? true : false;
        concessionList = parcel.readArrayList(SRPBusVO.class.getClassLoader());

        // The COVID amenity list is read here, after concessionList and before the COVID amenity
        // string, matching where writeToParcel placed them.
        mcovidAmenityList = parcel.createTypedArrayList(CovidAmenityV0.CREATOR);
        mCovidAmenityString = parcel.readString();

        isSurety = parcel.readInt() == 1 ? true : false;
        suretyScore = parcel.readInt();
        postPoneTillDate = parcel.readString();
        prePoneTillDate = parcel.readString();
        editTillDate = parcel.readString();
        count = parcel.readInt();
        isGPSAvailable = parcel.readInt() == 1 ? true : false;
        isFlexi = parcel.readInt() == 1;
        isPremium = parcel.readInt() == 1 ? true : false;
        isCovidSafe = parcel.readInt() == 1 ? true : false;

    }

    /**
     * Android finds this public static field by its name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray allocates an empty typed array of the
     * requested size.
     */
    public static final Parcelable.Creator<SRPBusVO> CREATOR
            = new Parcelable.Creator<SRPBusVO>() {

        @Override
        public SRPBusVO createFromParcel(Parcel source) {

            return new SRPBusVO(source);
        }

        @Override
        public SRPBusVO[] newArray(int size) {
            return new SRPBusVO[size];
        }
    };

}
