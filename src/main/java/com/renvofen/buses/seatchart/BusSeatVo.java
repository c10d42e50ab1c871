/*
 * Describes one seat in a bus seat chart together with the passenger booked on it. It stores grid
 * position and size, deck, availability and type flags, adult and child fare parts, and the
 * passenger's name, gender, age and validation flags. The whole seat travels between Android
 * components as a Parcelable. The passenger part alone round-trips through a small JSON string via
 * getPassengerString and fromString. Display helpers build fare texts and a seat type label from
 * the stored values without changing any field.
 */
package com.renvofen.buses.seatchart;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BusSeatVo implements Parcelable {

    int selectedGenderId;
    int mRow;
    int mCol;
    int mHeight;
    int mWidth;
    /**
     * getSeatTypeText reads only this field and treats 1 as the lower deck; mDeckIndex is stored
     * and parceled separately and is not consulted there.
     */
    int mDeck;
    int mTotalFare;
    int mDiscountedFare;
    /**
     * Total, discounted and base fare are stored exactly as set; nothing in this class derives one
     * from another, so callers keep them consistent.
     */
    int mBaseFare;
    int mServiceTax;
    int mApiCharges;
    String mSeatNo;
    String mGender;
    boolean mCovid;
    boolean mAisle;
    boolean mAc;
    boolean mSleeper;
    boolean mAvailable;
    boolean mSelected;
    int mDeckIndex;
    int mSeatTypeId;
    /**
     * Passenger details start as empty strings and age 0, so the getters return non-null text
     * before any passenger is entered.
     */
    String mPassengerName = "";
    /**
     * The validation flags start false and are parceled, so a flag marked before a transfer is
     * still set afterwards.
     */
    boolean invalidName = false;
    String mPassengerGender = "";
    int mPassengerAge = 0;
    /**
     * The default of -1 is parceled like any other value, so a seat never given a number still
     * reads -1 after transfer.
     */
    int passengerNumber = -1;
    int concession;
    int reservationFee;
    int tollFee;
    int leavyFee;
    int seatIndex;

    boolean mPrimary;
    boolean invalidAge = false;
    boolean invalidGender = false;

    /**
     * Child fare parts parallel the adult base fare, reservation, toll and leavy fee. Each is set
     * and read on its own, and nothing here sums them.
     */
    int childBaseFare;
    int childFare;
    int childReservationFee;
    int childTollFee;
    int childleavyFee;

    /**
     * Leaves numbers at 0 and flags false, apart from the passenger defaults above; fromString
     * starts from this state.
     */
    public BusSeatVo() {
    }

    /**
     * Reads every field in the exact order writeToParcel writes it, with booleans carried as 1 or
     * 0. mCovid comes last, so a new field must go in the same position in both methods.
     * selectedGenderId is not parceled and reads back as 0.
     */
    protected BusSeatVo(Parcel in) {
        mRow = in.readInt();
        mCol = in.readInt();
        mHeight = in.readInt();
        mWidth = in.readInt();
        mDeck = in.readInt();
        mTotalFare = in.readInt();
        mDiscountedFare = in.readInt();
        mBaseFare = in.readInt();
        mServiceTax = in.readInt();
        mApiCharges = in.readInt();
        mSeatNo = in.readString();
        mGender = in.readString();
        mAisle = in.readInt() == 1;
        mAc = in.readInt() == 1;
        mSleeper = in.readInt() == 1;
        mAvailable = in.readInt() == 1;
        mSelected = in.readInt() == 1;
        mDeckIndex = in.readInt();
        mSeatTypeId = in.readInt();
        mPassengerName = in.readString();
        mPassengerGender = in.readString();
        mPassengerAge = in.readInt();
        mPrimary = in.readInt() == 1;
        invalidAge = in.readInt() == 1;
        invalidName = in.readInt() == 1;
        concession = in.readInt();
        reservationFee = in.readInt();
        tollFee = in.readInt();
        leavyFee = in.readInt();
        invalidGender = in.readInt() == 1;
        seatIndex = in.readInt();
        passengerNumber = in.readInt();
        childBaseFare = in.readInt();
        childFare = in.readInt();
        childReservationFee = in.readInt();
        childTollFee = in.readInt();
        childleavyFee = in.readInt();
        mCovid = in.readInt() == 1;
    }

    public static final Creator<BusSeatVo> CREATOR = new Creator<BusSeatVo>() {
        @Override
        public BusSeatVo createFromParcel(Parcel in) {
            return new BusSeatVo(in);
        }

        @Override
        public BusSeatVo[] newArray(int size) {
            return new BusSeatVo[size];
        }
    };

    /**
     * Parses the JSON written by getPassengerString. On any failure, the exception is only printed
     * and a seat is still returned, keeping whatever values were set before the failing key. For
     * example, {"name":"A","gender":"F"} with no age gives name A, gender F and age 0.
     */
    public static BusSeatVo fromString(String passenger) {
        BusSeatVo passengerTraveller = new BusSeatVo();
        try {
            // A malformed string throws here, before any setter runs, so all three passenger
            // fields keep their defaults.
            JSONObject jsonObject = new JSONObject(passenger);
            passengerTraveller.setmPassengerName(jsonObject.getString("name"));
            passengerTraveller.setmPassengerGender(jsonObject.getString("gender"));
            // getInt also accepts a numeric string such as "30"; any other value throws, leaving
            // age at 0.
            passengerTraveller.setmPassengerAge(jsonObject.getInt("age"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return passengerTraveller;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field except selectedGenderId is written; the flags argument is not consulted.
        dest.writeInt(mRow);
        dest.writeInt(mCol);
        dest.writeInt(mHeight);
        dest.writeInt(mWidth);
        dest.writeInt(mDeck);
        dest.writeInt(mTotalFare);
        dest.writeInt(mDiscountedFare);
        dest.writeInt(mBaseFare);
        dest.writeInt(mServiceTax);
        dest.writeInt(mApiCharges);
        dest.writeString(mSeatNo);
        dest.writeString(mGender);
        dest.writeInt(mAisle ? 1 : 0);
        dest.writeInt(mAc ? 1 : 0);
        dest.writeInt(mSleeper ? 1 : 0);
        dest.writeInt(mAvailable ? 1 : 0);
        dest.writeInt(mSelected ? 1 : 0);
        dest.writeInt(mDeckIndex);
        dest.writeInt(mSeatTypeId);
        dest.writeString(mPassengerName);
        dest.writeString(mPassengerGender);
        dest.writeInt(mPassengerAge);
        dest.writeInt(mPrimary ? 1 : 0);
        dest.writeInt(invalidAge ? 1 : 0);
        dest.writeInt(invalidName ? 1 : 0);
        dest.writeInt(concession);
        dest.writeInt(reservationFee);
        dest.writeInt(tollFee);
        dest.writeInt(leavyFee);
        dest.writeInt(invalidGender ? 1 : 0);
        dest.writeInt(seatIndex);
        dest.writeInt(passengerNumber);
        dest.writeInt(childBaseFare);
        dest.writeInt(childFare);
        dest.writeInt(childReservationFee);
        dest.writeInt(childTollFee);
        dest.writeInt(childleavyFee);
        dest.writeInt(mCovid ? 1 : 0);
    }

    public int getmRow() {
        return mRow;
    }

    public void setmRow(int mRow) {
        this.mRow = mRow;
    }

    public int getmCol() {
        return mCol;
    }

    public void setmCol(int mCol) {
        this.mCol = mCol;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getmDeck() {
        return mDeck;
    }

    public void setmDeck(int mDeck) {
        this.mDeck = mDeck;
    }

    public int getmTotalFare() {
        return mTotalFare;
    }

    public void setmTotalFare(int mTotalFare) {
        this.mTotalFare = mTotalFare;
    }

    public int getmDiscountedFare() {
        return mDiscountedFare;
    }

    public void setmDiscountedFare(int mDiscountedFare) {
        this.mDiscountedFare = mDiscountedFare;
    }

    public int getmBaseFare() {
        return mBaseFare;
    }

    public void setmBaseFare(int mBaseFare) {
        this.mBaseFare = mBaseFare;
    }

    /**
     * Prefixes the rupee sign to the plain integer, with no grouping or decimals; for example, a
     * base fare of 1250 gives "₹1250".
     */
    public String getmBaseFareText() {
        return "\u20B9" + String.valueOf(this.mBaseFare);
    }

    /**
     * Uses the same format as the base fare text, applied to the discounted fare.
     */
    public String getmDiscountedFareText() {
        return "\u20B9" + String.valueOf(this.mDiscountedFare);
    }

    public String getmSeatNo() {
        return mSeatNo;
    }

    public void setmSeatNo(String mSeatNo) {
        this.mSeatNo = mSeatNo;
    }

    public String getmGender() {
        return mGender;
    }

    public void setmGender(String mGender) {
        this.mGender = mGender;
    }

    public boolean getmCovid() {
        return mCovid;
    }

    public void setmCovid(boolean covid) {
        this.mCovid = covid;
    }


    public boolean ismAisle() {
        return mAisle;
    }

    public void setmAisle(boolean mAisle) {
        this.mAisle = mAisle;
    }

    public boolean ismAc() {
        return mAc;
    }

    public void setmAc(boolean mAc) {
        this.mAc = mAc;
    }

    public boolean ismSleeper() {
        return mSleeper;
    }

    public void setmSleeper(boolean mSleeper) {
        this.mSleeper = mSleeper;
    }

    public boolean ismAvailable() {
        return mAvailable;
    }

    public void setmAvailable(boolean mAvailable) {
        this.mAvailable = mAvailable;
    }

    public boolean ismSelected() {
        return mSelected;
    }

    public void setmSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    public int getmDeckIndex() {
        return mDeckIndex;
    }

    public void setmDeckIndex(int mDeckIndex) {
        this.mDeckIndex = mDeckIndex;
    }

    public int getmSeatTypeId() {
        return mSeatTypeId;
    }

    public void setmSeatTypeId(int mSeatTypeId) {
        this.mSeatTypeId = mSeatTypeId;
    }

    public String getmPassengerName() {
        return mPassengerName;
    }

    public void setmPassengerName(String mPassengerName) {
        this.mPassengerName = mPassengerName;
    }

    public String getmPassengerGender() {
        return mPassengerGender;
    }

    public void setmPassengerGender(String mPassengerGender) {
        this.mPassengerGender = mPassengerGender;
    }

    public int getmPassengerAge() {
        return mPassengerAge;
    }

    public void setmPassengerAge(int mPassengerAge) {
        this.mPassengerAge = mPassengerAge;
    }

    public boolean ismPrimary() {
        return mPrimary;
    }

    public void setmPrimary(boolean mPrimary) {
        this.mPrimary = mPrimary;
    }

    public int getmServiceTax() {
        return mServiceTax;
    }

    public void setmServiceTax(int mServiceTax) {
        this.mServiceTax = mServiceTax;
    }

    public int getmApiCharges() {
        return mApiCharges;
    }

    public void setmApiCharges(int mApiCharges) {
        this.mApiCharges = mApiCharges;
    }

    public boolean isInvalidName() {
        return invalidName;
    }

    public void setInvalidName(boolean invalidName) {
        this.invalidName = invalidName;
    }

    public boolean isInvalidAge() {
        return invalidAge;
    }

    public void setInvalidAge(boolean invalidAge) {
        this.invalidAge = invalidAge;
    }

    public int getConcession() {
        return concession;
    }

    public void setConcession(int concession) {
        this.concession = concession;
    }

    public int getReservationFee() {
        return reservationFee;
    }

    public void setReservationFee(int reservationFee) {
        this.reservationFee = reservationFee;
    }

    public int getTollFee() {
        return tollFee;
    }

    public void setTollFee(int tollFee) {
        this.tollFee = tollFee;
    }

    public int getLeavyFee() {
        return leavyFee;
    }

    public void setLeavyFee(int leavyFee) {
        this.leavyFee = leavyFee;
    }

    public boolean isInvalidGender() {
        return invalidGender;
    }

    public void setInvalidGender(boolean invalidGender) {
        this.invalidGender = invalidGender;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public int getPassengerNumber() {
        return passengerNumber;
    }

    public void setPassengerNumber(int passengerNumber) {
        this.passengerNumber = passengerNumber;
    }

    public int getChildBaseFare() {
        return childBaseFare;
    }

    public void setChildBaseFare(int childBaseFare) {
        this.childBaseFare = childBaseFare;
    }

    public int getChildFare() {
        return childFare;
    }

    public void setChildFare(int childFare) {
        this.childFare = childFare;
    }

    public int getChildReservationFee() {
        return childReservationFee;
    }

    public void setChildReservationFee(int childReservationFee) {
        this.childReservationFee = childReservationFee;
    }

    public int getChildTollFee() {
        return childTollFee;
    }

    public void setChildTollFee(int childTollFee) {
        this.childTollFee = childTollFee;
    }

    public int getChildleavyFee() {
        return childleavyFee;
    }

    public void setChildleavyFee(int childleavyFee) {
        this.childleavyFee = childleavyFee;
    }

    /**
     * Serializes only name, gender and age, the three keys fromString reads back, so the pair
     * round-trips passenger details but not seat or fare data. For example, name A, gender F and
     * age 30 give {"name":"A","gender":"F","age":30}.
     */
    public String getPassengerString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", mPassengerName);
            jsonObject.put("gender", mPassengerGender);
            jsonObject.put("age", mPassengerAge);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Deck 1 is labelled Lower, and any other value, including 0, is labelled Upper; the sleeper
     * flag picks the suffix. For example, deck 2 without sleeper gives "Upper seater", and deck 1
     * with sleeper gives "Lower sleeper".
     */
    public String getSeatTypeText() {
        String typeText = getmDeck() == 1 ? "Lower" : "Upper";
        return typeText + (ismSleeper() ? " sleeper" : " seater");
    }
}
