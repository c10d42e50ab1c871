/*
 * Holds the state of a bus search filter for one journey date: on/off flags, a price range with
 * its bounds, a departure time, and operator, amenity, pickup and drop lists kept in two parallel
 * sets, the regular ones and the RTC ones. The date string is fixed at construction and is the
 * baseline for the departure time, both at start and in resetFilter. Operator and point selection
 * lives on the item objects through their own selected flags, so getFilterCount, resetFilter and
 * the getmSelected methods read or change those flags rather than separate lists. The whole state
 * moves between components as a Parcelable, and the Parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package com.renvofen.buses.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.Constants;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.buses.srp.AmenityVO;
import com.renvofen.buses.srp.OperatorVO;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FilterVO implements Parcelable {
    boolean mDeals;
    /**
     * Each operator here is checked by its own selected flag in getFilterCount; resetFilter
     * unselects them and then empties this list.
     */
    List<OperatorVO> mOperators;
    List<AmenityVO> mSelectedAmenities;
    List<OperatorVO> mRTCoperators;
    public List<PickupVO> mPickupPoints, mDropPoints;
    public List<PickupVO> mRTCpickUpPoints, mRTCdropOffPoints;

    /**
     * Every amenity on offer, as opposed to mSelectedAmenities; resetFilter keeps this array and
     * clears only the selection.
     */
    public AmenityVO[] mAllAmenitiesArray;
    public AmenityVO[] mRTCAmenitiesArray;

    /**
     * Absolute time in milliseconds; it starts at the journey date baseline from
     * getInitialTimeLong and counts as an active filter once moved more than one second past it.
     */
    long mDepartureTimeInMillis;
    boolean mSeater;
    boolean mSleeper;
    boolean mAc;
    boolean mNonAc;
    boolean mMTicket;

    /**
     * Bounds of the price range; the constructor never sets them, so they stay 0 until their
     * setters are called, and resetFilter copies them into mMinPrice and mMaxPrice.
     */
    int mMinFareLimit;
    int mMaxFareLimit;
    /**
     * Chosen price range; each end counts as one active filter whenever it differs from its bound.
     */
    int mMinPrice;
    int mMaxPrice;
    boolean mSurity;
    boolean isMorning;
    boolean isNoon;
    boolean isEvening;
    boolean mCovidSafe;
    boolean isFlexi;
    boolean isGps;
    boolean isPremium;
    boolean isNonPremium;
    /**
     * Journey date in Constants.STANDARD_DATE_FORMAT; being final, every reset and every count
     * recomputes the same departure baseline from it.
     */
    final String mJourneyDate;

    /**
     * Starts with every flag off, empty lists and arrays, and the departure time at the date
     * baseline; the prices start at -1 rather than at the bounds.
     */
    public FilterVO(String journeyDate) {
        mDepartureTimeInMillis = getInitialTimeLong(journeyDate);
        mDeals = false;
        mSeater = false;
        mSleeper = false;
        mAc = false;
        mNonAc = false;
        mMTicket = false;
        mMinPrice = -1;
        mMaxPrice = -1;
        mOperators = new ArrayList<>();

        mJourneyDate = journeyDate;

        mAllAmenitiesArray = new AmenityVO[]{};
        mSelectedAmenities = new ArrayList<>();
        mPickupPoints = new ArrayList<>();
        mDropPoints = new ArrayList<>();

        mRTCoperators = new ArrayList<>();
        mRTCAmenitiesArray = new AmenityVO[]{};
        mRTCpickUpPoints = new ArrayList<>();
        mRTCdropOffPoints = new ArrayList<>();
        mSurity = false;
        isMorning = false;
        isNoon = false;
        isEvening = false;
        mCovidSafe = false;
        isFlexi = false;
        isGps = false;
        isPremium = false;
        isNonPremium = false;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; adding, removing or moving a
     * field in one method but not the other shifts every later read. Booleans travel as ints where
     * 1 means true.
     */
    protected FilterVO(Parcel in) {
        mDepartureTimeInMillis = in.readLong();
        mDeals = in.readInt() == 1;
        mSeater = in.readInt() == 1;
        mSleeper = in.readInt() == 1;
        mAc = in.readInt() == 1;
        mNonAc = in.readInt() == 1;
        mMTicket = in.readInt() == 1;
        mMinPrice = in.readInt();
        mMaxPrice = in.readInt();
        mOperators = in.readArrayList(OperatorVO.class.getClassLoader());
        mJourneyDate = in.readString();
        mMinFareLimit = in.readInt();
        mMaxFareLimit = in.readInt();
        mAllAmenitiesArray = in.createTypedArray(AmenityVO.CREATOR);
        mSelectedAmenities = in.createTypedArrayList(AmenityVO.CREATOR);
        // createTypedArrayList returns null when a null list was written, which is why the pickup
        // and drop lists are null-checked elsewhere.
        mPickupPoints = in.createTypedArrayList(PickupVO.CREATOR);
        mDropPoints = in.createTypedArrayList(PickupVO.CREATOR);

        mRTCoperators = in.readArrayList(OperatorVO.class.getClassLoader());
        mRTCAmenitiesArray = in.createTypedArray(AmenityVO.CREATOR);
        mRTCpickUpPoints = in.createTypedArrayList(PickupVO.CREATOR);
        mRTCdropOffPoints = in.createTypedArrayList(PickupVO.CREATOR);
        mSurity = in.readInt() == 1;
        isMorning = in.readInt() == 1;
        isNoon = in.readInt() == 1;
        isEvening = in.readInt() == 1;
        mCovidSafe = in.readInt() == 1;
        isFlexi = in.readInt() == 1;
        isGps = in.readInt() == 1;
        isPremium = in.readInt() == 1;
        isNonPremium = in.readInt() == 1;
    }

    /**
     * Returns the filter to a neutral state for the same date: flags off, departure time back at
     * the baseline and price range back to the full bounds, so getFilterCount gives 0 right
     * afterwards.
     */
    void resetFilter() {
        mDepartureTimeInMillis = getInitialTimeLong(mJourneyDate);
        mDeals = false;
        mSurity = false;
        mCovidSafe = false;
        mSeater = false;
        mSleeper = false;
        mAc = false;
        mNonAc = false;
        mMTicket = false;
        isMorning = false;
        isNoon = false;
        isEvening = false;
        mMinPrice = mMinFareLimit;
        mMaxPrice = mMaxFareLimit;
        isFlexi = false;
        isGps = false;
        isPremium = false;
        isNonPremium = false;

        //Resetting operators
        for(OperatorVO operatorVO: mOperators) operatorVO.setSelected(false);
        mOperators.clear();

        for(OperatorVO operatorVO: mRTCoperators) operatorVO.setSelected(false);
        mRTCoperators.clear();

        //Reset amenities
        mSelectedAmenities.clear();

        //Resetting pickup and drop points
        if (mPickupPoints != null) {
            for (PickupVO pickupVO : mPickupPoints) pickupVO.setmSelected(false);
        }
        if (mRTCpickUpPoints != null) {
            for (PickupVO pickupVO : mRTCpickUpPoints) pickupVO.setmSelected(false);
        }
        if (mDropPoints != null) {
            for (PickupVO dropOffVO : mDropPoints) dropOffVO.setmSelected(false);
        }
        if (mRTCdropOffPoints != null) {
            for (PickupVO dropPoffVO :  mRTCdropOffPoints) dropPoffVO.setmSelected(false);
        }
    }

    /**
     * Counts active filter groups: each flag adds 1, each price end off its bound adds 1, a
     * departure time over one second past the baseline adds 1, and each of the operator, RTC
     * operator, amenity, pickup, RTC pickup, drop and RTC drop groups adds at most 1 however many
     * items are picked. For example, AC and sleeper on, three operators selected and the maximum
     * price lowered gives 2 + 1 + 1 = 4.
     */
    public int getFilterCount() {
        int filterCount = 0;
        filterCount += (mDeals ? 1 : 0);
        filterCount += (mSurity ? 1 : 0);
        filterCount += (mSeater ? 1 : 0) + (mSleeper ? 1 : 0) + (mAc ? 1 : 0) + (mNonAc ? 1 : 0) + (mMTicket ? 1 : 0);
        filterCount += (isMorning ? 1 : 0) + (isNoon ? 1 : 0) + (isEvening ? 1 : 0);
        filterCount += (isFlexi ? 1 : 0) + (isGps ? 1 : 0) + (isPremium ? 1 : 0) + (isNonPremium ? 1 : 0);
        filterCount += mCovidSafe ? 1 : 0;
        filterCount += (mMinPrice != mMinFareLimit) ? 1 : 0;
        filterCount += (mMaxPrice != mMaxFareLimit) ? 1 : 0;
        // Only a move later than the baseline by over 1000 ms counts; a time set earlier gives a
        // negative diff and is not counted.
        long diff = mDepartureTimeInMillis - getInitialTimeLong(mJourneyDate);
        if (diff > 1000) filterCount++;
        for (OperatorVO vo : mOperators) {
            if (vo.isSelected()) {
                filterCount++;
                // Breaking at the first selected item keeps the whole group at one.
                break;
            }
        }
        for (OperatorVO vo : mRTCoperators) {
            if (vo.isSelected()) {
                filterCount++;
                break;
            }
        }
        if (mSelectedAmenities.size() > 0) filterCount++;

        if(mPickupPoints != null)
            for (PickupVO pickupVO : mPickupPoints) {
                if (pickupVO.ismSelected()) {
                    filterCount++;
                    break;
                }
            }
        if(mRTCpickUpPoints != null)
            for (PickupVO pickupVO : mRTCpickUpPoints) {
                if (pickupVO.ismSelected()) {
                    filterCount++;
                    break;
                }
            }
        if(mDropPoints != null)
            for (PickupVO dropOffVO : mDropPoints) {
                if (dropOffVO.ismSelected()) {
                    filterCount++;
                    break;
                }
            }
        if(mRTCdropOffPoints != null)
            for (PickupVO dropPoffVO : mRTCdropOffPoints) {
                if (dropPoffVO.ismSelected()) {
                    filterCount++;
                    break;
                }
            }
        return filterCount;
    }

    /**
     * Parses the date and moves it to 12 AM plus one millisecond in the default time zone, since
     * HOUR 0 with AM_PM 0 is the first hour of the day. If parsing fails the stack trace is
     * printed and the calendar keeps the current time, so the result is now rather than the date.
     */
    private long getInitialTimeLong(String journeyDate) {
        Calendar initialLeavingTimeCal = Calendar.getInstance();
        try {
            initialLeavingTimeCal.setTime(Constants.STANDARD_DATE_FORMAT.parse(journeyDate));
            initialLeavingTimeCal.set(Calendar.HOUR, 0);
            initialLeavingTimeCal.set(Calendar.MINUTE, 0);
            initialLeavingTimeCal.set(Calendar.SECOND, 0);
            initialLeavingTimeCal.set(Calendar.MILLISECOND, 1);
            initialLeavingTimeCal.set(Calendar.AM_PM, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return initialLeavingTimeCal.getTimeInMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(mDepartureTimeInMillis);
        parcel.writeInt(mDeals ? 1 : 0);
        parcel.writeInt(mSeater ? 1 : 0);
        parcel.writeInt(mSleeper ? 1 : 0);
        parcel.writeInt(mAc ? 1 : 0);
        parcel.writeInt(mNonAc ? 1 : 0);
        parcel.writeInt(mMTicket ? 1 : 0);
        parcel.writeInt(mMinPrice);
        parcel.writeInt(mMaxPrice);
        parcel.writeList(mOperators);
        parcel.writeString(mJourneyDate);
        parcel.writeInt(mMinFareLimit);
        parcel.writeInt(mMaxFareLimit);
        parcel.writeTypedArray(mAllAmenitiesArray, i);
        parcel.writeTypedList(mSelectedAmenities);
        parcel.writeTypedList(mPickupPoints);
        parcel.writeTypedList(mDropPoints);

        parcel.writeList(mRTCoperators);
        parcel.writeTypedArray(mRTCAmenitiesArray, i);
        parcel.writeTypedList(mRTCpickUpPoints);
        parcel.writeTypedList(mRTCdropOffPoints);
        parcel.writeInt(mSurity ? 1 : 0);
        parcel.writeInt(isMorning ? 1 : 0);
        parcel.writeInt(isNoon ? 1 : 0);
        parcel.writeInt(isEvening ? 1 : 0);
        parcel.writeInt(mCovidSafe ? 1 : 0);
        parcel.writeInt(isFlexi ? 1 : 0);
        parcel.writeInt(isGps ? 1 : 0);
        parcel.writeInt(isPremium ? 1 : 0);
        parcel.writeInt(isNonPremium ? 1 : 0);
    }

    /**
     * Lets Parcel and Bundle rebuild instances by delegating to the Parcel constructor.
     */
    public static final Creator<FilterVO> CREATOR = new Creator<FilterVO>() {
        @Override
        public FilterVO createFromParcel(Parcel in) {
            return new FilterVO(in);
        }

        @Override
        public FilterVO[] newArray(int size) {
            return new FilterVO[size];
        }
    };

    public long getmDepartureTimeInMillis() {
        return mDepartureTimeInMillis;
    }

    public void setmDepartureTimeInMillis(long mDepartureTimeInMillis) {
        this.mDepartureTimeInMillis = mDepartureTimeInMillis;
    }

    public boolean ismSeater() {
        return mSeater;
    }

    public void setmSeater(boolean mSeater) {
        this.mSeater = mSeater;
    }

    public boolean ismSleeper() {
        return mSleeper;
    }

    public void setmSleeper(boolean mSleeper) {
        this.mSleeper = mSleeper;
    }

    public boolean ismAc() {
        return mAc;
    }

    public void setmAc(boolean mAc) {
        this.mAc = mAc;
    }

    public boolean ismNonAc() {
        return mNonAc;
    }

    public void setmNonAc(boolean mNonAc) {
        this.mNonAc = mNonAc;
    }

    public int getmMinPrice() {
        return mMinPrice;
    }

    public void setmMinPrice(int mMinPrice) {
        this.mMinPrice = mMinPrice;
    }

    public int getmMaxPrice() {
        return mMaxPrice;
    }

    public void setmMaxPrice(int mMaxPrice) {
        this.mMaxPrice = mMaxPrice;
    }

    /**
     * Returns the field itself, so edits by the caller change this filter's state.
     */
    public List<OperatorVO> getmOperators() {
        return mOperators;
    }

    /**
     * Only the reference is replaced; resetFilter later unselects and clears whatever list is set
     * here, so the passed list itself gets emptied.
     */
    public void setmOperators(List<OperatorVO> mOperators) {
        this.mOperators = mOperators;
    }

    public int getmMinFareLimit() {
        return mMinFareLimit;
    }

    public void setmMinFareLimit(int mMinFareLimit) {
        this.mMinFareLimit = mMinFareLimit;
    }

    public int getmMaxFareLimit() {
        return mMaxFareLimit;
    }

    public void setmMaxFareLimit(int mMaxFareLimit) {
        this.mMaxFareLimit = mMaxFareLimit;
    }

    public boolean ismMTicket() {
        return mMTicket;
    }

    public void setmMTicket(boolean mMTicket) {
        this.mMTicket = mMTicket;
    }

    public boolean ismDeals() {
        return mDeals;
    }

    public void setmDeals(boolean mDeals) {
        this.mDeals = mDeals;
    }

    public AmenityVO[] getmAllAmenitiesArray() {
        return mAllAmenitiesArray;
    }

    public void setmAllAmenitiesArray(AmenityVO[] mAllAmenitiesArray) {
        this.mAllAmenitiesArray = mAllAmenitiesArray;
    }

    public List<PickupVO> getmPickupPoints() {
        return mPickupPoints;
    }

    /**
     * Builds a new list each call with selected regular pickup points first, then selected RTC
     * ones, each in list order; null lists add nothing, so nothing selected gives an empty list,
     * not null.
     */
    public List<PickupVO> getmSelectedPickupPoints() {
        List<PickupVO> pickUpVOS = new ArrayList<>();
        if(mPickupPoints != null)
            for (PickupVO pickupVO : mPickupPoints) {
                if (pickupVO.ismSelected()) {
                    pickUpVOS.add(pickupVO);
                }
            }
        if(mRTCpickUpPoints != null)
            for (PickupVO pickupVO : mRTCpickUpPoints) {
                if (pickupVO.ismSelected()) {
                    pickUpVOS.add(pickupVO);
                }
            }
        return pickUpVOS;
    }

    public void setmPickupPoints(List<PickupVO> mPickupPoints) {
        this.mPickupPoints = mPickupPoints;
    }

    public List<PickupVO> getmDropPoints() {
        return mDropPoints;
    }

    /**
     * Same merge as getmSelectedPickupPoints, applied to the regular and RTC drop points.
     */
    public List<PickupVO> getmSelectedDropPoints() {
        List<PickupVO> dropOffVOS = new ArrayList<>();
        if(mDropPoints != null)
            for (PickupVO dropOffVO : mDropPoints) {
                if (dropOffVO.ismSelected()) {
                    dropOffVOS.add(dropOffVO);
                }
            }

        if(mRTCdropOffPoints != null)
            for (PickupVO dropOffVO : mRTCdropOffPoints) {
                if (dropOffVO.ismSelected()) {
                    dropOffVOS.add(dropOffVO);
                }
            }

        return dropOffVOS;
    }

    public void setmDropPoints(List<PickupVO> mDropPoints) {
        this.mDropPoints = mDropPoints;
    }

    /**
     * Unlike getInitialTimeLong this keeps whatever time of day the parse gives; on a parse
     * failure it returns a calendar at the current time.
     */
    public Calendar getJourneyDateCalendar() {
        Calendar journeyDateCalendar = Calendar.getInstance();
        try {
            journeyDateCalendar.setTime(Constants.STANDARD_DATE_FORMAT.parse(mJourneyDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return journeyDateCalendar;
    }

    public String getmJourneyDate() {
        return mJourneyDate;
    }

    public List<AmenityVO> getmSelectedAmenities() {
        return mSelectedAmenities;
    }

    public void setmSelectedAmenities(List<AmenityVO> mSelectedAmenities) {
        this.mSelectedAmenities = mSelectedAmenities;
    }

    public List<OperatorVO> getmRTCoperators() {
        return mRTCoperators;
    }

    public void setmRTCoperators(List<OperatorVO> mRTCoperators) {
        this.mRTCoperators = mRTCoperators;
    }

    public AmenityVO[] getmRTCAmenitiesArray() {
        return mRTCAmenitiesArray;
    }

    public void setmRTCAmenitiesArray(AmenityVO[] mRTCAmenitiesArray) {
        this.mRTCAmenitiesArray = mRTCAmenitiesArray;
    }

    public List<PickupVO> getmRTCpickUpPoints() {
        return mRTCpickUpPoints;
    }

    public void setmRTCpickUpPoints(List<PickupVO> mRTCpickUpPoints) {
        this.mRTCpickUpPoints = mRTCpickUpPoints;
    }

    public List<PickupVO> getmRTCdropOffPoints() {
        return mRTCdropOffPoints;
    }

    public void setmRTCdropOffPoints(List<PickupVO> mRTCdropOffPoints) {
        this.mRTCdropOffPoints = mRTCdropOffPoints;
    }

    public boolean ismSurity() {
        return mSurity;
    }

    public void setmSurity(boolean mSurity) {
        this.mSurity = mSurity;
    }

    public void setmCovidSafe(boolean mCovidSafe) {
        this.mCovidSafe = mCovidSafe;
    }

    public boolean ismCovidSafe() {
        return mCovidSafe;
    }

    public boolean isMorning() {
        return isMorning;
    }

    public void setMorning(boolean morning) {
        isMorning = morning;
    }

    public boolean isNoon() {
        return isNoon;
    }

    public void setNoon(boolean noon) {
        isNoon = noon;
    }

    public boolean isEvening() {
        return isEvening;
    }

    public void setEvening(boolean evening) {
        isEvening = evening;
    }

    public boolean isFlexi() {
        return isFlexi;
    }

    public void setFlexi(boolean flexi) {
        isFlexi = flexi;
    }

    public boolean isGps() {
        return isGps;
    }

    public void setGps(boolean gps) {
        isGps = gps;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public boolean isNonPremium() {
        return isNonPremium;
    }

    public void setNonPremium(boolean nonPremium) {
        isNonPremium = nonPremium;
    }
}
