/*
 * Holds one seat chart as a Parcelable: the decks, seat counts, pickup and drop-off points, the
 * distinct fares, the cancellation policy and several flags. The presenter reads the fares and
 * available seats from it and sends the whole object through a Bundle. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering a
 * field therefore means changing both methods together, or every later read gets the wrong value.
 */
package com.renvofen.buses.seatchart;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.buses.seatchart.bottomsheet.policy.CancellationPolicyVO;

import java.util.List;

public class SeatChartVO implements Parcelable {

    /**
     * Decks are nested Parcelables that DeckVO's class loader rebuilds.
     */
    DeckVO mLowerDeck;
    DeckVO mUpperDeck;
    int mTotalSeats;
    /**
     * When this is zero, the presenter reports the load to the funnel as a failure.
     */
    int mAvailableSeats;
    List<PickupVO> mPickups;
    List<PickupVO> mDropOffs;
    /**
     * The presenter ignores values of zero or below when it looks for the minimum fare.
     */
    List<Integer> mUniqueFares;
    List<CancellationPolicyVO> mCancellationPolicy;
    int mMaxSeatsLimit;
    /**
     * Boolean flags travel through the Parcel as int 1 or 0.
     */
    boolean mGstEnabled;
    String mAllEditsPolicy;
    boolean mPaxVerify;

    public boolean isRTC() {
        return isRTC;
    }

    public void setRTC(boolean RTC) {
        isRTC = RTC;
    }

    /**
     * Read and written through isRTC()/setRTC() above, and placed in the parcel right after
     * mAllEditsPolicy.
     */
    boolean isRTC;
    int maxAllowedSeats;
    String layoutID;
    String chartCode;

    public int getMaxAllowedSeats() {
        return maxAllowedSeats;
    }

    public void setMaxAllowedSeats(int maxAllowedSeats) {
        this.maxAllowedSeats = maxAllowedSeats;
    }

    /**
     * Plain String lists, parcelled with writeList/readArrayList rather than as typed lists.
     */
    List<String> mOpMeasures;
    List<String> mTravelMeasures;

    public void setHasPGCharges(boolean hasPGCharges) {
        this.hasPGCharges = hasPGCharges;
    }

    /**
     * Has only a setter here, yet it is still written to and read from the parcel.
     */
    boolean hasPGCharges;

    public SeatChartVO() {

    }

    /**
     * Must mirror writeToParcel field for field; a mismatch does not fail at once but shifts every
     * later value.
     */
    public SeatChartVO(Parcel in) {
        mLowerDeck = in.readParcelable(DeckVO.class.getClassLoader());
        mUpperDeck = in.readParcelable(DeckVO.class.getClassLoader());
        mTotalSeats = in.readInt();
        mAvailableSeats = in.readInt();
        mPickups = in.createTypedArrayList(PickupVO.CREATOR);
        mDropOffs = in.createTypedArrayList(PickupVO.CREATOR);
        // readArrayList returns an untyped list, so its elements are Integers only because
        // writeList wrote Integers.
        mUniqueFares = in.readArrayList(Integer.class.getClassLoader());
        mCancellationPolicy = in.createTypedArrayList(CancellationPolicyVO.CREATOR);
        mMaxSeatsLimit = in.readInt();
        // Any stored int other than 1 is read as false.
        mGstEnabled = in.readInt() == 1;
        mPaxVerify = in.readInt() == 1;
        mAllEditsPolicy = in.readString();
        isRTC = in.readInt() == 1;
        maxAllowedSeats = in.readInt();
        layoutID = in.readString();
        chartCode = in.readString();
        hasPGCharges = in.readInt() == 1;
        mOpMeasures = in.readArrayList(String.class.getClassLoader());
        mTravelMeasures = in.readArrayList(String.class.getClassLoader());
    }


    public DeckVO getmLowerDeck() {
        return mLowerDeck;
    }

    public void setmLowerDeck(DeckVO mLowerDeck) {
        this.mLowerDeck = mLowerDeck;
    }

    public DeckVO getmUpperDeck() {
        return mUpperDeck;
    }

    public void setmUpperDeck(DeckVO mUpperDeck) {
        this.mUpperDeck = mUpperDeck;
    }

    public int getmTotalSeats() {
        return mTotalSeats;
    }

    public void setmTotalSeats(int mTotalSeats) {
        this.mTotalSeats = mTotalSeats;
    }

    public int getmAvailableSeats() {
        return mAvailableSeats;
    }

    public void setmAvailableSeats(int mAvailableSeats) {
        this.mAvailableSeats = mAvailableSeats;
    }

    public List<PickupVO> getmPickups() {
        return mPickups;
    }

    public void setmPickups(List<PickupVO> mPickups) {
        this.mPickups = mPickups;
    }

    public List<Integer> getmUniqueFares() {
        return mUniqueFares;
    }

    public void setmUniqueFares(List<Integer> mUniqueFares) {
        this.mUniqueFares = mUniqueFares;
    }

    public int getmMaxSeatsLimit() {
        return mMaxSeatsLimit;
    }

    public void setmMaxSeatsLimit(int mMaxSeatsLimit) {
        this.mMaxSeatsLimit = mMaxSeatsLimit;
    }

    public List<PickupVO> getmDropOffs() {
        return mDropOffs;
    }

    public void setmDropOffs(List<PickupVO> mDropOffs) {
        this.mDropOffs = mDropOffs;
    }

    public List<CancellationPolicyVO> getmCancellationPolicy() {
        return mCancellationPolicy;
    }

    public void setmCancellationPolicy(List<CancellationPolicyVO> mCancellationPolicy) {
        this.mCancellationPolicy = mCancellationPolicy;
    }

    public boolean ismGstEnabled() {
        return mGstEnabled;
    }

    public void setmGstEnabled(boolean mGstEnabled) {
        this.mGstEnabled = mGstEnabled;
    }

    public boolean ismPaxVerify() {
        return mPaxVerify;
    }

    public void setmPaxVerify(boolean mPaxVerify) {
        this.mPaxVerify = mPaxVerify;
    }

    public String getmAllEditsPolicy() {
        return mAllEditsPolicy;
    }

    public void setmAllEditsPolicy(String mAllEditsPolicy) {
        this.mAllEditsPolicy = mAllEditsPolicy;
    }


    /**
     * Zero because the object carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getLayoutID() {
        return layoutID;
    }

    public void setLayoutID(String layoutID) {
        this.layoutID = layoutID;
    }

    public String getChartCode() {
        return chartCode;
    }

    public void setChartCode(String chartCode) {
        this.chartCode = chartCode;
    }

    public List<String> getmOpMeasures() {
        return mOpMeasures;
    }

    public void setmOpMeasures(List<String> mOpMeasures) {
        this.mOpMeasures = mOpMeasures;
    }

    public List<String> getmTravelMeasures() {
        return mTravelMeasures;
    }

    public void setmTravelMeasures(List<String> mTravelMeasures) {
        this.mTravelMeasures = mTravelMeasures;
    }

    /**
     * The flags argument is passed on to the nested deck Parcelables.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(mLowerDeck, i);
        parcel.writeParcelable(mUpperDeck, i);
        parcel.writeInt(mTotalSeats);
        parcel.writeInt(mAvailableSeats);
        parcel.writeTypedList(mPickups);
        parcel.writeTypedList(mDropOffs);
        // writeList tags each element with its type, which is what lets readArrayList rebuild it.
        parcel.writeList(mUniqueFares);
        parcel.writeTypedList(mCancellationPolicy);
        parcel.writeInt(mMaxSeatsLimit);
        parcel.writeInt(mGstEnabled ? 1 : 0);
        parcel.writeInt(mPaxVerify ? 1 : 0);
        parcel.writeString(mAllEditsPolicy);
        parcel.writeInt(isRTC ? 1 : 0);
        parcel.writeInt(maxAllowedSeats);
        parcel.writeString(layoutID);
        parcel.writeString(chartCode);
        parcel.writeInt(hasPGCharges ? 1 : 0);
        parcel.writeList(mOpMeasures);
        parcel.writeList(mTravelMeasures);
    }

    /**
     * Android looks up this static CREATOR when a Bundle or Parcel rebuilds the object, for
     * example from the "DATA" extra.
     */
    public static final Creator<SeatChartVO> CREATOR = new Creator<SeatChartVO>() {
        @Override
        public SeatChartVO createFromParcel(Parcel in) {
            return new SeatChartVO(in);
        }

        @Override
        public SeatChartVO[] newArray(int size) {
            return new SeatChartVO[size];
        }
    };
}
