/*
 * Carries a bus search's origin, destination, date string, an RSID and a category between screens
 * as a Parcelable. The date is kept as text in Constants.STANDARD_DATE_FORMAT, and checkAndSetDate
 * clamps it so it is never earlier than now. The title and header helpers parse it again into
 * display formats and fall back to an empty string when it is missing or unparseable.
 */
package com.renvofen.business.bus.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.Constants;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class BusSearchAttributes implements Parcelable
{

    String mFromCity;
    String mToCity;
    String mDate;
    /**
     * Starts at -1 and keeps that value after either public constructor until setmRSID is called.
     */
    int    mRSID = -1;
    String mCategory;

    public BusSearchAttributes()
    {

    }

    /**
     * Reads in the same order writeToParcel writes: from, to, date, RSID, category.
     */
    protected BusSearchAttributes(Parcel in)
    {
        mFromCity = in.readString();
        mToCity = in.readString();
        mDate = in.readString();
        mRSID = in.readInt();
        mCategory = in.readString();
    }

    public BusSearchAttributes(String fromCity, String toCity, String date)
    {
        mFromCity = fromCity;
        mToCity = toCity;
        mDate = date;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mFromCity);
        dest.writeString(mToCity);
        dest.writeString(mDate);
        dest.writeInt(mRSID);
        dest.writeString(mCategory);
    }

    public static final Creator<BusSearchAttributes> CREATOR = new Creator<BusSearchAttributes>()
    {
        @Override
        public BusSearchAttributes createFromParcel(Parcel in)
        {
            return new BusSearchAttributes(in);
        }

        @Override
        public BusSearchAttributes[] newArray(int size)
        {
            return new BusSearchAttributes[size];
        }
    };


    public String getmFromCity()
    {
        return mFromCity;
    }


    public void setmFromCity(String mFromCity)
    {
        this.mFromCity = mFromCity;
    }


    public String getmToCity()
    {
        return mToCity;
    }


    public void setmToCity(String mToCity)
    {
        this.mToCity = mToCity;
    }


    public String getmDate()
    {
        return mDate;
    }


    public void setmDate(String mDate)
    {
        this.mDate = mDate;
    }


    /**
     * Parses date, and if that moment is before now, replaces it with the current time before
     * formatting it back into mDate; a later date keeps its parsed value. If parsing fails, cc
     * still holds now, so mDate becomes the current time formatted, not the bad input.
     */
    public void checkAndSetDate(String date)
    {
        Calendar c = Calendar.getInstance();
        Calendar cc = Calendar.getInstance();

        try
        {
            cc.setTime(Constants.STANDARD_DATE_FORMAT.parse(date));

            if (c.getTimeInMillis() > cc.getTimeInMillis())
            {
                cc.setTimeInMillis(c.getTimeInMillis());
            }

        }
        catch (ParseException e)
        {
            e.printStackTrace();

        }

        mDate = Constants.STANDARD_DATE_FORMAT.format(cc.getTime());
    }


    public int getmRSID()
    {
        return mRSID;
    }


    public void setmRSID(int mRSID)
    {
        this.mRSID = mRSID;
    }


    /**
     * Joins the three parts. For example, from "Pune", to "Goa" and a valid date give "Pune to Goa
     * - " followed by the date in DATE_MONTH_FORMAT, and a null city prints as "null".
     */
    public String getSrpTitle()
    {
        return getSrpTitle1() + getSrpTitle2() + getSrpTitle3();
    }

    public String getSrpTitle1()
    {
        return mFromCity;
    }


    public String getSrpTitle2()
    {
        return " to " + mToCity;
    }


    /**
     * Returns an empty string when mDate is null or fails to parse, so the title then ends after
     * the destination.
     */
    public String getSrpTitle3()
    {
        String date = "";

        try
        {
            if (mDate != null)
            {
                Date d = Constants.STANDARD_DATE_FORMAT.parse(mDate);
                date = " - " + Constants.DATE_MONTH_FORMAT.format(d);
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return date;

    }


    public String getmCategory()
    {
        return mCategory;
    }


    public void setmCategory(String mCategory)
    {
        this.mCategory = mCategory;
    }


    /**
     * Returns an empty string if mDate is missing or cannot be parsed.
     */
    public String getHeaderDate()
    {
        String date = "";

        try
        {
            if (mDate != null)
            {
                Date d = Constants.STANDARD_DATE_FORMAT.parse(mDate);
                date = Constants.DAY_WITH_DATE_FORMAT.format(d);
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return date;

    }

}
