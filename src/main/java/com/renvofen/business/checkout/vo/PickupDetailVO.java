/*
 * Holds one boarding point and parcels its five strings in the order id, name, address, landmark,
 * time; the Parcel constructor reads them back in that order. The pickup time stays in the server
 * string and is turned into display text only on request by getmFormattedPickupTime, which parses
 * it with the shared server format and formats it with the shared UI format.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.Constants;

import java.text.ParseException;
import java.util.Calendar;

/**
 * The boarding point of a bus booking ("pickupDetails" / "PickupInfo"); mPickupTime is in the
 * server format yyyy-MM-dd'T'HH:mm:ss.
 */
public class PickupDetailVO implements Parcelable {

    public static final Creator<PickupDetailVO> CREATOR = new Creator<PickupDetailVO>() {
        @Override
        public PickupDetailVO createFromParcel(Parcel in) {
            return new PickupDetailVO(in);
        }

        @Override
        public PickupDetailVO[] newArray(int size) {
            return new PickupDetailVO[size];
        }
    };

    String mPickupId;
    String mPickupName;
    String mAddress;
    String mLandmark;
    String mPickupTime;

    public PickupDetailVO() {
    }

    protected PickupDetailVO(Parcel in) {
        mPickupId = in.readString();
        mPickupName = in.readString();
        mAddress = in.readString();
        mLandmark = in.readString();
        mPickupTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPickupId);
        dest.writeString(mPickupName);
        dest.writeString(mAddress);
        dest.writeString(mLandmark);
        dest.writeString(mPickupTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setmPickupId(String mPickupId) {
        this.mPickupId = mPickupId;
    }

    public String getmPickupName() {
        return mPickupName;
    }

    public void setmPickupName(String mPickupName) {
        this.mPickupName = mPickupName;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public void setmLandmark(String mLandmark) {
        this.mLandmark = mLandmark;
    }

    public void setmPickupTime(String mPickupTime) {
        this.mPickupTime = mPickupTime;
    }

    /**
     * The pickup time for display, as in "09:30 PM - 12 Mar, 2021"; "" when it cannot be parsed.
     */
    public String getmFormattedPickupTime() {
        String timeString = "";
        Calendar boardingCal = Calendar.getInstance();
        try {
            // For "2021-03-12T21:30:00" the parse gives that instant in the device's default time
            // zone, and the next line formats it as "09:30 PM - 12 Mar, 2021".
            boardingCal.setTime(Constants.SERVER_STANDARD_DATE_FORMAT2.parse(mPickupTime));
            timeString = Constants.UI_TIME_DATE_FORMAT.format(boardingCal.getTime());
        } catch (ParseException e) {
            // On a string that does not match the server pattern, the trace is printed and
            // timeString keeps its initial "", so the caller gets an empty label rather than an
            // exception.
            e.printStackTrace();
        }
        return timeString;
    }
}
