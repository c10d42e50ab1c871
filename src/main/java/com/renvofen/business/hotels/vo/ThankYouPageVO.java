/*
 * Holds the details of a completed order: ids and tokens, labels, dates, fare figures, contact
 * data, bus trip and payment fields, coin counts and a list of strings. It carries them between
 * Android components as a Parcelable. A caller builds it with the eight-argument constructor and
 * fills the other fields through setters. writeToParcel then flattens it, and CREATOR hands the
 * Parcel to the Parcel constructor, which must read values in the same order they were written.
 * The new order id and token are never parceled, and their getters fall back to the original id
 * and token when unset.
 */
package com.renvofen.business.hotels.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.bus.vo.BusPassengerVO;

import java.util.List;

public class ThankYouPageVO implements Parcelable {

    /**
     * Used by the framework to rebuild instances from a Parcel; newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<ThankYouPageVO> CREATOR = new Parcelable.Creator<ThankYouPageVO>() {
        public ThankYouPageVO createFromParcel(Parcel in) {
            return new ThankYouPageVO(in);
        }

        public ThankYouPageVO[] newArray(int size) {
            return new ThankYouPageVO[size];
        }
    };
    /**
     * mType, both dates, duration and mFare are final, so whichever constructor runs fixes them
     * and no setter can change them.
     */
    private final String mType;

    private String mOrderId;

    private String mOrderToken;
    /**
     * These two fields are not written to or read from the Parcel, so an unparceled copy starts
     * with both null and relies on the getter fallbacks.
     */
    private String mNewOrderId;
    private String mNewOrderToken;

    private String mBookingLabelFirst;
    private String mBookingLabelSecond;
    private final String mDateFirst;
    private final String mDateSecond;
    private final String mDuration;
    private final int mFare;
    /**
     * Starts equal to mFare and changes only through setmPayableFare; setting a discount does not
     * recompute it.
     */
    private int mPayableFare;
    private int mDiscount;
    private String mEmail;
    private String mPhone;
    private int mNumberOfPeople;
    String mFromCity;
    String mToCity;
    String mOperatorName;
    String mBusType;
    String mSeats;
    private int mQuantity;
    private boolean mReliabilityApplied;
    private String mPaymentMethod;
    private String mProductName;

    private String mBoardingTime;

    private String mPickupLocation;

    private List<BusPassengerVO> mPassengerList;

    private boolean isPgOffer;
    private String mPgCode;

    public int getmNumberOfPeople() {
        return mNumberOfPeople;
    }

    public void setmNumberOfPeople(int mNumberOfPeople) {
        this.mNumberOfPeople = mNumberOfPeople;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    private String upiOrCardText;

    private boolean isRtc;

    /**
     * Discount starts at 0 and payable fare at the full fare, e.g. a fare of 1200 gives payable
     * 1200 and discount 0 until setters change them; every field not passed here stays at its Java
     * default (null, 0 or false).
     */
    public ThankYouPageVO(String mType, String mOrderId,String mBookingLabelFirst, String mBookingLabelSecond, String mDateFirst, String mDateSecond, String mDuration, int mFare) {
        this.mType = mType;
        this.mOrderId = mOrderId;
        this.mBookingLabelFirst = mBookingLabelFirst;
        this.mBookingLabelSecond = mBookingLabelSecond;
        this.mDateFirst = mDateFirst;
        this.mDateSecond = mDateSecond;
        this.mDuration = mDuration;
        this.mFare = mFare;
        this.mDiscount = 0;
        this.mPayableFare = mFare;
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them; inserting, removing or
     * reordering a read without the matching write shifts every later value into the wrong field.
     */
    protected ThankYouPageVO(Parcel in) {
        mType = in.readString();
        mOrderId = in.readString();
        mOrderToken = in.readString();
        mBookingLabelFirst = in.readString();
        mBookingLabelSecond = in.readString();
        mDateFirst = in.readString();
        mDateSecond = in.readString();
        mDuration = in.readString();
        mFare = in.readInt();
        mPayableFare = in.readInt();
        mDiscount = in.readInt();
        mEmail=in.readString();
        mPhone=in.readString();
        mFromCity = in.readString();
        mToCity = in.readString();
        mOperatorName = in.readString();
        mBusType = in.readString();
        mSeats = in.readString();
        mQuantity = in.readInt();
        // Booleans travel as ints, 1 for true and 0 for false; any other stored value reads back
        // as false.
        mReliabilityApplied = (in.readInt() == 1 ? true : false);
        mPaymentMethod = in.readString();
        mProductName = in.readString();
        // This second id and token pair lines up with the second pair written at the same
        // position, and its values replace the ones read above.
        mOrderId = in.readString();
        mOrderToken = in.readString();
        mBoardingTime = in.readString();
        mPickupLocation = in.readString();
        // The BusPassengerVO class loader lets readArrayList rebuild the list elements; a list
        // written as null comes back null.
        mPassengerList = in.readArrayList(BusPassengerVO.class.getClassLoader());
        isPgOffer = in.readInt() == 1 ? true : false;
        mPgCode = in.readString();
        upiOrCardText=in.readString();
        isRtc = in.readInt() == 1 ? true : false;
        mRedeemCoins = in.readInt();
        mEarnCoins = in.readInt();
        mTySure = in.readInt();
        // Last value in the stream, matching the final writeList in writeToParcel.
        mTravelMeasures = in.readArrayList(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout shared with the Parcel constructor,
        // so a new field must be appended at the same place in both methods.
        dest.writeString(mType);
        dest.writeString(mOrderId);
        dest.writeString(mOrderToken);
        dest.writeString(mBookingLabelFirst);
        dest.writeString(mBookingLabelSecond);
        dest.writeString(mDateFirst);
        dest.writeString(mDateSecond);
        dest.writeString(mDuration);
        dest.writeInt(mFare);
        dest.writeInt(mPayableFare);
        dest.writeInt(mDiscount);
        dest.writeString(mEmail);
        dest.writeString(mPhone);
        dest.writeString(mFromCity);
        dest.writeString(mToCity);
        dest.writeString(mOperatorName);
        dest.writeString(mBusType);
        dest.writeString(mSeats);
        dest.writeInt(mQuantity);
        dest.writeInt(mReliabilityApplied ? 1 : 0);
        dest.writeString(mPaymentMethod);
        dest.writeString(mProductName);
        dest.writeString(mOrderId);
        dest.writeString(mOrderToken);
        dest.writeString(mBoardingTime);
        dest.writeString(mPickupLocation);
        // writeList accepts a null list and writes each element through Parcel's generic value
        // writer, which throws a RuntimeException for an element type it cannot marshal.
        dest.writeList(mPassengerList);
        dest.writeInt(isPgOffer ? 1 : 0);
        dest.writeString(mPgCode);
        dest.writeString(upiOrCardText);
        dest.writeInt(isRtc ? 1 : 0);
        dest.writeInt(mRedeemCoins);
        dest.writeInt(mEarnCoins);
        dest.writeInt(mTySure);
        dest.writeList(mTravelMeasures);
    }

    public String getmType() {
        return mType;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getmDateFirst() {
        return mDateFirst;
    }

    public String getmDateSecond() {
        return mDateSecond;
    }

    public String getmDuration() {
        return mDuration;
    }

    public int getmFare() {
        return mFare;
    }

    public int getmDiscount() {
        return mDiscount;
    }

    /**
     * Stores only the discount; mPayableFare keeps its old value, so changing the amount due also
     * takes a call to setmPayableFare.
     */
    public void setmDiscount(int mDiscount) {
        this.mDiscount = mDiscount;
    }

    public String getmBookingLabelFirst() {
        return mBookingLabelFirst;
    }

    public void setmBookingLabelFirst(String mBookingLabelFirst) {
        this.mBookingLabelFirst = mBookingLabelFirst;
    }

    public String getmBookingLabelSecond() {
        return mBookingLabelSecond;
    }

    public void setmBookingLabelSecond(String mBookingLabelSecond) {
        this.mBookingLabelSecond = mBookingLabelSecond;
    }

    public String getmFromCity() {
        return mFromCity;
    }

    public void setmFromCity(String mFromCity) {
        this.mFromCity = mFromCity;
    }

    public String getmToCity() {
        return mToCity;
    }

    public void setmToCity(String mToCity) {
        this.mToCity = mToCity;
    }

    public String getmOperatorName() {
        return mOperatorName;
    }

    public void setmOperatorName(String mOperatorName) {
        this.mOperatorName = mOperatorName;
    }

    public String getmBusType() {
        return mBusType;
    }

    public void setmBusType(String mBusType) {
        this.mBusType = mBusType;
    }

    public String getmSeats() {
        return mSeats;
    }

    public void setmSeats(String mSeats) {
        this.mSeats = mSeats;
    }

    public String getmOrderToken() {
        return mOrderToken;
    }

    public void setmOrderToken(String mOrderToken) {
        this.mOrderToken = mOrderToken;
    }

    public int getmQuantity() {
        return mQuantity;
    }

    public void setmQuantity(int mQuantity) {
        this.mQuantity = mQuantity;
    }

    public boolean ismReliabilityApplied() {
        return mReliabilityApplied;
    }

    public void setmReliabilityApplied(boolean mReliabilityApplied) {
        this.mReliabilityApplied = mReliabilityApplied;
    }

    public String getmPaymentMethod() {
        return mPaymentMethod;
    }

    public void setmPaymentMethod(String mPaymentMethod) {
        this.mPaymentMethod = mPaymentMethod;
    }

    public String getmProductName() {
        return mProductName;
    }

    public void setmProductName(String mProductName) {
        this.mProductName = mProductName;
    }

    public int getmPayableFare() {
        return mPayableFare;
    }

    public void setmPayableFare(int mPayableFare) {
        this.mPayableFare = mPayableFare;
    }

    public String getmBoardingTime() {
        return mBoardingTime;
    }

    public void setmBoardingTime(String mBoardingTime) {
        this.mBoardingTime = mBoardingTime;
    }

    public String getmPickupLocation() {
        return mPickupLocation;
    }

    public void setmPickupLocation(String mPickupLocation) {
        this.mPickupLocation = mPickupLocation;
    }

    /**
     * Copies mOrderId in on the first call when no new id was set and keeps that copy: with order
     * id A this returns A, and a later setmOrderId(B) still leaves it returning A until
     * setmNewOrderId is called.
     */
    public String getmNewOrderId() {
        if (mNewOrderId == null) {
            mNewOrderId = mOrderId;
        }
        return mNewOrderId;
    }

    public void setmNewOrderId(String mNewOrderId) {
        this.mNewOrderId = mNewOrderId;
    }

    /**
     * Same fallback as getmNewOrderId, caching mOrderToken when no new token was set.
     */
    public String getmNewOrderToken() {
        if (mNewOrderToken == null) {
            mNewOrderToken = mOrderToken;
        }
        return mNewOrderToken;
    }

    public void setmNewOrderToken(String mNewOrderToken) {
        this.mNewOrderToken = mNewOrderToken;
    }

    /**
     * Returns the raw field with no fallback, so it is null until setmNewOrderId runs or
     * getmNewOrderId has copied the order id into it.
     */
    public String getActualNewOrderId() {
        return mNewOrderId;
    }

    /**
     * Raw field with no fallback; null until set or filled by getmNewOrderToken.
     */
    public String getActualNewOrderToken() {
        return mNewOrderToken;
    }

    public List<BusPassengerVO> getmPassengerList() {
        return mPassengerList;
    }

    public void setmPassengerList(List<BusPassengerVO> mPassengerList) {
        this.mPassengerList = mPassengerList;
    }

    public boolean isPgOffer() {
        return isPgOffer;
    }

    public void setPgOffer(boolean pgOffer) {
        isPgOffer = pgOffer;
    }

    public String getmPgCode() {
        return mPgCode;
    }

    public void setmPgCode(String mPgCode) {
        this.mPgCode = mPgCode;
    }

    public String getUpiOrCardText() {
        return upiOrCardText;
    }

    public void setUpiOrCardText(String upiOrCardText) {
        this.upiOrCardText = upiOrCardText;
    }

    public boolean isRtc() {
        return isRtc;
    }

    public void setRtc(boolean rtc) {
        isRtc = rtc;
    }
    /**
     * These four package-private fields are parceled after isRtc in the order redeem, earn,
     * TySure, travel measures.
     */
    int mRedeemCoins;
    int mEarnCoins;
    int mTySure;
    List<String> mTravelMeasures;


    public int getmRedeemCoins() {
        return mRedeemCoins;
    }

    public void setmRedeemCoins(int mRedeemCoins) {
        this.mRedeemCoins = mRedeemCoins;
    }

    public int getmEarnCoins() {
        return mEarnCoins;
    }

    public void setmEarnCoins(int mEarnCoins) {
        this.mEarnCoins = mEarnCoins;
    }

    public int getmTySure() {
        return mTySure;
    }

    public void setmTySure(int mTySure) {
        this.mTySure = mTySure;
    }

    /**
     * Takes earn before redeem, the reverse of their parcel order, so arguments bind by the
     * position declared here.
     */
    public void setExtraDetails(int mEarnCoins, int mRedeemCoins, int mTySure) {
        this.mEarnCoins = mEarnCoins;
        this.mRedeemCoins = mRedeemCoins;
        this.mTySure = mTySure;
    }

    public List<String> getmTravelMeasures() {
        return mTravelMeasures;
    }

    public void setmTravelMeasures(List<String> mTravelMeasures) {
        this.mTravelMeasures = mTravelMeasures;
    }
}
