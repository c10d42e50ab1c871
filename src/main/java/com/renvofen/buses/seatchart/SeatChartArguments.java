/*
 * Carries the inputs for opening a bus seat chart (journey date, route schedule, operator, cities,
 * fare figures, amenity and edit-policy data, chosen pickup and drop points, and several flags)
 * and passes them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must visit the fields in the same order and with the same types, because the parcel
 * stores no field names. Two display strings, the title and the header date, are derived on demand
 * from the operator name and the journey date and are never parcelled.
 */
package com.renvofen.buses.seatchart;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.Constants;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.buses.srp.AllEditsVO;
import com.renvofen.buses.srp.AmenityVO;
import com.renvofen.utils.UtilMethods;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class SeatChartArguments implements Parcelable {

    /**
     * Journey date as text. getSrpDate parses it with the app's standard date format, so it must
     * match that format or the header date falls back to empty.
     */
    String mJourneyDate;
    int mRouteScheduleId;
    String mOperatorName;
    /**
     * Cached title derived from mOperatorName. Null means not yet computed, and the operator-name
     * and journey-date setters reset it to null.
     */
    String mSrpTitle;
    String mStartDateTime;
    String mEndDateTime;
    String mQueryJSON;
    String mRouteJSON;
    int mPrice;
    String mFromCity;
    String mToCity;
    int mFromCityId;
    int mToCityId;
    double mApiCharges;
    double mServiceTax;
    /**
     * Holds the last value built by getSrpDate. It is not parcelled, and both constructors set it
     * to null.
     */
    String SrpHeaderDate;
    List<AmenityVO> mAmenityList;
    AllEditsVO[] mAllEditsList;
    String editPolicyJson;
    List<AllEditsVO> allEditsVOList;
    /**
     * Starts at -1 when built with the two-argument constructor. The Parcel constructor overwrites
     * it with the parcelled value.
     */
    int concessionId = -1;
    String selectedPickup;
    String selectedDropOff;
    PickupVO mSelectedPickup;
    PickupVO mSelectedDropoff;
    String busType;
    boolean isRtc;
    boolean isSurity;
    boolean isCovidSafe;
    int trustSCore;

    /**
     * Required by the Parcelable contract, since Android looks up this static field by name to
     * rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SeatChartArguments> CREATOR
            = new Creator<SeatChartArguments>() {

        @Override
        public SeatChartArguments createFromParcel(Parcel parcel) {
            return new SeatChartArguments(parcel);
        }

        @Override
        public SeatChartArguments[] newArray(int size) {
            return new SeatChartArguments[size];
        }
    };



    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field in one method without the other shifts every later read and corrupts the
     * object.
     */
    protected SeatChartArguments(Parcel parcel) {
        mJourneyDate = parcel.readString();
        mRouteScheduleId = parcel.readInt();
        mOperatorName = parcel.readString();
        // The title is not in the parcel, so null makes getSrpTitle rebuild it from the restored
        // operator name.
        mSrpTitle = null;
        mStartDateTime = parcel.readString();
        mEndDateTime = parcel.readString();
        mQueryJSON = parcel.readString();
        mRouteJSON = parcel.readString();
        mPrice = parcel.readInt();
        mFromCity = parcel.readString();
        mToCity = parcel.readString();
        mFromCityId = parcel.readInt();
        mToCityId = parcel.readInt();
        mApiCharges = parcel.readDouble();
        mServiceTax = parcel.readDouble();
        // A list written as null by writeTypedList reads back as null here, not as an empty list.
        mAmenityList = parcel.createTypedArrayList(AmenityVO.CREATOR);
        mAllEditsList = parcel.createTypedArray(AllEditsVO.CREATOR);
        editPolicyJson = parcel.readString();
        allEditsVOList = parcel.createTypedArrayList(AllEditsVO.CREATOR);
        SrpHeaderDate = null;
        concessionId = parcel.readInt();
        selectedPickup = parcel.readString();
        selectedDropOff = parcel.readString();
        // Uses PickupVO's class loader so the concrete Parcelable class can be resolved while
        // reading.
        mSelectedPickup = parcel.readParcelable(PickupVO.class.getClassLoader());
        mSelectedDropoff = parcel.readParcelable(PickupVO.class.getClassLoader());
        busType = parcel.readString();
        // Booleans travel as ints. Only 1 reads as true, so any other value becomes false.
        isRtc = parcel.readInt() == 1;
        isSurity = parcel.readInt() == 1;
        // trustSCore comes before isCovidSafe both here and in writeToParcel, and the two orders
        // must stay identical.
        trustSCore = parcel.readInt();
        isCovidSafe = parcel.readInt() == 1;

    }


    /**
     * Sets only the date and the schedule id. Other fields keep Java defaults (null, 0, false),
     * and concessionId stays -1, until the setters fill them.
     */
    public SeatChartArguments(String journeyDate, int routeScheduleId) {
        mJourneyDate = journeyDate;
        mRouteScheduleId = routeScheduleId;
        mSrpTitle = null;
        SrpHeaderDate = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the layout that the Parcel constructor reads back. mSrpTitle and SrpHeaderDate are
     * left out because they are derived values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mJourneyDate);
        dest.writeInt(mRouteScheduleId);
        dest.writeString(mOperatorName);
        dest.writeString(mStartDateTime);
        dest.writeString(mEndDateTime);
        dest.writeString(mQueryJSON);
        dest.writeString(mRouteJSON);
        dest.writeInt(mPrice);
        dest.writeString(mFromCity);
        dest.writeString(mToCity);
        dest.writeInt(mFromCityId);
        dest.writeInt(mToCityId);
        dest.writeDouble(mApiCharges);
        dest.writeDouble(mServiceTax);
        dest.writeTypedList(mAmenityList);
        // Passes flags through so the nested AllEditsVO items are written with the same flags.
        dest.writeTypedArray(mAllEditsList, flags);
        dest.writeString(editPolicyJson);
        dest.writeTypedList(allEditsVOList);
        dest.writeInt(concessionId);
        dest.writeString(selectedPickup);
        dest.writeString(selectedDropOff);
        dest.writeParcelable(mSelectedPickup,flags);
        dest.writeParcelable(mSelectedDropoff,flags);
        dest.writeString(busType);
        dest.writeInt(isRtc?1:0);
        dest.writeInt(isSurity?1:0);
        dest.writeInt(trustSCore);
        dest.writeInt(isCovidSafe?1:0);
    }

    public String getmJourneyDate() {
        return mJourneyDate;
    }

    /**
     * Clears the cached title so the next getSrpTitle call rebuilds it.
     */
    public void setmJourneyDate(String mJourneyDate) {
        mSrpTitle = null;
        this.mJourneyDate = mJourneyDate;
    }

    public int getmRouteScheduleId() {
        return mRouteScheduleId;
    }

    public void setmRouteScheduleId(int mRouteScheduleId) {
        this.mRouteScheduleId = mRouteScheduleId;
    }

    public String getmOperatorName() {
        return mOperatorName;
    }

    /**
     * Clears the cached title so the next getSrpTitle call rebuilds it from the new name instead
     * of returning the old one.
     */
    public void setmOperatorName(String mOperatorName) {
        mSrpTitle = null;
        this.mOperatorName = mOperatorName;
    }

    /**
     * Lazily capitalizes the operator name and reuses the result until a setter resets mSrpTitle
     * to null.
     */
    public String getSrpTitle() {
        if (null == mSrpTitle) {
            mSrpTitle = UtilMethods.capitalize(mOperatorName);
        }
        return mSrpTitle;
    }

    /**
     * Recomputes on every call by parsing mJourneyDate and reformatting it with the UI date
     * format. The result is prefixed by " - " so it can follow a title. On a parse failure it
     * prints the stack trace and returns an empty string, so callers can append the result in
     * either case.
     */
    public String getSrpDate() {
        Date date = null;
        try {
            date = Constants.STANDARD_DATE_FORMAT.parse(mJourneyDate);
            SrpHeaderDate = " - " + Constants.UI_TIME_DATE_WITHOUT_YY_FORMAT.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            SrpHeaderDate = "";
        }
        return SrpHeaderDate;
    }

    public String getmStartDateTime() {
        return mStartDateTime;
    }

    public void setmStartDateTime(String mStartDateTime) {
        this.mStartDateTime = mStartDateTime;
    }

    public String getmEndDateTime() {
        return mEndDateTime;
    }

    public void setmEndDateTime(String mEndDateTime) {
        this.mEndDateTime = mEndDateTime;
    }

    public String getmQueryJSON() {
        return mQueryJSON;
    }

    public void setmQueryJSON(String mQueryJSON) {
        this.mQueryJSON = mQueryJSON;
    }

    public String getmRouteJSON() {
        return mRouteJSON;
    }

    public void setmRouteJSON(String mRouteJSON) {
        this.mRouteJSON = mRouteJSON;
    }

    public int getmPrice() {
        return mPrice;
    }

    public void setmPrice(int mPrice) {
        this.mPrice = mPrice;
    }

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

    public int getmFromCityId() {
        return mFromCityId;
    }

    public void setmFromCityId(int mFromCityId) {
        this.mFromCityId = mFromCityId;
    }

    public int getmToCityId() {
        return mToCityId;
    }

    public void setmToCityId(int mToCityId) {
        this.mToCityId = mToCityId;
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

    public List<AmenityVO> getmAmenityList() {
        return mAmenityList;
    }

    public void setmAmenityList(List<AmenityVO> mAmenityList) {
        this.mAmenityList = mAmenityList;
    }

    public AllEditsVO[] getmAllEditsList() {
        return mAllEditsList;
    }

    public void setmAllEditsList(AllEditsVO[] mAllEditsList) {
        this.mAllEditsList = mAllEditsList;
    }

    public String getEditPolicyJson() {
        return editPolicyJson;
    }

    public void setEditPolicyJson(String editPolicyJson) {
        this.editPolicyJson = editPolicyJson;
    }

    public List<AllEditsVO> getAllEditsVOList() {
        return allEditsVOList;
    }

    public void setAllEditsVOList(List<AllEditsVO> allEditsVOList) {
        this.allEditsVOList = allEditsVOList;
    }

    public int getConcessionId() {
        return concessionId;
    }

    public void setConcessionId(int concessionId) {
        this.concessionId = concessionId;
    }


    public String getSelectedPickup() {
        return selectedPickup;
    }

    public void setSelectedPickup(String selectedPickup) {
        this.selectedPickup = selectedPickup;
    }

    public String getSelectedDropOff() {
        return selectedDropOff;
    }

    public void setSelectedDropOff(String selectedDropOff) {
        this.selectedDropOff = selectedDropOff;
    }

    public PickupVO getmSelectedPickup() {
        return mSelectedPickup;
    }

    public void setmSelectedPickup(PickupVO mSelectedPickup) {
        this.mSelectedPickup = mSelectedPickup;
    }

    public PickupVO getmSelectedDropoff() {
        return mSelectedDropoff;
    }

    public void setmSelectedDropoff(PickupVO mSelectedDropoff) {
        this.mSelectedDropoff = mSelectedDropoff;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public boolean isRtc() {
        return isRtc;
    }

    public void setRtc(boolean rtc) {
        isRtc = rtc;
    }

    public boolean isSurity() {
        return isSurity;
    }

    public void setSurity(boolean surity) {
        isSurity = surity;
    }

    public int getTrustSCore() {
        return trustSCore;
    }

    public void setTrustSCore(int trustSCore) {
        this.trustSCore = trustSCore;
    }

    public void setCovidSafe(boolean covidSafe) {
        isCovidSafe = covidSafe;
    }

    public boolean isCovidSafe() {
        return isCovidSafe;
    }
}
