/*
 * Holds the result of a bus search: operators, buses, fare range, city ids, amenities, pickup and
 * drop points, concessions, categories, edit policies and two flags. Callers fill it either
 * through the setters or through the Parcel constructor, which Android reaches through CREATOR
 * when rebuilding the object in another component or process. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with matching write and read calls.
 */
package com.renvofen.buses.srp;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.buses.pickupDrop.PickupVO;

import java.util.List;

/**
 * SRPVO includes all parameter which is use in SRP.*/
public class SRPVO implements Parcelable {

    // ---------------------[ Class instance variables ]-------------------------------------------
    List<OperatorVO>    mOperators;
    List<SRPBusVO>      mBuses;
    boolean             isSuccess;
    /**
     * Both fares default to 0 and the class keeps no rule that the minimum is at or below the
     * maximum.
     */
    float               mMinFare, mMaxFare;
    int                 mFromCityId, mToCityId;
    AmenityVO[]         mAllAmenityArray;
    List<PickupVO>      mPickupList, mDropList;
    List<ConcessionDetails> mConcessionDetailList;
    AllEditsVO[]        mAllEditsPolicy;
    String              editjsonArray;
    List<Integer>       mCategoryArray;
    List<CategoryDetail>mCategoryDetailList;
    boolean  mHasSpecialCategory ;
    boolean            isRTCbus ;


    // ---------------------[ Constructor Methods ]------------------------------------------------
    public SRPVO() {

    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them, so adding, removing or moving a
     * field here needs the same change there.
     */
    protected SRPVO(Parcel in) {
        // Untyped lists written with writeList carry each element's class, and the given class
        // loader is used to resolve those classes when reading.
        mOperators          = in.readArrayList(OperatorVO.class.getClassLoader());
        mBuses              = in.readArrayList(SRPBusVO.class.getClassLoader());
        // Booleans travel as ints, and any value other than 1 reads as false, matching the 1/0
        // written by writeToParcel.
        isSuccess           = in.readInt() == 1;
        mMinFare            = in.readFloat();
        mMaxFare            = in.readFloat();
        mFromCityId         = in.readInt();
        mToCityId           = in.readInt();
        // Typed arrays and lists are rebuilt with the element type's CREATOR, because
        // writeTypedArray and writeTypedList store no class names for the elements.
        mAllAmenityArray    = in.createTypedArray(AmenityVO.CREATOR);

        mCategoryArray      = in.readArrayList(SRPBusVO.class.getClassLoader());
        mPickupList         = in.createTypedArrayList(PickupVO.CREATOR);
        mCategoryDetailList = in.readArrayList(SRPBusVO.class.getClassLoader());
        mConcessionDetailList = in.createTypedArrayList(ConcessionDetails.CREATOR);
        mDropList           = in.createTypedArrayList(PickupVO.CREATOR);
        mAllEditsPolicy     = in.createTypedArray(AllEditsVO.CREATOR);
        // readString gives back null when null was written, so this field can be null after
        // unparcelling.
        editjsonArray       = in.readString();
        mHasSpecialCategory       = in.readInt()==1;
        isRTCbus                  = in.readInt()==1;

    }

    // ---------------------[ Class utility methods ]----------------------------------------------
    @Override
    public int describeContents() {
        // No file descriptors are carried in this object's parcelled form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order of the Parcel constructor
        dest.writeList(mOperators);
        dest.writeList(mBuses);
        dest.writeInt(isSuccess ? 1 : 0);
        dest.writeFloat(mMinFare);
        dest.writeFloat(mMaxFare);
        dest.writeInt(mFromCityId);
        dest.writeInt(mToCityId);
        // Passes the caller's flags on to each amenity's own writeToParcel.
        dest.writeTypedArray(mAllAmenityArray, flags);
        // Must remain between the amenity array and the pickup list, because the constructor reads
        // the category list at that exact position.
        dest.writeList(mCategoryArray);
        dest.writeTypedList(mPickupList);
        dest.writeList(mCategoryDetailList);
        dest.writeTypedList(mConcessionDetailList);
        dest.writeTypedList(mDropList);
        dest.writeTypedArray(mAllEditsPolicy, flags);
        dest.writeString(editjsonArray);
        dest.writeInt(mHasSpecialCategory ?1 :0);
        // The two flags are written last, so a reader that stops early still gets every earlier
        // field intact.
        dest.writeInt(isRTCbus ?1 :0);
    }

    /**
     * Android looks up this static field by name to recreate SRPVO instances from a Parcel.
     */
    public static final Creator<SRPVO> CREATOR = new Creator<SRPVO>() {
        @Override
        public SRPVO createFromParcel(Parcel in) {
            return new SRPVO(in);
        }

        @Override
        public SRPVO[] newArray(int size) {
            // The returned array holds nulls until the platform fills it.
            return new SRPVO[size];
        }
    };

    public boolean isRTCbus() {
        return isRTCbus;
    }

    public void setRTCbus(boolean RTCbus) {
        isRTCbus = RTCbus;
    }

    public boolean ismHasSpecialCategory() {
        return mHasSpecialCategory;
    }

    public void setmHasSpecialCategory(boolean mHasSpecialCategory) {
        this.mHasSpecialCategory = mHasSpecialCategory;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show in
     * this object.
     */
    public List<OperatorVO> getmOperators() {
        return mOperators;
    }

    public void setmOperators(List<OperatorVO> mOperators) {
        this.mOperators = mOperators;
    }

    public List<SRPBusVO> getmBuses() {
        return mBuses;
    }

    public void setmBuses(List<SRPBusVO> mBuses) {
        this.mBuses = mBuses;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public float getmMinFare() {
        return mMinFare;
    }

    public void setmMinFare(float mMinFare) {
        this.mMinFare = mMinFare;
    }

    public float getmMaxFare() {
        return mMaxFare;
    }

    public void setmMaxFare(float mMaxFare) {
        this.mMaxFare = mMaxFare;
    }

    public int getmFromCityId() {
        return mFromCityId;
    }

    public void setmFromCityId(int mFromCityId) {
        this.mFromCityId = mFromCityId;
    }

    public int getmToCityId() {
        return mToCityId;
    }

    public void setmToCityId(int mToCityId) {
        this.mToCityId = mToCityId;
    }

    /**
     * Returns the stored array itself, so element changes a caller makes are seen here and are
     * parcelled on the next write.
     */
    public AmenityVO[] getmAllAmenityArray() {
        return mAllAmenityArray;
    }

    public void setmAllAmenityArray(AmenityVO[] mAllAmenityArray) {
        this.mAllAmenityArray = mAllAmenityArray;
    }

    public List<PickupVO> getmPickupList() {
        return mPickupList;
    }

    public void setmPickupList(List<PickupVO> mPickupList) {
        this.mPickupList = mPickupList;
    }

    public List<PickupVO> getmDropList() {
        return mDropList;
    }

    public void setmDropList(List<PickupVO> mDropList) {
        this.mDropList = mDropList;
    }

    public AllEditsVO[] getmAllEditsPolicy() {
        return mAllEditsPolicy;
    }

    public void setmAllEditsPolicy(AllEditsVO[] mAllEditsPolicy) {
        this.mAllEditsPolicy = mAllEditsPolicy;
    }

    /**
     * The string is kept and parcelled as is, and nothing in this class parses it.
     */
    public String getEditjsonArray() {
        return editjsonArray;
    }

    public void setEditjsonArray(String editjsonArray) {
        this.editjsonArray = editjsonArray;
    }

    public List<Integer> getmCategoryArray() {
        return mCategoryArray;
    }

    public void setmCategoryArray(List<Integer> mCategoryArray) {
        this.mCategoryArray = mCategoryArray;
    }

    public List<CategoryDetail> getmCategoryDetailList() {
        return mCategoryDetailList;
    }

    public void setmCategoryDetailList(List<CategoryDetail> mCategoryDetailList) {
        this.mCategoryDetailList = mCategoryDetailList;
    }

    public List<ConcessionDetails> getmConcessionDetailList() {
        return mConcessionDetailList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list also change what this
     * object parcels.
     */
    public void setmConcessionDetailList(List<ConcessionDetails> mConcessionDetailList) {
        this.mConcessionDetailList = mConcessionDetailList;
    }
}
