/*
 * Holds one passenger's seat, fare and personal details for checkout and passes them between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order, because a Parcel is a plain sequence with no field names. CREATOR
 * ties the two together for the framework. The getters and setters only read and assign fields
 * with no checks, so any value, including null strings, passes through unchanged.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PaxVO implements Parcelable{


    /**
     * Fields are package-private, so classes in this package can read and set them directly
     * without the accessors.
     */
    String mSeatNumber;
    int  mFare,mBaseFare;
    boolean isSleeper;
    int mSeatTypeId;
    boolean isAc;
    String gender,name;
    int age,mServiceTax,mConcession;
    OtherCharges otherCharges;
    int primary;

    public PaxVO() {

    }


    /*Read Object*/
    protected PaxVO(Parcel in) {
        // Reads in exactly the order writeToParcel writes. Inserting, removing or reordering one
        // field here without the same change there makes every later value land in the wrong
        // field.
        mSeatNumber = in.readString();
        mFare=in.readInt();
        mBaseFare=in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        isSleeper=in.readByte() !=0;
        mSeatTypeId=in.readInt();
        isAc=in.readByte()!=0;
        gender=in.readString();
        name=in.readString();
        age=in.readInt();
        mServiceTax=in.readInt();
        mConcession=in.readInt();
        // The nested OtherCharges is read with its own class loader so the framework can find its
        // CREATOR. A null written by writeToParcel comes back as null.
        otherCharges=in.readParcelable(OtherCharges.class.getClassLoader());
        primary=in.readInt();


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSeatNumber);
        dest.writeInt(mFare);
        dest.writeInt(mBaseFare);
        dest.writeByte((byte)(isSleeper? 1:0));
        dest.writeInt(mSeatTypeId);
        dest.writeByte((byte)(isAc ? 1:0));
        dest.writeString(gender);
        dest.writeString(name);
        dest.writeInt(age);
        dest.writeInt(mServiceTax);
        dest.writeInt(mConcession);
        // Passes the flags on so the nested OtherCharges is written under the same conditions as
        // this object.
        dest.writeParcelable(otherCharges,flags);
        dest.writeInt(primary);


    }

    public static final Creator<PaxVO> CREATOR = new Creator<PaxVO>() {
        @Override
        public PaxVO createFromParcel(Parcel in) {
            return new PaxVO(in);
        }

        @Override
        public PaxVO[] newArray(int size) {
            return new PaxVO[size];
        }
    };


    public String getmSeatNumber() {
        return mSeatNumber;
    }

    public void setmSeatNumber(String mSeatNumber) {
        this.mSeatNumber = mSeatNumber;
    }

    public int getmFare() {
        return mFare;
    }

    public void setmFare(int mFare) {
        this.mFare = mFare;
    }

    public int getmBaseFare() {
        return mBaseFare;
    }

    public void setmBaseFare(int mBaseFare) {
        this.mBaseFare = mBaseFare;
    }

    public boolean isSleeper() {
        return isSleeper;
    }

    public void setSleeper(boolean sleeper) {
        isSleeper = sleeper;
    }

    public int getmSeatTypeId() {
        return mSeatTypeId;
    }

    public void setmSeatTypeId(int mSeatTypeId) {
        this.mSeatTypeId = mSeatTypeId;
    }

    public boolean isAc() {
        return isAc;
    }

    public void setAc(boolean ac) {
        isAc = ac;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }


    public int getmServiceTax() {
        return mServiceTax;
    }

    public void setmServiceTax(int mServiceTax) {
        this.mServiceTax = mServiceTax;
    }

    public int getmConcession() {
        return mConcession;
    }

    public void setmConcession(int mConcession) {
        this.mConcession = mConcession;
    }

    public OtherCharges getOtherCharges() {
        return otherCharges;
    }

    public void setOtherCharges(OtherCharges otherCharges) {
        this.otherCharges = otherCharges;
    }

    public int getPrimary() {
        return primary;
    }

    public void setPrimary(int primary) {
        this.primary = primary;
    }
}
