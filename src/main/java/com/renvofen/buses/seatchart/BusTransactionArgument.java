/*
 * Carries a bus booking in progress between Android screens as a Parcelable. It holds the pickup
 * and drop-off points, the chosen seats with passenger data, route and query JSON, fare totals and
 * booking flags. Seats arrive as a map keyed by string and become an ordered list with one primary
 * seat and a summed fare. They are later written into the JSON bodies for saving the booking and
 * for coupon suggestions. Building the save request rewrites the charge, tax and discount fields
 * on this object, so those values are only current after a save request has been built.
 */
package com.renvofen.buses.seatchart;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.AppLocalStore;
import com.renvofen.Constants;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.buses.srp.AmenityVO;
import com.renvofen.buses.srp.ConcessionDetails;
import com.renvofen.buses.srp.SRPVO;
import com.renvofen.utils.UtilMethods;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusTransactionArgument implements Parcelable{
    List<PickupVO> mPickups;
    PickupVO mSelectedPickup;
    List<BusSeatVo> mSelectedSeats;
    String mPickupTitle;
    String mOperatorName;
    String mStartDate;
    String mEndDate;
    int mTotalFare;
    /**
     * Only getSeatsJSONObject assigns it, and it is not part of the parcel, so a copy created from
     * a Parcel holds 0 until the seat JSON is built again.
     */
    int mOperatorDiscount; // this will be calculated from selected seat base fare and discount fare
    /**
     * setmQueryJson fills this field, and getSaveRequestJSON and getSuggestCouponBody parse it
     * directly; getmQueryJson builds its own string and does not read it.
     */
    String mQueryJson;
    String mRouteJson;
    String mJourneyDate;
    List<PickupVO> mDropOffs;
    List<ConcessionDetails> mConcessionDetailList;
    PickupVO  mSelectedDropoff;
    /**
     * Sent as BusId in the coupon suggestion body.
     */
    int mRSID;
    double mApiCharges;
    double mServiceTax;
    boolean mGstEnabled,mPaxVerify,isRTCbus,hasPgCharges;
    List<AmenityVO>mAmenityList;
    String mFromCity,mToCity;
    int mFromCityId,mToCityId,mPrice;
    String mSrpTitle;
    int concessionId;
    String layoutID;
    String idProof;
    String busType;
    /**
     * A null map leaves mSelectedSeats null and mTotalFare 0. A non-null map is flattened into the
     * seat list, and its fares are summed into mTotalFare.
     */
    public BusTransactionArgument(List<PickupVO> pickups,String title,HashMap<String,BusSeatVo> selectedSeatHashMap){
        mPickups=pickups;
        mPickupTitle=title;
        if(selectedSeatHashMap!=null){
            setmSelectedSeats(selectedSeatHashMap);
        }

    }
    /**
     * Reads fields in exactly the order writeToParcel writes them, with booleans stored as ints
     * where 1 means true. A new field has to be added at the same position in both methods, or
     * every later field is read from the wrong slot.
     */
    protected BusTransactionArgument(Parcel in) {
        mPickups = in.readArrayList(PickupVO.class.getClassLoader());
        mSelectedPickup = in.readParcelable(PickupVO.class.getClassLoader());
        mSelectedSeats = in.readArrayList(PickupVO.class.getClassLoader());
        mPickupTitle = in.readString();
        mOperatorName = in.readString();
        mStartDate = in.readString();
        mEndDate = in.readString();
        mTotalFare = in.readInt();
        mQueryJson = in.readString();
        mRouteJson = in.readString();
        mJourneyDate = in.readString();
        mDropOffs=in.readArrayList(PickupVO.class.getClassLoader());
        mConcessionDetailList=in.readArrayList(SRPVO.class.getClassLoader());
        mSelectedDropoff=in.readParcelable(PickupVO.class.getClassLoader());
        mRSID=in.readInt();
        mApiCharges=in.readDouble();
        mServiceTax=in.readDouble();
        mGstEnabled=in.readInt()==1;
        mPaxVerify=in.readInt()==1;
        isRTCbus=in.readInt()==1;
        // Amenities are the one list written with writeTypedList, so they must be read with
        // createTypedArrayList and AmenityVO.CREATOR rather than readArrayList.
        mAmenityList=in.createTypedArrayList(AmenityVO.CREATOR);
        mFromCity=in.readString();
        mToCity=in.readString();
        mFromCityId=in.readInt();
        mToCityId=in.readInt();
        mPrice = in.readInt();
        mSrpTitle=in.readString();
        concessionId=in.readInt();
        layoutID=in.readString();
        idProof=in.readString();
        busType=in.readString();
        hasPgCharges=in.readInt()==1;
    }

    public static final Creator<BusTransactionArgument> CREATOR = new Creator<BusTransactionArgument>() {
        @Override
        public BusTransactionArgument createFromParcel(Parcel in) {
            return new BusTransactionArgument(in);
        }

        @Override
        public BusTransactionArgument[] newArray(int size) {
            return new BusTransactionArgument[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(mPickups);
        dest.writeParcelable(mSelectedPickup, flags);
        dest.writeList(mSelectedSeats);
        dest.writeString(mPickupTitle);
        dest.writeString(mOperatorName);
        dest.writeString(mStartDate);
        dest.writeString(mEndDate);
        dest.writeInt(mTotalFare);
        dest.writeString(mQueryJson);
        dest.writeString(mRouteJson);
        dest.writeString(mJourneyDate);
        dest.writeList(mDropOffs);
        dest.writeList(mConcessionDetailList);
        dest.writeParcelable(mSelectedDropoff,flags);
        dest.writeInt(mRSID);
        dest.writeDouble( mApiCharges);
        dest.writeDouble( mServiceTax);
        dest.writeInt(mGstEnabled?1:0);
        dest.writeInt(mPaxVerify?1:0);
        dest.writeInt(isRTCbus?1:0);
        dest.writeTypedList(mAmenityList);
        dest.writeString(mFromCity);
        dest.writeString(mToCity);
        dest.writeInt(mFromCityId);
        dest.writeInt(mToCityId);
        dest.writeInt(mPrice);
        dest.writeString(mSrpTitle);
        dest.writeInt(concessionId);
        dest.writeString(layoutID);
        dest.writeString(idProof);
        dest.writeString(busType);
        dest.writeInt(hasPgCharges?1:0);
    }

    public List<PickupVO> getmPickups() {
        return mPickups;
    }

    public void setmPickups(List<PickupVO> mPickups) {
        this.mPickups = mPickups;
    }

    public PickupVO getmSelectedPickup() {
        return mSelectedPickup;
    }

    public void setmSelectedPickup(PickupVO mSelectedPickup) {
        this.mSelectedPickup = mSelectedPickup;
    }

    public List<BusSeatVo> getmSelectedSeats() {
        return mSelectedSeats;
    }

    /**
     * Replaces the seat list, sets each seat's deck index and primary flag, and stores the fare
     * sum in mTotalFare. For example, two entries with total fares 500 and 650 give seats at
     * indexes 0 and 1, with the first one marked primary, and mTotalFare becomes 1150. An empty
     * map gives an empty list and a total of 0. HashMap has no defined iteration order, so the
     * iteration order, not the order of selection, decides which seat gets index 0 and the primary
     * flag.
     */
    public void setmSelectedSeats(HashMap<String,BusSeatVo> selectedSeatHashMap) {
        Iterator it = selectedSeatHashMap.entrySet().iterator();
        mSelectedSeats=new ArrayList<BusSeatVo>();
        int totalFare=0;
        int index=0;
        while (it.hasNext()) {
            Map.Entry<String,BusSeatVo> pair = (Map.Entry)it.next();
            final BusSeatVo seat = pair.getValue();
            seat.setmDeckIndex(index);
            totalFare+=seat.getmTotalFare();
            if(index==0){
                // Means its 1st seat always set it as primary
                seat.setmPrimary(true);
            }else{
                seat.setmPrimary(false);
            }
            // index always equals the current list size here, so this appends.
            mSelectedSeats.add(index,seat);
            index++;

        }
        setmTotalFare(totalFare);

    }

    /**
     * Stores the list as given; unlike the map overload, it does not recompute mTotalFare or touch
     * primary flags and indexes.
     */
    public void setmSelectedSeats(List<BusSeatVo> mSelectedSeats) {
        this.mSelectedSeats = mSelectedSeats;
    }

    public String getmPickupTitle() {
        return mPickupTitle;
    }

    public void setmPickupTitle(String mPickupTitle) {
        this.mPickupTitle = mPickupTitle;
    }

    public String getmOperatorName() {
        return mOperatorName;
    }

    public void setmOperatorName(String mOperatorName) {
        this.mOperatorName = mOperatorName;
    }

    public String getmStartDate() {
        return mStartDate;
    }

    public void setmStartDate(String mStartDate) {
        this.mStartDate = mStartDate;
    }

    public String getmEndDate() {
        return mEndDate;
    }

    public void setmEndDate(String mEndDate) {
        this.mEndDate = mEndDate;
    }

    public int getmTotalFare() {
        return mTotalFare;
    }

    public void setmTotalFare(int mTotalFare) {
        this.mTotalFare = mTotalFare;
    }

    /**
     * Builds the query from AppLocalStore values rather than from fields. A missing city id falls
     * back to -1 and a missing name to an empty string, and departDate comes from mStartDate. A
     * JSONException is only printed, and whatever keys were already added are still returned.
     */
    public String getmQueryJson() {
        JSONObject queryObject=new JSONObject();

        try {

            queryObject.put("fromCityId", AppLocalStore.getInteger("FROM_CITY_ID",-1));
            queryObject.put("fromCityName", AppLocalStore.getString("FROM_CITY",""));
            queryObject.put("toCityId", AppLocalStore.getInteger("TO_CITY_ID",-1));
            queryObject.put("toCityName", AppLocalStore.getString("TO_CITY",""));
            queryObject.put("mode","oneway");
            queryObject.put("departDate", getmStartDate());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return queryObject.toString();
    }

    public void setmQueryJson(String mQueryJson) {
        this.mQueryJson = mQueryJson;
    }

    public String getmRouteJson() {
        return mRouteJson;
    }

    public void setmRouteJson(String mRouteJson) {
        this.mRouteJson = mRouteJson;
    }

    public String getmJourneyDate() {
        return mJourneyDate;
    }

    public void setmJourneyDate(String mJourneyDate) {
        this.mJourneyDate = mJourneyDate;
    }

    /**
     * Requires mQueryJson and mRouteJson to hold JSON objects, and mSelectedPickup and
     * mSelectedSeats to be non-null. Otherwise it throws a JSONException or a
     * NullPointerException. The drop-off is optional and is left out when none is selected.
     */
    public String  getSaveRequestJSON() throws JSONException {
        JSONObject saveRequest=new JSONObject();
        saveRequest.put("query",new JSONObject(mQueryJson));
        JSONObject onward=new JSONObject();
        JSONObject routeJsonObject=new JSONObject(mRouteJson);
        onward.put("journeyDate", mJourneyDate);
        onward.put("route",routeJsonObject);
        // Building the seat chart first recomputes mApiCharges and mServiceTax from the selected
        // seats.
        onward.put("seatChartInfo", getSeatChartJSONObject());
        onward.put("pickup", mSelectedPickup.getPickupJsonObject());
        if(mSelectedDropoff !=null){
            onward.put("dropoff", mSelectedDropoff.getDropOffJsonObject());
        }
        // getSeatsJSONObject recomputes mOperatorDiscount, so it has to run before
        // operatorDiscount is read below; moving it after that put would send the previous value.
        onward.put("seats",getSeatsJSONObject());
        onward.put("totalSeats",mSelectedSeats.size());
        onward.put("totalPrice",mTotalFare);
        onward.put("operatorDiscount",mOperatorDiscount);
        onward.put("isGst",mGstEnabled);
        onward.put("validatePax",mPaxVerify);
        onward.put("layoutId",getLayoutID());
        onward.put("concessionId",getConcessionId());
        onward.put("idProof",getIdProof());
        onward.put("hasPGCharge",hasPgCharges);
        saveRequest.put("onward",onward);
        return saveRequest.toString();
    }

    /**
     * The fees of the given seat.
     */
    JSONObject getOtherCharges(BusSeatVo primarySeat) throws JSONException {

        // Used for seats billed at the adult fare; getChildOtherCharges fills the same three keys
        // from the child fee getters, so both rows have one shape.
        JSONObject otherCharges = new JSONObject();
        otherCharges.put("reservationFee", primarySeat.getReservationFee());
        otherCharges.put("leavyFee", primarySeat.getLeavyFee());
        otherCharges.put("tollFee", primarySeat.getTollFee());
        return otherCharges;
    }

    JSONObject getChildOtherCharges(BusSeatVo primarySeat) throws JSONException {

        JSONObject otherCharges = new JSONObject();
        otherCharges.put("reservationFee", primarySeat.getChildReservationFee());
        otherCharges.put("leavyFee", primarySeat.getChildleavyFee());
        otherCharges.put("tollFee", primarySeat.getChildTollFee());
        return otherCharges;
    }

    /**
     * Returns an object keyed by seat number, not an array, so two seats with the same number
     * leave only the last one. It also recomputes mOperatorDiscount as a side effect.
     */
    JSONObject getSeatsJSONObject() throws JSONException {
        JSONObject seatsList=new JSONObject();
        // Reset first so that repeated calls do not add the discount on top of a previous total.
        mOperatorDiscount=0;
        for(int i=0;i<mSelectedSeats.size();i++){
            JSONObject seatJSONObject= new JSONObject();
            seatJSONObject.put("seatNo",mSelectedSeats.get(i).getmSeatNo());
            // passengers under 13 pay the child fare when the seat has one
            if (mSelectedSeats.get(i).getmPassengerAge() < 13
                    && mSelectedSeats.get(i).getChildFare() != 0) {
                // For example, age 10 with a child fare of 300 sends 300 with child fees. Age 10
                // with a child fare of 0, or any age of 13 or more, takes the adult branch.
                seatJSONObject.put("fare", mSelectedSeats.get(i).getChildFare());
                seatJSONObject.put("baseFare", mSelectedSeats.get(i).getChildBaseFare());
                seatJSONObject.put("otherCharges", getChildOtherCharges(mSelectedSeats.get(i)));
            }else{
                seatJSONObject.put("fare",mSelectedSeats.get(i).getmTotalFare());
                seatJSONObject.put("baseFare",mSelectedSeats.get(i).getmBaseFare());
                seatJSONObject.put("otherCharges", getOtherCharges(mSelectedSeats.get(i)));

            }
            seatJSONObject.put("isSleeper",mSelectedSeats.get(i).ismSleeper());
            seatJSONObject.put("seatTypeId",mSelectedSeats.get(i).getmSeatTypeId());
            seatJSONObject.put("isAC",mSelectedSeats.get(i).ismAc());
            seatJSONObject.put("gender",mSelectedSeats.get(i).getmPassengerGender());
            seatJSONObject.put("name",mSelectedSeats.get(i).getmPassengerName());
            seatJSONObject.put("age",mSelectedSeats.get(i).getmPassengerAge());
            seatJSONObject.put("serviceTax",mSelectedSeats.get(i).getmServiceTax());
            seatJSONObject.put("concession",mSelectedSeats.get(i).getConcession());


            // Per-seat discount is base fare minus discounted fare, always from the adult fields,
            // even for a seat sent at the child fare. For example, seats at 600/540 and 500/500
            // give a discount of 60.
            mOperatorDiscount=  mOperatorDiscount+(mSelectedSeats.get(i).getmBaseFare() -mSelectedSeats.get(i).getmDiscountedFare());
            if(mSelectedSeats.get(i).ismPrimary()){
                // Only the primary seat gets this key; other seats leave it out rather than
                // sending 0.
                seatJSONObject.put("primary",1);
            }
            seatsList.put(mSelectedSeats.get(i).getmSeatNo(),seatJSONObject);

        }

        return seatsList;
    }

    /**
     * Wraps the summed api charge and service tax in chart.layout; the GDS and other-charges flags
     * are fixed values here.
     */
    JSONObject getSeatChartJSONObject() throws JSONException {
        JSONObject seatChartRquest=new JSONObject();
        JSONObject chartObject=new JSONObject();
        JSONObject layoutObject=new JSONObject();
        // Recomputed from zero on each call, so building the request twice does not double the
        // totals.
        updateApiChargesAndServiceTax();
        layoutObject.put("apiCharge",mApiCharges);
        layoutObject.put("isApiChargeFromGDS",true);
        layoutObject.put("serviceTax",mServiceTax);
        layoutObject.put("otherCharges",null);
        layoutObject.put("isOtherChargesApplicable",false);
        chartObject.put("layout",layoutObject);
        seatChartRquest.put("chart",chartObject);
        return seatChartRquest;
    }

    // this is for suggest coupon server call. Just contains query,bus info and seats information.
    public String  getSuggestCouponBody() throws JSONException {
        JSONObject saveRequest=new JSONObject();
        // Needs mQueryJson with integer fromCityId and toCityId and a departDate string; getInt
        // and getString throw a JSONException when any of them is missing.
        JSONObject queryObject= new JSONObject(mQueryJson);

           saveRequest.put("FromCityId",queryObject.getInt("fromCityId"));
           saveRequest.put("ToCityId",queryObject.getInt("toCityId"));
           saveRequest.put("JourneyDate",queryObject.getString("departDate"));
           saveRequest.put("BusId",mRSID);

        JSONArray seatsList=new JSONArray();

        for(int i=0;i<mSelectedSeats.size();i++){
            JSONObject seatJSONObject= new JSONObject();
            seatJSONObject.put("SeatNo",mSelectedSeats.get(i).getmSeatNo());
            // Always the seat's adult total fare, whatever the passenger's age.
            seatJSONObject.put("Fare",mSelectedSeats.get(i).getmTotalFare());
            seatJSONObject.put("Age",mSelectedSeats.get(i).getmPassengerAge());
            seatsList.put(seatJSONObject);

        }
        saveRequest.put("Pax",seatsList);
        return saveRequest.toString();
    }

    /**
     * Sums the per-seat api charges and service tax starting from zero, which overwrites any value
     * given through the setters. An empty seat list leaves both at 0.
     */
    private void updateApiChargesAndServiceTax(){
        mApiCharges=0;
        mServiceTax=0;
        for(BusSeatVo seat:mSelectedSeats){
            mApiCharges=mApiCharges+seat.getmApiCharges();
            mServiceTax=mServiceTax+seat.getmServiceTax();
        }
    }

    public List<PickupVO> getmDropOffs() {
        return mDropOffs;
    }

    public void setmDropOffs(List<PickupVO> mDropOffs) {
        this.mDropOffs = mDropOffs;
    }

    public PickupVO getmSelectedDropoff() {
        return mSelectedDropoff;
    }

    public void setmSelectedDropoff(PickupVO mSelectedDropoff) {
        this.mSelectedDropoff = mSelectedDropoff;
    }

    public int getmRSID() {
        return mRSID;
    }

    public void setmRSID(int mRSID) {
        this.mRSID = mRSID;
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

    public boolean ismGstEnabled() {
        return mGstEnabled;
    }

    public void setmGstEnabled(boolean mGstEnabled) {
        this.mGstEnabled = mGstEnabled;
    }

    public boolean ismPaxVerify() {
        return mPaxVerify;
    }

    public void setmPaxVerify(boolean mPaxVerify) {
        this.mPaxVerify = mPaxVerify;
    }

    public boolean isRTCbus() {
        return isRTCbus;
    }

    public void setRTCbus(boolean RTCbus) {
        isRTCbus = RTCbus;
    }

    public List<ConcessionDetails> getmConcessionDetailList() {
        return mConcessionDetailList;
    }

    public void setmConcessionDetailList(List<ConcessionDetails> mConcessionDetailList) {
        this.mConcessionDetailList = mConcessionDetailList;
    }

    public List<AmenityVO> getmAmenityList() {
        return mAmenityList;
    }

    public void setmAmenityList(List<AmenityVO> mAmenityList) {
        this.mAmenityList = mAmenityList;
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

    public int getmPrice() {
        return mPrice;
    }

    public void setmPrice(int mPrice) {
        this.mPrice = mPrice;
    }

    public int getConcessionId() {
        return concessionId;
    }

    public void setConcessionId(int concessionId) {
        this.concessionId = concessionId;
    }

    public String getLayoutID() {
        return layoutID;
    }

    public void setLayoutID(String layoutID) {
        this.layoutID = layoutID;
    }

    public String getIdProof() {
        return idProof;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getSrpTitle() {

        // Computed once and cached; because mSrpTitle is parcelled, a copy keeps the cached title.
        if(mSrpTitle==null){
            mSrpTitle = UtilMethods.capitalize(mOperatorName);
            try {
                Date journeyDate = Constants.STANDARD_DATE_FORMAT.parse(mJourneyDate);
                String dateToSet = " - " + Constants.DATE_MONTH_FORMAT.format(journeyDate);
                // Example result: the capitalized operator name, then " - ", then the journey date
                // in DATE_MONTH_FORMAT.
                mSrpTitle = mSrpTitle + dateToSet;
            } catch (ParseException e) {
                e.printStackTrace();
                // When the journey date cannot be parsed, the title falls back to the operator
                // name as stored, without capitalization or date.
                mSrpTitle=mOperatorName;
            }
        }
        return mSrpTitle;
    }

    public void setHasPgCharges(boolean hasPgCharges) {
        // Sent as hasPGCharge in the save request and kept in the parcel.
        this.hasPgCharges = hasPgCharges;
    }
}
