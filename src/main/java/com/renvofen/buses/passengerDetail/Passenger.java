/*
 * Holds one passenger's booking details (name, gender, age, seat, fare and flags) so they can be
 * passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR calls that
 * constructor to rebuild an instance. The other members are plain getters and setters with no
 * checks, so any value, including null, is stored as given.
 */
package com.renvofen.buses.passengerDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.buses.seatchart.BusSeatVo;

import java.util.List;

public class Passenger implements Parcelable{


    String mName;
    String mGender;
    String mSeatNo;
    String mSeatType;
    String mSavedPassengerGender;
    String seatPassengerGender;
    int mAge;
    int mFare, mDiscountedFare;
    boolean isSelected = false;
    boolean mAcSeat, mCancelled, mChild, mSleeper;
    /**
     * -1 until setSeatID is called; it is written as a plain int, so -1 survives a trip through a
     * Parcel unchanged.
     */
    int seatID = -1;
    List<BusSeatVo> mSeats;
    /**
     * Also -1 until set; like seatID, it is parceled as an int.
     */
    int  numberSeats = -1;


    public static final String MALE = "Male";
    public static final String FEMALE = "Female";

    public Passenger() {
    }

    /**
     * Must read each value in exactly the order writeToParcel writes it. A field added to only one
     * of the two methods, or at a different position, shifts every later value into the wrong
     * field.
     */
    protected Passenger(Parcel in) {
        mName=in.readString();
        mGender=in.readString();
        mSeatNo=in.readString();
        mSeatType=in.readString();
        mSavedPassengerGender=in.readString();
        mAge=in.readInt();
        mFare=in.readInt();
        // Booleans travel as ints: only 1 reads back as true, and any other value reads back as
        // false.
        mAcSeat = (in.readInt()==1?true:false);
        mCancelled=(in.readInt()==1?true:false);
        mChild=(in.readInt()==1?true:false);
        mSleeper=(in.readInt()==1?true:false);
        isSelected=(in.readInt()==1?true:false);
        mDiscountedFare = in.readInt();
        seatID = in.readInt();
        // The BusSeatVo class loader lets readArrayList rebuild the elements that writeList
        // stored. It is read at the same point where writeToParcel wrote the list, between seatID
        // and numberSeats.
        mSeats = in.readArrayList(BusSeatVo.class.getClassLoader());
        numberSeats = in.readInt();
        seatPassengerGender=in.readString();
    }

    /**
     * Android uses this to rebuild Passenger objects from a Parcel; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmGender() {
        return mGender;
    }

    public void setmGender(String mGender) {
        this.mGender = mGender;
    }

    public String getmSeatNo() {
        return mSeatNo;
    }

    public void setmSeatNo(String mSeatNo) {
        this.mSeatNo = mSeatNo;
    }

    public String getmSeatType() {
        return mSeatType;
    }

    public void setmSeatType(String mSeatType) {
        this.mSeatType = mSeatType;
    }

    public int getmAge() {
        return mAge;
    }

    public void setmAge(int mAge) {
        this.mAge = mAge;
    }

    public int getmFare() {
        return mFare;
    }

    public void setmFare(int mFare) {
        this.mFare = mFare;
    }

    public boolean ismAcSeat() {
        return mAcSeat;
    }

    public void setmAcSeat(boolean mAcSeat) {
        this.mAcSeat = mAcSeat;
    }

    public boolean ismCancelled() {
        return mCancelled;
    }

    public void setmCancelled(boolean mCancelled) {
        this.mCancelled = mCancelled;
    }

    public boolean ismChild() {
        return mChild;
    }

    public void setmChild(boolean mChild) {
        this.mChild = mChild;
    }

    public boolean ismSleeper() {
        return mSleeper;
    }

    public void setmSleeper(boolean mSleeper) {
        this.mSleeper = mSleeper;
    }

    public String getmSavedPassengerGender() {
        return mSavedPassengerGender;
    }

    public void setmSavedPassengerGender(String mSavedPassengerGender) {
        this.mSavedPassengerGender = mSavedPassengerGender;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Puts a currency symbol before the discounted fare with no number formatting. For example,
     * 450 becomes the symbol followed by 450, and a negative fare keeps its minus sign after the
     * symbol.
     */
    public String getmDiscountedFareText() {

        return "\u20B9"+mDiscountedFare;
    }

    public int getmDiscountedFare() {
        return mDiscountedFare;
    }

    public void setmDiscountedFare(int mDiscountedFare) {
        this.mDiscountedFare = mDiscountedFare;
    }


    @Override
    public int describeContents() {
        // 0 because nothing written to the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
       dest.writeString(mName);
        dest.writeString(mGender);
        dest.writeString(mSeatNo);
        dest.writeString(mSeatType);
        dest.writeString(mSavedPassengerGender);
        dest.writeInt(mAge);
        dest.writeInt(mFare);
        // true is written as 1 and false as 0, matching the ==1 test on read.
        dest.writeInt(mAcSeat==true?1:0);
        dest.writeInt(mCancelled==true?1:0);
        dest.writeInt(mChild==true?1:0);
        dest.writeInt(mSleeper==true?1:0);
        dest.writeInt(isSelected==true?1:0);
        dest.writeInt(mDiscountedFare);
        dest.writeInt(seatID);
        // The list is written after seatID and before numberSeats; the constructor relies on this
        // position.
        dest.writeList(mSeats);
        dest.writeInt(numberSeats);
        dest.writeString(seatPassengerGender);
    }

    public int getSeatID() {
        return seatID;
    }

    public void setSeatID(int seatID) {
        this.seatID = seatID;
    }

    public List<BusSeatVo> getmSeats() {
        return mSeats;
    }

    public void setmSeats(List<BusSeatVo> mSeats) {
        this.mSeats = mSeats;
    }

    public int getNumberSeats() {
        return numberSeats;
    }

    public void setNumberSeats(int numberSeats) {
        this.numberSeats = numberSeats;
    }

    public String getSeatPassengerGender() {
        return seatPassengerGender;
    }

    public void setSeatPassengerGender(String seatPassengerGender) {
        this.seatPassengerGender = seatPassengerGender;
    }
}
