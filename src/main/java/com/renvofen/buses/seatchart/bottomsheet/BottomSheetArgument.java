/*
 * Carries the bottom sheet's data between fragments as a Parcelable: amenities, cancellation
 * policy rows, edit entries and two lists of strings. The public constructor sets only the amenity
 * list, and the other lists are filled through setters. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, or each list is read from another list's bytes.
 */
package com.renvofen.buses.seatchart.bottomsheet;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.buses.seatchart.bottomsheet.policy.CancellationPolicyVO;
import com.renvofen.buses.srp.AllEditsVO;
import com.renvofen.buses.srp.AmenityVO;

import java.util.List;

public class BottomSheetArgument implements Parcelable {

    List<AmenityVO> mAmenityList;
    List<CancellationPolicyVO> mCancellationPolicy;
    List<String> mTravelMeasures;
    List<String> mOpMeasures;


    /**
     * Every other list stays null until its setter runs.
     */
    public BottomSheetArgument(List<AmenityVO> list) {
        mAmenityList = list;
    }

    List<AllEditsVO> allEditsVOList;

    /**
     * Reads in exactly the order that writeToParcel writes: amenities, cancellation policy, edits,
     * mTravelMeasures, then mOpMeasures. A list that was written as null comes back as null.
     */
    protected BottomSheetArgument(Parcel in) {
        mAmenityList = in.createTypedArrayList(AmenityVO.CREATOR);
        mCancellationPolicy = in.createTypedArrayList(CancellationPolicyVO.CREATOR);
        allEditsVOList = in.createTypedArrayList(AllEditsVO.CREATOR);
        // The string lists use the untyped readArrayList, which pairs with writeList, and load
        // their elements with the class loader of String.
        mTravelMeasures = in.readArrayList(String.class.getClassLoader());
        mOpMeasures = in.readArrayList(String.class.getClassLoader());
    }

    public static final Creator<BottomSheetArgument> CREATOR = new Creator<BottomSheetArgument>() {
        @Override
        public BottomSheetArgument createFromParcel(Parcel in) {
            return new BottomSheetArgument(in);
        }

        @Override
        public BottomSheetArgument[] newArray(int size) {
            return new BottomSheetArgument[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Typed lists write only the items' own fields, so reading them back needs each element
        // type's CREATOR, as the constructor passes.
        parcel.writeTypedList(mAmenityList);
        parcel.writeTypedList(mCancellationPolicy);
        parcel.writeTypedList(allEditsVOList);
        parcel.writeList(mTravelMeasures);
        parcel.writeList(mOpMeasures);
    }

    public List<AmenityVO> getmAmenityList() {
        return mAmenityList;
    }

    public List<CancellationPolicyVO> getmCancellationPolicy() {
        return mCancellationPolicy;
    }

    public void setmCancellationPolicy(List<CancellationPolicyVO> list) {
        mCancellationPolicy = list;
    }

    public List<AllEditsVO> getAllEditsVOList() {
        return allEditsVOList;
    }

    public void setAllEditsVOList(List<AllEditsVO> allEditsVOList) {
        this.allEditsVOList = allEditsVOList;
    }

    public List<String> getmTravelMeasures() {
        return mTravelMeasures;
    }

    public void setmTravelMeasures(List<String> mTravelMeasures) {
        this.mTravelMeasures = mTravelMeasures;
    }

    public List<String> getmOpMeasures() {
        return mOpMeasures;
    }

    public void setmOpMeasures(List<String> mOpMeasures) {
        this.mOpMeasures = mOpMeasures;
    }
}
