/*
 * Saves and restores seat chart screen state: the loaded chart, and the seats picked so far keyed
 * by string. The parcel holds the FragmentState base data, then the chart, then a seat count
 * followed by that many key and seat pairs, and the Parcel constructor reads them back in that
 * order. It also picks the pickup-section title based on whether the chart has drop-off points.
 */
package com.renvofen.buses.seatchart;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.R;
import com.renvofen.tycorelib.fragments.FragmentState;
import com.renvofen.utils.UtilMethods;

import java.util.HashMap;
import java.util.Map;

public class SeatChartFragmentState extends FragmentState {
    SeatChartVO mSeatChartVO;
    HashMap<String, BusSeatVo> mSelectedSeatMap;

    public static final Parcelable.Creator<SeatChartFragmentState> CREATOR
            = new Parcelable.Creator<SeatChartFragmentState>() {

        @Override
        public SeatChartFragmentState createFromParcel(Parcel parcel) {
            return new SeatChartFragmentState(parcel);
        }

        @Override
        public SeatChartFragmentState[] newArray(int size) {
            return new SeatChartFragmentState[size];
        }
    };

    public SeatChartFragmentState() {
        mSelectedSeatMap = new HashMap<>();
    }

    /**
     * Rebuilds the map from the count written first. Pairs are read in write order, so each key
     * stays with its seat, and HashMap ordering is irrelevant because entries are reinserted by
     * key.
     */
    protected SeatChartFragmentState(Parcel parcel) {
        super(parcel);
        mSeatChartVO = parcel.readParcelable(SeatChartVO.class.getClassLoader());
        mSelectedSeatMap = new HashMap<>();
        int mapSize = parcel.readInt();
        for (int i = 0; i < mapSize; i++) {
            String key = parcel.readString();
            BusSeatVo value = parcel.readParcelable(BusSeatVo.class.getClassLoader());
            mSelectedSeatMap.put(key, value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mSeatChartVO, flags);
        // The count is written even when it is zero so the reader knows how many pairs follow.
        // With zero, no pairs are written and the reader builds an empty map.
        int mapSize = mSelectedSeatMap.size();
        dest.writeInt(mapSize);
        if (mapSize > 0) {
            for (Map.Entry<String, BusSeatVo> entry : mSelectedSeatMap.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Requires mSeatChartVO to be set. Returns the combined pickup-and-drop label when the chart
     * has at least one drop-off, and otherwise the capitalized pickup-only label.
     */
    String getPickupTitle(Context pcontext) {
        if(null != mSeatChartVO.getmDropOffs() && mSeatChartVO.getmDropOffs().size() > 0) {
            return pcontext.getString(R.string.label_pickup_and_drop_locations);
        }
        return UtilMethods.capitalize(pcontext.getString(R.string.label_pickup_locations));
    }
}
