/*
 * Holds the state of the bus search result screen so it can be written to and rebuilt from an
 * Android Parcel: the bus, RTC bus, operator, category and concession lists, the filters, the sort
 * mode and order, the two city ids and a bus chosen from the seat chart. The String constructor
 * and resetFilterAndSorting both start from sort mode DEPARTURE in ASC order, with a FilterVO
 * built from the given JSON. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order, because Parcel data carries no field names. getmQueryJson combines the
 * stored city ids with values from a BusSearchAttributes to build a one-way query string.
 */
package com.renvofen.buses.srp;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.filter.FilterVO;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.tycorelib.fragments.FragmentState;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SRPFragmentState extends FragmentState {
    /**
     * Resolved once, when the class is first initialized, from AppModule's string resources, so
     * AppModule.getmModule() must return a module by then. The four entries are in the same order
     * as the DEPARTURE to PRICE indices below.
     */
    public static final String[] TAB_TITLES = {AppModule.getmModule().getString(R.string.label_departure_tab),
            AppModule.getmModule().getString(R.string.label_arrival_tab),
            AppModule.getmModule().getString(R.string.label_trust_score),
            AppModule.getmModule().getString(R.string.label_price)};
    /**
     * ASC and DESC are sort orders; DEPARTURE through PRICE are indices into TAB_TITLES, from 0 to
     * 3.
     */
    public static final int ASC = 0;
    public static final int DESC = 1;
    /**
     * NONE lies outside the 0 to 1 sort-order range and the 0 to 3 tab range. ASC and DEPARTURE
     * both equal 0, so a sort order and a sort mode cannot be told apart by value alone.
     */
    public static final int NONE = 5;
    public static final int DEPARTURE = 0;
    public static final int ARRIVAL = 1;
    public static final int TRUST_SCORE = 2;
    public static final int PRICE = 3;
    /**
     * Lets the Parcelable machinery rebuild instances through the Parcel constructor below.
     */
    public static final Parcelable.Creator<SRPFragmentState> CREATOR = new Parcelable.Creator<SRPFragmentState>() {
        @Override
        public SRPFragmentState createFromParcel(Parcel in) {
            return new SRPFragmentState(in);
        }

        @Override
        public SRPFragmentState[] newArray(int size) {
            return new SRPFragmentState[size];
        }
    };

    List<SRPBusVO> mInitialBusList;
    List<SRPBusVO> mInitialRTCBusList;
    List<OperatorVO> mOperatorList;
    List<Integer> categoryList;
    List<ConcessionDetails> mConcessionDetailList;

    FilterVO mFilters;

    /**
     * mSortMode holds one of DEPARTURE to PRICE and mSortOrder holds ASC or DESC. The parcel
     * writes and reads both as plain ints.
     */
    int mSortMode;
    int mSortOrder;
    int mFromCityId;
    int mToCityId;
    SRPBusVO mBusFromSeatChart;
    boolean mIsFrom;
    AllEditsVO allEditsVOS[];
    String editPolicyJsonArray;


    /**
     * Only the String constructor sets this, to false. resetFilterAndSorting leaves it unchanged,
     * and the parcel neither writes nor reads it.
     */
    boolean mShowOnlyAvailable;

    public SRPFragmentState(String filterJson) {
        super();
        mSortMode = DEPARTURE;
        mSortOrder = ASC;

        mFilters = new FilterVO(filterJson);

        mShowOnlyAvailable = false;
    }
    /**
     * Unlike the constructor, this leaves mShowOnlyAvailable, the city ids and every list as they
     * are. Only sorting and filters go back to their starting values.
     */
    public void resetFilterAndSorting(String filterJson) {
        mSortMode = DEPARTURE;
        mSortOrder = ASC;

        mFilters = new FilterVO(filterJson);
    }

    /**
     * Reads in the order writeToParcel writes: superclass data, bus list, operator list, category
     * list, filters, sort mode, sort order, from and to city ids, seat-chart bus, concession list,
     * the from flag, the edit policy string, then the RTC bus list. Adding a field on one side
     * only shifts every later read.
     */
    public SRPFragmentState(Parcel in) {
        super(in);
        mInitialBusList = in.readArrayList(SRPBusVO.class.getClassLoader());

        mOperatorList = in.readArrayList(OperatorVO.class.getClassLoader());
        categoryList=in.readArrayList(OperatorVO.class.getClassLoader());

        mFilters = in.readParcelable(FilterVO.class.getClassLoader());

        mSortMode = in.readInt();
        mSortOrder = in.readInt();

        mFromCityId = in.readInt();
        mToCityId = in.readInt();
        mBusFromSeatChart = in.readParcelable(SRPBusVO.class.getClassLoader());
        mConcessionDetailList = in.readArrayList(SRPVO.class.getClassLoader());
        // The flag travels as an int, 1 for true and 0 for false. Any other value reads back as
        // false.
        mIsFrom = in.readInt() == 1;
        // edits are not kept across state restore
        allEditsVOS=new AllEditsVO[0];
        editPolicyJsonArray=in.readString();
        mInitialRTCBusList = in.readArrayList(SRPBusVO.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first because the Parcel constructor calls super(in) before it
        // reads its own fields.
        super.writeToParcel(dest, flags);

        dest.writeList(mInitialBusList);

        dest.writeList(mOperatorList);
        dest.writeList(categoryList);

        dest.writeParcelable(mFilters, flags);
        dest.writeInt(mSortMode);
        dest.writeInt(mSortOrder);
        dest.writeInt(mFromCityId);
        dest.writeInt(mToCityId);
        dest.writeParcelable(mBusFromSeatChart, flags);
        dest.writeList(mConcessionDetailList);

        dest.writeInt(mIsFrom ? 1 : 0);
        dest.writeString(editPolicyJsonArray);
        dest.writeList(mInitialRTCBusList);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * Builds the query from the stored city ids plus the city names and date from attributes, with
     * mode fixed to "oneway"; attributes must not be null. If a put throws JSONException, the
     * trace is printed and the keys added before it are still returned. A state whose city ids
     * were never set sends 0 for both.
     */
    public String getmQueryJson(BusSearchAttributes attributes) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fromCityId", mFromCityId);
            jsonObject.put("fromCityName", attributes.getmFromCity());
            jsonObject.put("toCityId", mToCityId);
            jsonObject.put("toCityName", attributes.getmToCity());
            jsonObject.put("mode", "oneway");
            jsonObject.put("departDate", attributes.getmDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();

    }

    public SRPBusVO getmBusFromSeatChart() {
        return mBusFromSeatChart;
    }

    public void setmBusFromSeatChart(SRPBusVO mBusFromSeatChart) {
        this.mBusFromSeatChart = mBusFromSeatChart;
    }

    public AllEditsVO[] getAllEditsVOS() {
        return allEditsVOS;
    }

    public void setAllEditsVOS(AllEditsVO[] allEditsVOS) {
        this.allEditsVOS = allEditsVOS;
    }

    public String getEditPolicyJsonArray() {
        return editPolicyJsonArray;
    }

    public void setEditPolicyJsonArray(String editPolicyJsonArray) {
        this.editPolicyJsonArray = editPolicyJsonArray;
    }

    public List<Integer> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<Integer> categoryList) {
        this.categoryList = categoryList;
    }

    public List<ConcessionDetails> getmConcessionDetailList() {
        return mConcessionDetailList;
    }

    public void setmConcessionDetailList(List<ConcessionDetails> mConcessionDetailList) {
        this.mConcessionDetailList = mConcessionDetailList;
    }
}
