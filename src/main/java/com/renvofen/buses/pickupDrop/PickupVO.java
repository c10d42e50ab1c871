/*
 * Holds one pickup or drop-off point. It is built from a server JSON object, passed between
 * Android components as a Parcelable, and written back to JSON in either pickup or drop-off key
 * form. The server time string in mTime is parsed lazily into a Calendar, and UI time and date
 * strings are formatted from it and cached. setmTime resets these caches so they are recomputed.
 * Two points are equal when their names match, ignoring case.
 */
package com.renvofen.buses.pickupDrop;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.Constants;

import java.text.ParseException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PickupVO implements Parcelable {

    public static final Creator<PickupVO> CREATOR = new Creator<PickupVO>() {
        @Override
        public PickupVO createFromParcel(Parcel in) {
            return new PickupVO(in);
        }

        @Override
        public PickupVO[] newArray(int size) {
            return new PickupVO[size];
        }
    };

    String mCode;
    String mName;
    String mTime;
    String mAddress;
    String mLandmark;
    String mArea;
    String mPhone;
    boolean mSelected;
    /**
     * Parsed lazily from mTime by getCalender, and the two text fields below are cached from it;
     * none of the three is written to the parcel.
     */
    Calendar mCalenderTime;
    String mTimeText;
    String mDateText;

    public PickupVO() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: area comes before the selected
     * flag, and landmark and phone come last. A change to either method must be mirrored in the
     * other.
     */
    protected PickupVO(Parcel in) {
        mCode = in.readString();
        mName = in.readString();
        mTime = in.readString();
        mAddress = in.readString();
        mArea = in.readString();
        mSelected = in.readInt() == 1;
        mLandmark = in.readString();
        mPhone = in.readString();
    }

    /**
     * PickupId, PickupName, PickupTime and Address are required: if any is missing, getString
     * throws and the method returns null, so callers must check the result. Landmark and Phone
     * fall back to optString's default, and Area falls back to an empty string.
     */
    public static PickupVO fromJsonObject(JSONObject jsonObject) {
        PickupVO pickupVO = new PickupVO();
        try {
            pickupVO.mCode = jsonObject.getString("PickupId");
            pickupVO.mName = jsonObject.getString("PickupName");
            pickupVO.mTime = jsonObject.getString("PickupTime");
            pickupVO.mAddress = jsonObject.getString("Address");
            pickupVO.mLandmark = jsonObject.optString("Landmark");
            pickupVO.mPhone = jsonObject.optString("Phone");
            pickupVO.mArea = jsonObject.optString("Area","");
        } catch (JSONException e) {
            e.printStackTrace();
            pickupVO = null;
        }
        return pickupVO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCode);
        dest.writeString(mName);
        dest.writeString(mTime);
        dest.writeString(mAddress);
        dest.writeString(mArea);
        dest.writeInt(mSelected ? 1 : 0);
        dest.writeString(mLandmark);
        dest.writeString(mPhone);
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    /**
     * Uses the area when it is non-null and non-empty, and the name otherwise; for example, area
     * "" with name "Bus Stand" gives "Bus Stand".
     */
    public String getTitle(){
        return mArea != null && !mArea.isEmpty() ? mArea : mName;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        // Clearing the cached texts and the calendar makes the next getter parse the new time
        // instead of returning text built from the old one.
        mTimeText = null;
        mDateText = null;
        this.mTime = mTime;
        this.mCalenderTime = null;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public boolean ismSelected() {
        return mSelected;
    }

    public void setmSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    public String getmArea() {
        return mArea;
    }

    public void setmArea(String mArea) {
        this.mArea = mArea;
    }

    public String getmLandmark() {
        return mLandmark;
    }

    public void setmLandmark(String mLandmark) {
        this.mLandmark = mLandmark;
    }

    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getmTimeText() {
        if (mTimeText == null) {
            mTimeText = Constants.UI_TIME_FORMAT.format(getCalender().getTime());
        }
        return mTimeText;
    }

    /**
     * Unlike the two cached text getters, this formats again on every call.
     */
    public String getmTimeInTimeDateFormat() {
        return Constants.UI_TIME_DATE_FORMAT.format(getCalender().getTime());
    }

    public String getmDateText() {
        if (mDateText == null) {
            mDateText = Constants.UI_DATE_FORMAT2.format(getCalender().getTime());
        }
        return mDateText;
    }

    /**
     * If parsing fails, the exception is only printed and the calendar keeps the current time from
     * Calendar.getInstance. That value then stays cached until setmTime clears it.
     */
    public Calendar getCalender() {
        if (mCalenderTime == null) {
            mCalenderTime = Calendar.getInstance();
            try {
                mCalenderTime.setTime(Constants.SERVER_STANDARD_DATE_FORMAT2.parse(this.mTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mCalenderTime;
    }

    /**
     * Writes only id, name, time, address and landmark; area, phone and the selected flag are left
     * out.
     */
    public JSONObject getPickupJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PickupId", mCode);
            jsonObject.put("PickupName", mName);
            jsonObject.put("PickupTime", mTime);
            jsonObject.put("Address", mAddress);
            jsonObject.put("Landmark", mLandmark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Uses the same code, name and time values as the pickup form, under drop-off keys.
     */
    public JSONObject getDropOffJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DropoffCode", mCode);
            jsonObject.put("DropoffName", mName);
            jsonObject.put("DropoffTime", mTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Compares names case-insensitively, so "Bus Stand" equals "bus stand"; both names must be
     * non-null, or toLowerCase throws.
     */
    public boolean equals(Object object) {
        return object instanceof PickupVO && getmName().toLowerCase().equals(((PickupVO) object).getmName().toLowerCase());
    }
}
