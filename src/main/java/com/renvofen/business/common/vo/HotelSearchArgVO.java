/*
 * Holds hotel search arguments as a Parcelable: a location id, check-in and check-out dates kept
 * as strings, room and guest counts, and a hotel id. These fields sit on top of the base used
 * flag, which is read and written before them.
 */
package com.renvofen.business.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelSearchArgVO extends BaseSearchArgVO implements Parcelable {

    /**
     * Both ids start at -1, while the room and guest counts default to 0 until they are set.
     */
    int mLocationId = -1;
    /**
     * The dates are passed through as plain strings, with no parsing or format check in this
     * class.
     */
    String mCheckInDate, mCheckOutDate;
    int mRooms, mGuest;

    int mHotelId = -1;

    public HotelSearchArgVO() {

    }

    /**
     * Reads the base flag, then the six fields in the order writeToParcel writes them: location
     * id, check-in, check-out, rooms, guests, hotel id. A mismatch between the two methods shifts
     * every later value.
     */
    protected HotelSearchArgVO(Parcel in) {
        super(in);
        mLocationId = in.readInt();
        mCheckInDate = in.readString();
        mCheckOutDate = in.readString();
        mRooms = in.readInt();
        mGuest = in.readInt();
        mHotelId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mLocationId);
        dest.writeString(mCheckInDate);
        dest.writeString(mCheckOutDate);
        dest.writeInt(mRooms);
        dest.writeInt(mGuest);
        dest.writeInt(mHotelId);
    }

    public static final Parcelable.Creator<HotelSearchArgVO> CREATOR = new Parcelable.Creator<HotelSearchArgVO>() {
        @Override
        public HotelSearchArgVO createFromParcel(Parcel in) {
            return new HotelSearchArgVO(in);
        }

        @Override
        public HotelSearchArgVO[] newArray(int size) {
            return new HotelSearchArgVO[size];
        }
    };

    public int getmLocationId() {
        return mLocationId;
    }

    public void setmLocationId(int mLocationId) {
        this.mLocationId = mLocationId;
    }

    public String getmCheckInDate() {
        return mCheckInDate;
    }

    public void setmCheckInDate(String mCheckInDate) {
        this.mCheckInDate = mCheckInDate;
    }

    public String getmCheckOutDate() {
        return mCheckOutDate;
    }

    public void setmCheckOutDate(String mCheckOutDate) {
        this.mCheckOutDate = mCheckOutDate;
    }

    public int getmRooms() {
        return mRooms;
    }

    public void setmRooms(int mRooms) {
        this.mRooms = mRooms;
    }

    public int getmGuest() {
        return mGuest;
    }

    public void setmGuest(int mGuest) {
        this.mGuest = mGuest;
    }

    public int getmHotelId() {
        return mHotelId;
    }

    public void setmHotelId(int mHotelId) {
        this.mHotelId = mHotelId;
    }
}
