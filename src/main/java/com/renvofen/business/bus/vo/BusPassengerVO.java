/*
 * Models one bus passenger for both Android parceling and database reads. As a Parcelable it
 * flattens name, gender, seat and fare details plus five flags so the object can pass between
 * components. As an IDBModel it fills name, age and gender from a cursor row, normalizing gender
 * to Male or Female on the way in. The other fields are set only through setters or a parcel.
 */
package com.renvofen.business.bus.vo;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.orm.IDBModel;

public class BusPassengerVO implements Parcelable, IDBModel
{

    /**
     * parseCursor never fills the seat, fare and flag fields, so rows from the passenger table
     * leave them at null, 0 or false.
     */
    String  mName;
    String  mGender;
    String  mSeatGender;
    String  mSeatNo;
    String  mSeatType;
    int     mAge;
    int     mFare;
    boolean mAcSeat;
    boolean mCancelled;
    boolean mChild;
    boolean mSleeper;
    boolean isSelected;

    /**
     * The only two values setmGender ever stores.
     */
    public static final String MALE   = "Male";
    public static final String FEMALE = "Female";

    public BusPassengerVO()
    {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Seat gender comes after seat
     * type, not where it is declared, and any reorder in one place must be made in the other.
     */
    protected BusPassengerVO(Parcel p)
    {
        mName = p.readString();
        mGender = p.readString();
        mSeatNo = p.readString();
        mSeatType = p.readString();
        mSeatGender = p.readString();
        mAge = p.readInt();
        mFare = p.readInt();
        mAcSeat = p.readInt() == 1;
        mCancelled = p.readInt() == 1;
        mChild = p.readInt() == 1;
        mSleeper = p.readInt() == 1;
        isSelected = p.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mName);
        dest.writeString(mGender);
        dest.writeString(mSeatNo);
        dest.writeString(mSeatType);
        dest.writeString(mSeatGender);
        dest.writeInt(mAge);
        dest.writeInt(mFare);
        // Each flag is stored as an int, 1 for true and 0 for false, and the parcel constructor
        // reads it back as true only for 1.
        dest.writeInt(mAcSeat ? 1 : 0);
        dest.writeInt(mCancelled ? 1 : 0);
        dest.writeInt(mChild ? 1 : 0);
        dest.writeInt(mSleeper ? 1 : 0);
        dest.writeInt(isSelected ? 1 : 0);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<BusPassengerVO> CREATOR = new Creator<BusPassengerVO>()
    {
        @Override
        public BusPassengerVO createFromParcel(Parcel in)
        {
            return new BusPassengerVO(in);
        }

        @Override
        public BusPassengerVO[] newArray(int size)
        {
            return new BusPassengerVO[size];
        }
    };

    public String getmName()
    {
        return mName;
    }

    public void setmName(String mName)
    {
        this.mName = mName;
    }

    public String getmGender()
    {
        return mGender;
    }

    /**
     * Only a case-insensitive match of MALE stores MALE. Every other value, including "M" or "",
     * stores FEMALE, and a null argument throws NullPointerException.
     */
    public void setmGender(String mGender)
    {
        if (mGender.equalsIgnoreCase("MALE"))
        {
            this.mGender = MALE;
        }
        else
        {
            this.mGender = FEMALE;
        }
    }

    public String getmSeatNo()
    {
        return mSeatNo;
    }

    public void setmSeatNo(String mSeatNo)
    {
        this.mSeatNo = mSeatNo;
    }

    public String getmSeatType()
    {
        return mSeatType;
    }

    public void setmSeatType(String mSeatType)
    {
        this.mSeatType = mSeatType;
    }

    public int getmAge()
    {
        return mAge;
    }

    public void setmAge(int mAge)
    {
        this.mAge = mAge;
    }

    public int getmFare()
    {
        return mFare;
    }

    public void setmFare(int mFare)
    {
        this.mFare = mFare;
    }

    public boolean ismAcSeat()
    {
        return mAcSeat;
    }

    public void setmAcSeat(boolean mAcSeat)
    {
        this.mAcSeat = mAcSeat;
    }

    public boolean ismCancelled()
    {
        return mCancelled;
    }

    public void setmCancelled(boolean mCancelled)
    {
        this.mCancelled = mCancelled;
    }

    public boolean ismChild()
    {
        return mChild;
    }

    public void setmChild(boolean mChild)
    {
        this.mChild = mChild;
    }

    public boolean ismSleeper()
    {
        return mSleeper;
    }

    public void setmSleeper(boolean mSleeper)
    {
        this.mSleeper = mSleeper;
    }

    public String getmSeatGender()
    {
        return mSeatGender;
    }

    public void setmSeatGender(String mSeatGender)
    {
        this.mSeatGender = mSeatGender;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    /**
     * Reads the three columns that getPassengerWithName selects. Gender goes through setmGender,
     * so a null passengerGender value throws.
     */
    @Override
    public void parseCursor(Cursor c)
    {
        setmName(c.getString(c.getColumnIndex("passengerName")));
        setmAge(c.getInt(c.getColumnIndex("passengerAge")));
        setmGender(c.getString(c.getColumnIndex("passengerGender")));
    }

}
