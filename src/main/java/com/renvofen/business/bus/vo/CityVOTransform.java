/*
 * Represents a city row two ways: as an IDBModel filled from a cursor's _id and cityName columns,
 * and as a Parcelable carrying id, name and selection state. Names set through setmCityName are
 * stored with a capitalized first letter.
 */
package com.renvofen.business.bus.vo;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.orm.IDBModel;

public class CityVOTransform implements Parcelable, IDBModel
{

    private boolean isSelected = false;

    private int mId;

    /**
     * Starts as an empty string, so getmCityName returns "" rather than null before any name is
     * set.
     */
    private String mCityName = "";

    public static final Creator<CityVOTransform> CREATOR = new Creator<CityVOTransform>()
    {
        public CityVOTransform createFromParcel(Parcel parcel)
        {
            return new CityVOTransform(parcel);
        }

        public CityVOTransform[] newArray(int size)
        {
            return new CityVOTransform[size];
        }
    };

    public CityVOTransform()
    {

    }


    /**
     * Reads id, name and selected flag in the order writeToParcel writes them.
     */
    public CityVOTransform(Parcel parcel)
    {
        this.mId = parcel.readInt();
        this.mCityName = parcel.readString();
        this.isSelected = parcel.readInt() == 1;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(mId);
        parcel.writeString(mCityName);
        parcel.writeInt(isSelected?1:0);
    }

    public boolean isSelected()
    {
        return isSelected;
    }


    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }


    public String getmCityName()
    {
        return mCityName;
    }


    /**
     * Upper-cases only the first character, so "pune" becomes "Pune" and "nEW delhi" becomes "NEW
     * delhi". An empty string throws StringIndexOutOfBoundsException and null throws
     * NullPointerException.
     */
    public void setmCityName(String mCityName)
    {
        this.mCityName = mCityName.substring(0, 1).toUpperCase() + mCityName.substring(1, mCityName.length());
    }


    @Override
    public void parseCursor(Cursor cursor)
    {
        mId = cursor.getInt(cursor.getColumnIndex("_id"));
        setmCityName(cursor.getString(cursor.getColumnIndex("cityName")));
    }
}
